/*
 * Collects route strings for the app's screens, each formed as ROUTE_ROOT "/itsme/" followed by a
 * screen class name, such as /itsme/LoginActivity. Fields of an interface are implicitly public,
 * static and final, and each one here is a compile-time constant, so users get the text copied in
 * at compile time. The interface itself is package-private; ARouterUtil implements it so other
 * packages can read the same constants through that public class.
 */
package com.meltavan.hbhx.couple.util;

/**
 * Holds only constants and no methods, so implementing it adds no behaviour; an implementer sees
 * each field as its own static member.
 */
interface IActivityPath {


    //选择个人签署

    String SELECT_PERSON_SIGNER_PATH = IActivityPath.ROUTE_ROOT + "SelectPersonSignerActivity";
    //文件签署 发携
    String DOCUMENT_OPERATE_PATH = IActivityPath.ROUTE_ROOT + "DocumentOperateActivity";
    //文件签署 代携
    String DOCUMENT_OPERATE_AGENT_PATH = IActivityPath.ROUTE_ROOT + "DocumentOperateAgentActivity";
    //文件签署 代签
    String DOCUMENT_OPERATE_SEALER_PATH = IActivityPath.ROUTE_ROOT + "DocumentOperateSealerActivity";




    //文件签署上半部分
    String DOCUMENT_PATH = IActivityPath.ROUTE_ROOT + "DocumentActivity";
    //文件列表(待办，已办，办结)
    String DOCUMENT_LIST_PATH = IActivityPath.ROUTE_ROOT + "DocumentListActivity";
    //代携文件列表(待办，已办，办结)
    String DOCUMENT_LIST_AGENT_PATH = IActivityPath.ROUTE_ROOT + "DocumentListAgentActivity";
    //代签文件列表(待办，已办，办结)
    String DOCUMENT_LIST_SEALER_PATH = IActivityPath.ROUTE_ROOT + "DocumentListSealerActivity";

    //个人实名信息录入
    String PERSON_SURE_NAME_INFO_PATH = IActivityPath.ROUTE_ROOT + "PersonSureNameInfoActivity";
    //个人实名面部识别
    String PERSON_SURE_NAME_FACE_PATH = IActivityPath.ROUTE_ROOT + "PersonSureNameFaceActivity";
    //个人实名完成
    String PERSON_SURE_NAME_SUCCESS_PATH = IActivityPath.ROUTE_ROOT + "PersonSureNameSuccessActivity";
    //个人实名设置密码
    String PERSON_SURE_NAME_CERT_PASSWORD_PATH = IActivityPath.ROUTE_ROOT + "PersonSureNameCertPasswordActivity";
    //个人生成证书
    String PERSON_SURE_NAME_CERTS_PATH = IActivityPath.ROUTE_ROOT + "PersonSureNameCertsActivity";
    //企业等待审核
    String COMPANY_SURE_NAME_WAIT_CHECK_PATH = IActivityPath.ROUTE_ROOT + "CompanySureNameWaitCheckActivity";
    //企业生成证书
    String COMPANY_SURE_NAME_CREATE_PATH = IActivityPath.ROUTE_ROOT + "CompanySureNameCreateActivity";
    //企业审核
    String COMPANY_SURE_NAME_CHECK_PATH = IActivityPath.ROUTE_ROOT + "CompanySureNameCheckActivity";
    //企业设置密码
    String COMPANY_SURE_NAME_CERT_PASSWORD_PATH = IActivityPath.ROUTE_ROOT + "CompanySureNameCertPasswordActivity";
    //企业生成证书
    String COMPANY_SURE_NAME_CERTS_PATH = IActivityPath.ROUTE_ROOT + "CompanySureNameCertsActivity";
    //添加个人展签
    String ADD_PERSON_SIGNER_PATH = IActivityPath.ROUTE_ROOT + "AddPersonSignerActivity";
    //编辑个人展签
    String EDIT_PERSON_SIGNER_PATH = IActivityPath.ROUTE_ROOT + "EditPersonSignerActivity";
    //编辑企业展签
    String EDIT_COMPANY_SIGNER_PATH = IActivityPath.ROUTE_ROOT + "EditCompanySignerActivity";
    //添加企业展签
    String ADD_COMPANY_SIGNER_PATH = IActivityPath.ROUTE_ROOT + "AddCompanySignerActivity";


