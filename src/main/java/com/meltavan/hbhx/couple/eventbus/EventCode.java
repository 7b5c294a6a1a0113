package com.meltavan.hbhx.couple.eventbus;

/**
 * 事件码
 */
public class EventCode {
    /** 退出登录成功*/
    public static final int EVENT_LOGOUT_SUCCESS = 0x001;
    /** 注册成功通知登录界面重新设置账号*/
    public static final int EVENT_REGISTER_SUCCESS = 0x000;
    /** 刷新我的通讯录人员 集合*/
    public static final int EVENT_MY_CONTACT_REFRESH = 0x002;
    /** 创建 主动签 选人*/
    public static final int EVENT_CREATE_ACTIVE_SHOW_PEOPLE = 0x003;
    /** 更改 主动签 选人 结束界面*/
    public static final int EVENT_CHANGE_ACTIVE_SHOW_PEOPLE = 0x004;
    /** 删除 主动签 选人,某个需要删除的人员，并返回跟新后的界面*/
    public static final int EVENT_DELETE_ACTIVE_SHOW_PEOPLE = 0x005;
    /** 刷新主动签列表*/
    public static final int EVENT_REFRESH_ACTIVE_LIST = 0x006;
    /** 企业实名认证完成*/
    public static final int EVENT_COMPANY_SURE_NAME_FINISH = 0x007;
    /** 其它人员实名认证完成*/
    public static final int EVENT_PERSON_SURE_NAME_FINISH = 0x008;
    /** 企业重新实名认证或者申请成功，关闭添加编辑印章或者人员界面*/
    public static final int EVENT_ADD_ENTERPRISE_SIGNER_SUCCESS = 0x009;
    /** 网签页面选择印章或者签署人成功，返回到电子合同界面*/
    public static final int EVENT_SELECT_PERSON_SIGNER_SUCCESS = 0x00a;
    /** 添加个人印章界面开始签名*/
    public static final int EVENT_ADD_PERSON_SIGNER_SUCCESS = 0x00b;
    /** 原来添加印章界面开始签名*/
    public static final int EVENT_START_SIGN_SUCCESS = 0x00c;
    /** 合同签名添加印章成功刷新字段界面*/
    public static final int EVENT_ADD_PERSON_SEAL_SUCCESS = 0x00d;
    /** 切换身份成功*/
    public static final int EVENT_SWITCH_IDENTITY_SUCCESS = 0x00e;
    /** 登陆成功，刷新主界面消息列表*/
    public static final int EVENT_LOGIN_SUCCESS = 0x00f;
    /** 重置CA密码成功，关闭当前界面*/
    public static final int EVENT_RESET_CERT_PASSWORD_SUCCESS = 0x010;
    /** 考勤验证成功*/
    public static final int EVENT_ATTENDANCE_CHECK_SUCCESS = 0x011;
    /** 刷新我的考勤数据列表*/
    public static final int EVENT_REFRESH_MINE_ATTENDANCE = 0x012;
    /** 已选择PDF文件成功，跳转至编辑合同界面*/
    public static final int EVENT_SELECT_PDF_SUCCESS = 0x013;
    /** 刷新网签文档列表*/
    public static final int EVENT_REFRESH_DOCUMENT = 0x014;
    /** 扫描二维码完成*/
    public static final int EVENT_SCAN_CODE_FINISH = 0x015;
    /** 重新扫描二维码*/
    public static final int EVENT_RESTART_SCAN_CODE = 0x016;
    /** 更改主动签状态*/
    public static final int EVENT_CHANGE_ACTIVE_SUCCESS = 0x017;
    /** 刷新并签待签列表*/
    public static final int EVENT_REFRES_SIGN_ON_LIST = 0x018;
    /** 编辑私密印章成功*/
    public static final int EVENT_EDIT_PERSON_SIGNER_SUCCESS = 0x019;
    /** 编辑公共印章或者签署人成功*/
    public static final int EVENT_EDIT_ENTERPRISE_SIGNER_SUCCESS = 0x01a;
    /** 选择考勤地址*/
    public static final int EVENT_ATTENDANCE_OUT_SELECT_SUCCESS = 0x01b;
    /** 企业实名认证或者印章申请成功，刷新证书列表*/
    public static final int EVENT_COMPANY_SHOW_HINT = 0x01c;
    /** 刷新来访签到列表*/
    public static final int EVENT_REFRESH_VISITOR_CHECK = 0x01d;
    /** 网签添加银行成功*/
    public static final int EVENT_SELECT_BANK = 0x01e;
    /** 设置登录密码成功*/
    public static final int EVENT_SET_LOGIN_PWD_SUCCESS = 0x01f;
    /** 选择密码登录*/
    public static final int EVENT_SELECT_PWD_LOGIN = 0x020;
    /** 选择短信登录*/
    public static final int EVENT_SELECT_SMS_LOGIN = 0x021;
}