    /**
     * 企业公用
     */
    //企业开户信息录入
    String COMPANY_SURE_NAME_INFO_PATH = IActivityPath.ROUTE_ROOT + "CompanySureNameInfoActivity";
    //企业开户打款验证
    String COMPANY_SURE_NAME_CHECK_MONEY_PATH = IActivityPath.ROUTE_ROOT + "CompanySureNameCheckMoneyActivity";
    //企业实名完成
    String COMPANY_SURE_NAME_SUCCESS_PATH = IActivityPath.ROUTE_ROOT + "CompanySureNameSuccessActivity";
    //企业云签激活第一步
    String COMPANY_CREATE_ACTIVE_ONE_PATH = IActivityPath.ROUTE_ROOT + "CompanyCreateActiveOneActivity";

    /**
     * Declared after many fields that use it, so those earlier fields must name it as
     * IActivityPath.ROUTE_ROOT: a simple-name forward reference in an initializer does not
     * compile. Fields below may write ROUTE_ROOT. Since it is a constant, the earlier fields still
     * get "/itsme/" and not null. Changing this prefix changes every route at once, e.g. "/x/"
     * would make MAIN_PATH "/x/MainActivity".
     */
    String ROUTE_ROOT = "/itsme/";

    //考勤签到
    String ATTENDANCE_NOT_PLAN_PATH = ROUTE_ROOT + "AttendanceNotPlanActivity";

    //场景认证选择身份证
    String SCENE_AUTH_SELECT_CERT_PATH = ROUTE_ROOT + "SceneAuthSelectCertActivity";
    //场景认证展示身份证
    String SCENE_AUTH_SHOW_CERT_PATH = ROUTE_ROOT + "SceneAuthShowCertActivity";
    //场景认证记录列表
    String SCENE_AUTH_RECORD_LIST_PATH = ROUTE_ROOT + "SceneAuthRecordListActivity";
    //个人服务
    String PERSON_WORK_PATH = ROUTE_ROOT + "PersonWorkActivity";
    //企业服务
    String COMPANY_WORK_PATH = ROUTE_ROOT + "CompanyWorkActivity";
    //认证结果
    String SCENE_AUTH_RESULT_PATH = ROUTE_ROOT + "SceneAuthResultActivity";
    //服务详情
    String WORK_DETAIL_PATH = ROUTE_ROOT + "WorkDetailActivity";
    //签到列表
    String WORK_SIGN_LIST_PATH = ROUTE_ROOT + "WorkSignListActivity";
    //考勤签退
    String ATTENDANCE_OUT_PATH = ROUTE_ROOT + "AttendanceOutActivity";
    //考勤签退选择安排
    String ATTENDANCE_OUT_SELECT_PATH = ROUTE_ROOT + "AttendanceOutSelectActivity";
    //考勤签退详情
    String ATTENDANCE_OUT_DETAIL_PATH = ROUTE_ROOT + "AttendanceOutDetailActivity";
    //考勤代签
    String ATTENDANCE_REPLACE_PATH = ROUTE_ROOT + "AttendanceReplaceActivity";
    //考勤代签详情
    String ATTENDANCE_REPLACE_DETAIL_PATH = ROUTE_ROOT + "AttendanceReplaceDetailActivity";
    //通知详情
    String NOTICE_DETAIL_PATH = ROUTE_ROOT + "NoticeDetailActivity";

    //通知展签
    String NOTICE_SHOW_PATH = ROUTE_ROOT + "NoticeShowActivity";

    //证书使用记录详情
    String CERT_USE_RECORD_PATH = ROUTE_ROOT + "CertUseRecordActivity";
    //我的签署人列表
    String WORK_JOIN_LIST_PATH = ROUTE_ROOT + "WorkJoinListActivity";

    //访客校验
    String VISITOR_CHECK_PATH = ROUTE_ROOT + "VisitorCheckActivity";

    //创建访客页面
    String CREATE_VISITOR_PATH = ROUTE_ROOT + "CreateVisitorActivity";

    //查看访客页面
    String LOOK_VISITOR_PATH = ROUTE_ROOT + "LookVisitorActivity";

    //访客详情页面
    String VISITOR_DETAIL_PATH = ROUTE_ROOT + "VisitorDetailActivity";

    //访客低接默认人
    String VISITOR_DJ_PATH = ROUTE_ROOT + "VisitorDJActivity";

    //选择银行
    String SELECT_BANK_PATH = ROUTE_ROOT + "SelectBankActivity";

    //企业云签激活第二步
    String COMPANY_CREATE_ACTIVE_TWO_PATH = ROUTE_ROOT + "CompanyCreateActiveTwoActivity";

    //激活时添加新的联系人
    String ACTIVE_ADD_AND_CHANGE_CONTACT_PATH = ROUTE_ROOT + "ActiveAddAndChangeContactActivity";
    //我的联系人
    String MY_CONTACT_PATH = ROUTE_ROOT + "MyContactActivity";
    //存入联系人
    String CONTACT_ADD_CHANGE_PATH = ROUTE_ROOT + "ContactAddChangeActivity";
    //从手机通讯录选择联系人
    String CONTACT_ADD_FROM_PHONE_PATH = ROUTE_ROOT + "ContactAddFromPhoneActivity";
    //证书管理
    String CHECK_CERT_PATH = ROUTE_ROOT + "CheckCertActivity";

    //修改证书密码
    String CHANGE_CERT_PASSWORD_PATH = ROUTE_ROOT + "ChangeCertPasswordActivity";

    /**
     * First of three reset-certificate-password routes that differ only in One, Two and Three;
     * this one is "/itsme/ResetCertPasswordOneActivity".
     */
    String RESET_CERT_PASSWORD_ONE_PATH = ROUTE_ROOT + "ResetCertPasswordOneActivity";

    /**
     * Second reset step, "/itsme/ResetCertPasswordTwoActivity", built the same way as the first.
     */
    String RESET_CERT_PASSWORD_TWO_PATH = ROUTE_ROOT + "ResetCertPasswordTwoActivity";

    /**
     * Third reset step, "/itsme/ResetCertPasswordThreeActivity".
     */
    String RESET_CERT_PASSWORD_THREE_PATH = ROUTE_ROOT + "ResetCertPasswordThreeActivity";

    /**
     * Gives "/itsme/AttendancePlanActivity", a separate route from ATTENDANCE_NOT_PLAN_PATH
     * declared earlier.
     */
    String ATTENDANCE_PLAN_PATH = ROUTE_ROOT + "AttendancePlanActivity";

    String ATTENDANCE_SHOW_PATH = ROUTE_ROOT + "AttendanceShowActivity";

    /**
     * Separate from ATTENDANCE_OUT_DETAIL_PATH and ATTENDANCE_REPLACE_DETAIL_PATH; this one is
     * "/itsme/AttendanceDetailActivity".
     */
    String ATTENDANCE_DETAIL_PATH = ROUTE_ROOT + "AttendanceDetailActivity";

    String MESSAGE_CENTER_PATH = ROUTE_ROOT + "MessageCenterActivity";

    /**
     * Separate from MY_CONTACT_PATH and CONTACT_ADD_FROM_PHONE_PATH; value
     * "/itsme/SelectContactActivity".
     */
    String SELECT_CONTACT_PATH = ROUTE_ROOT + "SelectContactActivity";

    /**
     * Value "/itsme/PdfShowActivity"; this is a route string, not related to the pdf folder paths
     * built in CommonUtil.
     */
    String PDF_SHOW_PATH = ROUTE_ROOT + "PdfShowActivity";

    //实名认证（企业）审核失败
    String COMPANY_SURE_NAME_FAIL_PATH = ROUTE_ROOT + "CompanySureNameFailActivity";

    //扫码首页
    String SCAN_CODE_PATH = ROUTE_ROOT + "ScanCodeActivity";

    //扫码点击后响应页面
    String SCAN_CODE_CONFIRM_PATH = ROUTE_ROOT + "ScanCodeConfirmActivity";

    //扫码签文件首页
    String SCAN_CODE_DOC_COMMON_PATH = ROUTE_ROOT + "ScanCodeDocCommonActivity";

    //扫码登录签署第一步
    String SCAN_CODE_WEB_LOGIN_PATH = ROUTE_ROOT + "ScanCodeWebLoginActivity";

    //扫码OAuth 2的认证确认
    String SCAN_CODE_OAUTH_CONFIRM_PATH = ROUTE_ROOT + "ScanCodeOAuthConfirmActivity";

    //扫码激活签署
    String SCAN_CODE_ACTIVE_SIGN_PATH = ROUTE_ROOT + "ScanCodeActiveSignActivity";

    //扫码签署文件
    String SCAN_CODE_SIGN_DOCUMENT_PATH = ROUTE_ROOT + "ScanCodeSignDocumentActivity";

    //扫码访客确认
    String SCAN_CODE_VISITOR_CONFIRM_PATH = ROUTE_ROOT + "ScanCodeVisitorConfirmActivity";

    /**
     * 用户相关 */

    //意见反馈页面
    String FEEDBACK_PATH = ROUTE_ROOT + "FeedbackActivity";

    //启动页
    String LOAD_PATH = ROUTE_ROOT + "LoadActivity";

    //登录页
    String LOGIN_PATH = ROUTE_ROOT + "LoginActivity";

    //系统升级
    String UPDATE_PATH_ACTIVITY = ROUTE_ROOT + "UpdateActivity";


    //登录页(快捷登录)
    String LOGIN_NO_PWD_PATH = ROUTE_ROOT + "LoginNoPwdActivity";

    //主页
    String MAIN_PATH = ROUTE_ROOT + "MainActivity";

    //关于页面
    String ABOUT_PATH = ROUTE_ROOT + "AboutActivity";

    //设置页面
    String SETTING_PATH = ROUTE_ROOT + "SettingActivity";

    //隐私协议
    String ITSME_AGREEMENT_PATH = ROUTE_ROOT + "ItsmeAgreementActivity";

    //注册页
    String REGISTER_PATH = ROUTE_ROOT + "RegisterActivity";

    //修改登录密码
    String MODIFY_LOGIN_PWD_PATH = ROUTE_ROOT + "ModifyLoginPwdActivity";

    //忘记登录密码
    String FORGET_LOGIN_PWD_PATH = ROUTE_ROOT + "ForgetLoginPwdActivity";

    //设置登录密码页面
    String SET_LOGIN_PWD_PATH = ROUTE_ROOT + "SetLoginPwdActivity";

    //我的个人印章
    String MY_PERSON_SEAL_PATH = ROUTE_ROOT + "MyPersonSealActivity";

    //我的企业印章
    String MY_ENTERPRISE_SEAL_PATH = ROUTE_ROOT + "MyEnterpriseSealActivity";

    //添加个人/企业印章
    String ADD_SEAL_PATH = ROUTE_ROOT + "AddSealActivity";

    //文件验签
    String DOCUMENT_CHECK_PATH = ROUTE_ROOT + "DocumentCheckActivity";
    //文件验签结果
    String DOCUMENT_CHECK_RESULT_PATH = ROUTE_ROOT + "DocumentCheckResultActivity";

    //发起方(我的文件)已办结-未完成
    String DOCUMENT_FINISH_DETAIL_PATH = ROUTE_ROOT + "DocumentFinishDetailActivity";

    //待签署方-文件办结
    String DOCUMENT_DETAIL_PATH = ROUTE_ROOT + "DocumentDetailActivity";

    //代携签署方-文件办结
    String DOCUMENT_AGENT_DETAIL_PATH = ROUTE_ROOT + "DocumentAgentDetailActivity";

    //代签签署方-文件办结
    String DOCUMENT_SEALER_DETAIL_PATH = ROUTE_ROOT + "DocumentSealerDetailActivity";

    //加载本地文件页面
    String SELECT_LOCAL_FILE_PATH = ROUTE_ROOT + "SelectLocalFileActivity";

    //发起签署成功页面
    String START_SIGN_SUCCESS_PATH = ROUTE_ROOT + "StartSignSuccessActivity";

    //发起签署信息设置页面
    String START_SIGN_INFO_SET_PATH = ROUTE_ROOT + "StartSignInfoSetActivity";

    //发起签署位置设置页面
    String START_SIGN_POSITION_SET_PATH = ROUTE_ROOT + "StartSignPositionSetActivity";
}
