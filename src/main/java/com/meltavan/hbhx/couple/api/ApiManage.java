package com.meltavan.hbhx.couple.api;

import com.meltavan.hbhx.basics.retrofit2.RxListListener;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.retrofit2.RxStringListener;
import com.meltavan.hbhx.basics.retrofit2.utils.HttpManager;
import com.meltavan.hbhx.basics.retrofit2.utils.HttpUrlManager;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
import com.meltavan.hbhx.couple.apientity.AgentCheckTaskStatusEntity;
import com.meltavan.hbhx.couple.apientity.AttendanceOutRecordListEntity;
import com.meltavan.hbhx.couple.apientity.BatchQuerySignerInfoEntity;
import com.meltavan.hbhx.couple.apientity.DocumentListAgentEntity;
import com.meltavan.hbhx.couple.apientity.DocumentListSealerEntity;
import com.meltavan.hbhx.couple.apientity.MessageListEntity;
import com.meltavan.hbhx.couple.apientity.NoticeListEntity;
import com.meltavan.hbhx.couple.apientity.PlanListEntity;
import com.meltavan.hbhx.couple.apientity.SiteAuthQrcodeEntity;
import com.meltavan.hbhx.couple.apientity.SiteAuthResultEntity;
import com.meltavan.hbhx.couple.entity.AttendanceSignEntity;
import com.meltavan.hbhx.couple.entity.CertRecordEntity;
import com.meltavan.hbhx.couple.entity.CheckSealButtonEntity;
import com.meltavan.hbhx.couple.entity.CheckSealPositionInfoEntity;
import com.meltavan.hbhx.couple.entity.CreateActiveEntity;
import com.meltavan.hbhx.couple.entity.ErCodeEntity;
import com.meltavan.hbhx.couple.entity.JumpOrNotEntity;
import com.meltavan.hbhx.couple.entity.NoticeDetailDataEntity;
import com.meltavan.hbhx.couple.entity.PdfToImagesEntity;
import com.meltavan.hbhx.couple.entity.SelectBankEntity;
import com.meltavan.hbhx.couple.entity.UnReadMsgEntity;
import com.meltavan.hbhx.couple.entity.UpdateErCodeEntity;
import com.meltavan.hbhx.couple.entity.UserEnterpriseAuthEntity;
import com.meltavan.hbhx.couple.entity.VisitorCheckEntity;
import com.meltavan.hbhx.couple.entity.requestentity.ActivityCancelParam;
import com.meltavan.hbhx.couple.entity.requestentity.ActivityIdParam;
import com.meltavan.hbhx.couple.entity.requestentity.AgentCheckTaskStatusParam;
import com.meltavan.hbhx.couple.entity.requestentity.AgentSubmitDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.AgreeSealParam;
import com.meltavan.hbhx.couple.entity.requestentity.CheckDetailDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.CheckSealButtonParam;
import com.meltavan.hbhx.couple.entity.requestentity.CheckSealPositionInfoParam;
import com.meltavan.hbhx.couple.entity.requestentity.CreateActiveOneParam;
import com.meltavan.hbhx.couple.entity.requestentity.CreateVisitOneParam;
import com.meltavan.hbhx.couple.entity.requestentity.DownloadDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.ErCodeParam;
import com.meltavan.hbhx.couple.entity.requestentity.ExportCheckInTableParam;
import com.meltavan.hbhx.couple.entity.requestentity.ExportSignersForActiveParam;
import com.meltavan.hbhx.couple.entity.requestentity.GetDocumentHashParam;
import com.meltavan.hbhx.couple.entity.requestentity.GetSignContentParam;
import com.meltavan.hbhx.couple.entity.requestentity.JumpOrNotParam;
import com.meltavan.hbhx.couple.entity.requestentity.LaughSignDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.PdfToImagesParam;
import com.meltavan.hbhx.couple.entity.requestentity.RejectDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.RejectSealDocument;
import com.meltavan.hbhx.couple.entity.requestentity.RevokeDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.RevokeSealParam;
import com.meltavan.hbhx.couple.entity.requestentity.SelectAgentDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.SelectDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.SelectSealerDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.ShowActivityListParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignActivityInfoParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignCancelParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignHistoryParam;
import com.meltavan.hbhx.couple.entity.requestentity.SignOnParam;
import com.meltavan.hbhx.couple.entity.requestentity.StopOrRecoverVisitParam;
import com.meltavan.hbhx.couple.entity.requestentity.UpdateErCodeParam;
import com.meltavan.hbhx.couple.entity.requestentity.VerifyDocumentParam;
import com.meltavan.hbhx.couple.entity.requestentity.VerifyErCodeInfoParam;
import com.meltavan.hbhx.couple.entity.requestentity.VisitTableListParam;
import com.meltavan.hbhx.couple.entity.requestentity.VisitorCheckInParam;
import com.meltavan.hbhx.couple.entity.requestentity.VisitorCheckInSignParam;
import com.meltavan.hbhx.couple.entity.requestentity.VisitorCheckListParam;
import com.meltavan.hbhx.couple.entity.requestentity.VisitorHistoryParam;
import com.meltavan.hbhx.couple.entity.requestentity.VisitorIdParam;

import java.util.HashMap;
import java.util.List;

/**
 * A single shared entry point for the app's HTTP calls. Each method fills a parameter map or
 * passes a param object to HttpManager under one service prefix. The results reach the caller only
 * through the listener it passes in.
 */
public class ApiManage {
    /**
     * The constructor is private so that the holder below creates the only instance.
     */
    private ApiManage() {
    }

    /**
     *内部类单例获取本类
     */
    static class ApiManageHolder {
        /**
         * The JVM initializes the holder class only once, on the first call to getInstance, so the
         * instance is created lazily and exactly once without explicit locking.
         */
        private static ApiManage INSTANCE = new ApiManage();

        private ApiManageHolder() {
        }
    }

    /**
     * 获取ApiManage单例
     */
    public static ApiManage getInstance() {
        // The first call here triggers initialization of the holder class.
        return ApiManageHolder.INSTANCE;
    }
    /**
     * Every service prefix below starts with this value, so changing it moves all routes built
     * from those constants. For example, DOCUMENT_PREFIX becomes "/app/ITSME-DOCUMENT".
     */
    private static final String APP_PREFIX = "/app";//环境

    private static final String DOCUMENT_PREFIX = APP_PREFIX + "/ITSME-DOCUMENT";//电子文档
    private static final String ACTIVITY_PREFIX = APP_PREFIX + "/ITSME-ACTIVITY";//电子活动
    private static final String ATTENDANCE_PREFIX = APP_PREFIX + "/ITSME-ATTENDANCE";//电子考勤
    private static final String BASESERVER_PREFIX = APP_PREFIX + "/ITSME-BASESERVER";//基础服务
    private static final String MESSAGE_PREFIX = APP_PREFIX + "/ITSME-MESSAGE";//消息管理
    private static final String VISIT_PREFIX = APP_PREFIX + "/ITSME-VISIT";//访客管理

    /**
     * 通过url获取数据
     *
     * @param url
     */
    public void fetchByUrl(String fetchType, String url, RxStringListener listener) {
        // The url is handed to HttpUrlManager as it is. None of the service prefixes are added, so
        // the caller supplies the full address.
        HttpUrlManager.putString(fetchType, url, listener);
    }

    /**
     * 获取验证码
     * @param phoneNumber
     * @param type
     * @param listener
     */
    public void getCheckCode(String phoneNumber, String type, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("phone_number", phoneNumber);
        // The type argument is sent under the key "code"; the map keys are the server's field
        // names and must not follow the Java names.
        hashMap.put("code", type);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/getcheckcode", hashMap, listener);
    }

    /**
     * 注册
     * @param map
     * @param listener
     */
    public void register(HashMap<String, Object> map, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/register", map, listener);
    }

    /**
     * 设置密码
     * @param map
     * @param listener
     */
    public void setPassword(HashMap<String, Object> map, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/setpassword", map, listener);
    }

    /**
     * 重置密码
     * @param map
     * @param listener
     */
    public void resetPassword(HashMap<String, Object> map, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/resetpwd", map, listener);
    }

    /**
     * 更新密码
     * @param map
     * @param listener
     */
    public void updatePassword(HashMap<String, Object> map, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/update_password", map, listener);
    }

    /**
     * 获取登录请求示例
     * @param phoneNumber
     * @param password
     * @param listener
     */
    public void login(String phoneNumber, String password, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("phone_number", phoneNumber);
        hashMap.put("password", password);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/dologin", hashMap, listener);
    }

    /**
     * 验证码登录
     * @param phoneNumber
     * @param password
     * @param listener
     */
    public void loginByVerifyCode(String phoneNumber, String password, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("phone_number", phoneNumber);
        // The second argument is sent under "verifycode", not "password", even though the
        // parameter is named password.
        hashMap.put("verifycode", password);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/verifycodeLogin", hashMap, listener);
    }

    /**
     * 校验密码是否设置
     * @param phoneNumber
     * @param listener
     */
    public void checkPasswordSetStatus(String phoneNumber, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("phone_number", phoneNumber);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/checkpwdsetstatus", hashMap, listener);
    }

    /**
     * 身份切换
     * @param hashMap
     * @param listener
     */
    public void switchIdentity(HashMap<String, Object> hashMap, RxResultListener listener) {
        // The caller builds the map, and it is sent unchanged; no keys are added or checked here.
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/switch_identity", hashMap, listener);
    }

    /**
     * 获取随机数
     * @param phoneNumber
     * @param listener
     */
    public void getRandom(String phoneNumber, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("phone_number", phoneNumber);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/getRandom", hashMap, listener);
    }

    /**
     * 免密登录
     * @param phoneNumber
     * @param sign
     * @param listener
     */
    public void loginWithoutPassword(String phoneNumber, String sign, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("phone_number", phoneNumber);
        // Only the signature is URL-encoded before it goes into the map; phone_number is sent as
        // given. The server therefore receives the escaped form of the signature.
        hashMap.put("sign", URLEncoder.encode(sign));
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/nopwdlogin", hashMap, listener);
    }

    /**
     * 查询企业信息
     * @param uuid
     */
    public void queryEnterpriseAuthList(String uuid, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/query_enterprise_authlist", hashMap, listener);
    }

    /**
     * 查询token有效期
     * @param token
     * @param listener
     */
    public void getTokenExpireTime(String token, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", token);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/gettoken_expiretime", hashMap, listener);
    }

    /**
     * 刷新token
     * @param refresh_token
     * @param listener
     */
    public void refreshToken(String refresh_token, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("refresh_token", refresh_token);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/refresh_token", hashMap, listener);
    }

    /**
     * 查询个人信息
     * @param uuid
     * @param listener
     */
    public void queryUserInfo(String uuid, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/query_userinfo", hashMap, listener);
    }

    /**
     * 创建个人签名
     * @param uuid
     * @param seal_pic
     * @param listener
     */
    public void createUserSeal(String uuid, String seal_pic, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        hashMap.put("seal_pic", seal_pic);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/create_userseal", hashMap, listener);
    }

    /**
     * 查询个人电子签名列表
     * @param uuid
     * @param listener
     */
    public void queryUserSeals(String uuid, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/query_userseals", hashMap, listener);
    }

    /**
     * 查询企业管理的印章列表
     * @param audit_status
     * @param uuid
     * @param enterprise_id
     * @param listener
     */
    public void queryEnterpriseSeals(String audit_status, String uuid, String enterprise_id, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("audit_status", audit_status);
        hashMap.put("user_uuid", uuid);
        hashMap.put("enterprise_id", enterprise_id);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/query_enterpriseseals", hashMap, listener);
    }

    /**
     * 查询印章授权列表
     * @param user_uuid
     * @param enterprise_id
     * @param listener
     */
    public void querySealAuths(String user_uuid, String enterprise_id, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", user_uuid);
        hashMap.put("enterprise_id", enterprise_id);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/query_seal_auths", hashMap, listener);
    }

    /**
     * 修改默认电子图章
     * @param us_id
     * @param old_us_id
     * @param listener
     */
    public void setDefaultUserSeal(String us_id, String old_us_id, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("us_id", us_id);
        hashMap.put("old_us_id", old_us_id);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/setdefault_userseal", hashMap, listener);
    }

    /**
     * 删除图章
     * @param uuid
     * @param us_id
     * @param listener
     */
    public void deleteUserSeal(String uuid, String us_id, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        hashMap.put("us_id", us_id);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/delete_userseal", hashMap, listener);
    }

    /**
     * 查询个人拥有的电子文档列表
     * @param listener
     */
    public void selectMoreDocuments(SelectDocumentParam param, RxResultListener listener) {
        // Routes for the document, activity and visit services send a param object through
        // putObject. The base-server routes send a flat HashMap through post. A new route should
        // follow its service's style.
        HttpManager.putObject(DOCUMENT_PREFIX + "/isMeApp/selectMoreDocumentForApp", param, listener);
    }

    /**
     * 查询电子文档信息
     * @param listener
     */
    public void checkDetailDocument(CheckDetailDocumentParam param, RxResultListener listener) {
        HttpManager.putObject(DOCUMENT_PREFIX + "/isMeApp/checkDetailDocument", param, listener);
    }

    /**
     * 查询待签名字串
     * @param listener
     */
    public void getSignContent(GetSignContentParam param, RxResultListener<String> listener) {
        // This route is in the isMeAppTwo group, not isMeApp, and the listener is typed to a
        // String result.
        HttpManager.putObject(DOCUMENT_PREFIX + "/isMeAppTwo/getSignContent", param, listener);
    }

    /**
     * 获取电子文档散列
     * @param listener
     */
    public void getDocumentHash(GetDocumentHashParam param, RxResultListener listener) {
        HttpManager.putObject(DOCUMENT_PREFIX + "/isMeApp/getDocumentHash", param, listener);
    }

    /**
     * 撤回文档
     * @param listener
     */
    public void revokeDocument(RevokeDocumentParam param, RxResultListener listener) {
        HttpManager.putObject(DOCUMENT_PREFIX + "/isMeApp/revokeDodument", param, listener);
    }

    /**
     * 拒签文档
     * @param listener
     */
    public void rejectDocument(RejectDocumentParam param, RxResultListener listener) {
        HttpManager.putObject(DOCUMENT_PREFIX + "/isMeApp/rejectDocument", param, listener);
    }

    /**
     * 查询签约人信息
     * @param uuid
     * @param full_name
     * @param phone_number
     * @param listener
     */
    public void querySignerInfo(String uuid, String full_name, String phone_number, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("full_name", full_name);
        hashMap.put("phone_number", phone_number);
        hashMap.put("user_uuid", uuid);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/query_signer_info", hashMap, listener);
    }

    /**
     * 批量查询签约人信息
     * @param uuid
     * @param signers
     * @param listener
     */
    public void batchQuerySignerInfo(String uuid, String signers, RxResultListener<BatchQuerySignerInfoEntity> listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        hashMap.put("signers", signers);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/batchquery_signer_info", hashMap, listener);
    }

    /**
     * 查询企业名称列表
     * @param uuid
     * @param enterprise_key_word
     * @param listener
     */
    public void queryEnterpriseList(String uuid, String enterprise_key_word, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("enterprise_key_word", enterprise_key_word);
        hashMap.put("user_uuid", uuid);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/query_enterpriselist", hashMap, listener);
    }

    /**
     * 查询企业签约人信息
     * @param listener
     */
    public void queryEnterpriseSigner(HashMap<String, Object> hashMap, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/query_enterprise_signer", hashMap, listener);
    }

    /**
     * 根据企业名称查询企业信息列表
     * @param listener
     */
    public void queryEnterpriseIdByName(HashMap<String, Object> hashMap, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/queryenterpriseidbyname", hashMap, listener);
    }

    /**
     * 查询印章授权列表
     * @param listener
     */
    public void querySealAuthsForEnterprise(String uuid, String enterprise_id, RxResultListener listener) {
        // Sends the same two keys to the same route as querySealAuths. The only difference is the
        // order of the put calls, and a HashMap does not keep insertion order, so the two methods
        // send the same request.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("enterprise_id", enterprise_id);
        hashMap.put("user_uuid", uuid);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/query_seal_auths", hashMap, listener);
    }

    /**
     * 发起拟签
     * @param listener
     */
    public void laughSignDocument(LaughSignDocumentParam param, RxResultListener listener) {
        HttpManager.putObject(DOCUMENT_PREFIX + "/isMeApp/laughSignDocument", param, listener);
    }

    /**
     * 验签
     * @param listener
     */
    public void verifyDocument(VerifyDocumentParam param, RxResultListener listener) {
        HttpManager.putObject(DOCUMENT_PREFIX + "/isMeApp/verifyDocument", param, listener);
    }

    /**
     * 电子文档签名
     * @param listener
     */
    public void signDocument(SignDocumentParam param, RxStringListener listener) {
        // Uses RxStringListener instead of RxResultListener, so the caller receives the response
        // as a string rather than through the result listener.
        HttpManager.putObject(DOCUMENT_PREFIX + "/isMeApp/signDocument", param, listener);
    }

    /**
     * 下载签约文档
     * @param listener
     */
    public void downloadDocument(DownloadDocumentParam param, RxResultListener listener) {
        HttpManager.putObject(DOCUMENT_PREFIX + "/isMeApp/downloadDocument", param, listener);
    }

    /**
     * 创建活动
     * @param listener
     */
    public void createActivity(CreateActiveOneParam param, RxResultListener listener) {
        HttpManager.putObject(ACTIVITY_PREFIX + "/isme/activityCreate", param, listener);
    }

    /**
     * 查询待签约详情/活动详情
     * @param listener
     */
    public void getSignActivityInfo(SignActivityInfoParam param, RxResultListener listener) {
        HttpManager.putObject(ACTIVITY_PREFIX + "/isme/signActivityInfo", param, listener);
    }

    /**
     * 查询活动列表
     * @param listener
     */
    public void listActivities(ShowActivityListParam param, RxListListener listener) {
        HttpManager.putObject(ACTIVITY_PREFIX + "/isme/activityList", param, listener);
    }

    /**
     * 修改活动(无印章 平台签)
     * @param listener
     */
    public void editActivity(CreateActiveOneParam param, RxResultListener listener) {
        // Uses the same param type as createActivity; only the route tells the server whether this
        // is a create or an edit.
        HttpManager.putObject(ACTIVITY_PREFIX + "/isme/activityEdit", param, listener);
    }

    /**
     * 编辑活动前需要进行一个签名
     * @param listener
     */
    public void editActivitySign(SignActivityInfoParam param, RxResultListener listener) {
        HttpManager.putObject(ACTIVITY_PREFIX + "/isme/editActivitySign", param, listener);
    }

    /**
     * 活动发起人取消活动
     * @param listener
     */
    public void cancelActivity(ActivityCancelParam param, RxResultListener listener) {
        HttpManager.putObject(ACTIVITY_PREFIX + "/isme/activityCancel", param, listener);
    }

    /**
     * 活动发起人取消签名
     * @param listener
     */
    public void cancelSign(SignCancelParam param, RxResultListener listener) {
        HttpManager.putObject(ACTIVITY_PREFIX + "/isme/signCancel", param, listener);
    }

    /**
     * 个人在线签名（无印章）
     * @param listener
     */
    public void signOn(SignOnParam param, RxResultListener listener) {
        HttpManager.putObject(ACTIVITY_PREFIX + "/isme/signOn", param, listener);
    }

    /**
     * 个人在线签名（有印章）
     * @param listener
     */
    public void signOnWithSeal(SignActivityInfoParam param, RxResultListener listener) {
        HttpManager.putObject(ACTIVITY_PREFIX + "/isme/signOnWithSeal", param, listener);
    }

    /**
     * 查询我的登记列表
     * @param listener
     */
    public void getSignHistory(SignHistoryParam param, RxListListener listener) {
        HttpManager.putObject(ACTIVITY_PREFIX + "/isme/signHistory", param, listener);
    }

    /**
     * 查询活动详情
     * @param listener
     */
    public void checkActivityDetail(ActivityIdParam param, RxResultListener listener) {
        HttpManager.putObject(ACTIVITY_PREFIX + "/isme/checkDetailByActivityId", param, listener);
    }

    /**
     * 导出活动登记表
     * @param listener
     */
    public void exportActiveSigners(ExportSignersForActiveParam param, RxResultListener listener) {
        HttpManager.putObject(ACTIVITY_PREFIX + "/isme/exportSignersForActive", param, listener);
    }

    /**
     * 导出活动登记表(包含电子图签)
     * @param listener
     */
    public void exportActiveSigners2(SignActivityInfoParam param, RxResultListener listener) {
        HttpManager.putObject(ACTIVITY_PREFIX + "/isme/exportSignersForActive2", param, listener);
    }

    /**
     * 导出活动登记表（中间特殊）
     * @param listener
     */
    public void exportSignTableStep1(ExportSignersForActiveParam param, RxResultListener<CreateActiveEntity> listener) {
        // Step 1 answers with a CreateActiveEntity, and step 2 takes a SignActivityInfoParam. This
        // class does not check that step 1 ran before step 2.
        HttpManager.putObject(ACTIVITY_PREFIX + "/isme/exportSignTableForPersonStep01", param, listener);
    }

    /**
     * 导出活动登记表（中间特殊）
     * @param listener
     */
    public void exportSignTableStep2(SignActivityInfoParam param, RxResultListener<String> listener) {
        HttpManager.putObject(ACTIVITY_PREFIX + "/isme/exportSignTableForPersonStep02", param, listener);
    }

    /**
     * 添加联系人
     * @param master_userid
     * @param contact_name
     * @param contact_phone
     * @param listener
     */
    public void addContact(String master_userid, String contact_name, String contact_phone, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("master_userid", master_userid);
        hashMap.put("contact_name", contact_name);
        hashMap.put("contact_phone", contact_phone);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/add_contact", hashMap, listener);
    }

    /**
     * 查询联系人
     * @param master_userid
     * @param contact_name
     * @param contact_phone
     * @param listener
     */
    public void queryContacts(String master_userid, String contact_name, String contact_phone, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("master_userid", master_userid);
        // master_userid is always sent, but a null name or phone is left out of the map so the
        // request simply lacks that field. An empty string is not null and is still sent.
        if (contact_name != null) hashMap.put("contact_name", contact_name);
        if (contact_phone != null) hashMap.put("contact_phone", contact_phone);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/query_contacts", hashMap, listener);
    }

    /**
     * 修改联系人信息
     * @param master_userid
     * @param id
     * @param contact_name
     * @param contact_phone
     * @param listener
     */
    public void updateContact(String master_userid, int id, String contact_name, String contact_phone, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("master_userid", master_userid);
        hashMap.put("id", id);
        // Same null rule as queryContacts: only the fields that are not null are sent. The int id
        // is always present and is boxed to Integer.
        if (contact_name != null) hashMap.put("contact_name", contact_name);
        if (contact_phone != null) hashMap.put("contact_phone", contact_phone);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/update_contact", hashMap, listener);
    }

    /**
     * 删除联系人
     * @param master_userid
     * @param id
     * @param listener
     */
    public void deleteContact(String master_userid, int id, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("master_userid", master_userid);
        hashMap.put("id", id);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/delete_contact", hashMap, listener);
    }

    /**
     * 实名认证
     * @param uuid
     * @param full_name
     * @param identity_card
     * @param identity_photo
     * @param listener
     */
    public void realNameAuth(String uuid, String full_name, String identity_card, String identity_photo, RxStringListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        hashMap.put("full_name", full_name);
        hashMap.put("identity_card", identity_card);
        hashMap.put("identity_photo", identity_photo);
        // The reply goes to an RxStringListener, while getRealNameResult below sends the same four
        // fields through an RxResultListener.
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/real_name_auth", hashMap, listener);
    }

    /**
     * 创建企业
     * @param uuid
     * @param create_name
     * @param listener
     */
    public void createEnterprise(String uuid, String create_name, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        hashMap.put("create_name", create_name);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/create_enterprise", hashMap, listener);
    }

    /**
     * 企业实名认证提交
     * @param hashMap
     * @param listener
     */
    public void commitEnterpriseRealNameInfo(HashMap<String, Object> hashMap, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/commit_enterprise_realnameinfo", hashMap, listener);
    }

    /**
     * 发送授权申请函模板
     * @param uuid
     * @param audit_id
     * @param email_box
     * @param listener
     */
    public void sendAuthFormModel(String uuid, String audit_id, String email_box, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        hashMap.put("audit_id", audit_id);
        hashMap.put("email_box", email_box);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/send_authform_model", hashMap, listener);
    }

    /**
     * 上传授权申请函
     * @param uuid
     * @param audit_id
     * @param authForm
     * @param listener
     */
    public void uploadAuthForm(String uuid, String audit_id, String authForm, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        hashMap.put("audit_id", audit_id);
        hashMap.put("authform", authForm);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/upload_authform", hashMap, listener);
    }

    /**
     * 校验支付金额
     * @param uuid
     * @param audit_id
     * @param payment_check
     * @param listener
     */
    public void verifyPaymentAmount(String uuid, String audit_id, String payment_check, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        hashMap.put("audit_id", audit_id);
        hashMap.put("payment_check", payment_check);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/verify_payment_amount", hashMap, listener);
    }

    /**
     * 修改别名
     * @param uuid
     * @param alias
     * @param listener
     */
    public void setAlias(String uuid, String alias, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        hashMap.put("alias", alias);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/set_alias", hashMap, listener);
    }

    /**
     * 免密登录开关设置
     * @param uuid
     * @param nopwdlogin_switch
     * @param listener
     */
    public void updateNoPwdLoginSwitch(String uuid, int nopwdlogin_switch, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        hashMap.put("nopwdlogin_switch", nopwdlogin_switch);
        // The switch is an int, while updateNotificationSet sends its switches as Strings. Each
        // must keep the type the server field expects.
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/update_nopwdloginset", hashMap, listener);
    }

    /**
     * 查询证书状态
     * @param uuid
     * @param enterprise_id
     * @param certserialnumber
     * @param cert_type
     * @param listener
     */
    public void checkCertificate(String uuid, String enterprise_id, String certserialnumber, int cert_type, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        // enterprise_id is left out when null, while the other fields are always put, even if
        // null. cert_type is an int and is boxed into the map.
        if (enterprise_id != null) hashMap.put("enterprise_id", enterprise_id);
        hashMap.put("certserialnumber", certserialnumber);
        hashMap.put("cert_type", cert_type);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/check_certificate", hashMap, listener);
    }

    /**
     * 证书申请
     * @param uuid
     * @param enterprise_id
     * @param name
     * @param sourceData
     * @param cert_type
     * @param listener
     */
    public void applyCert(String uuid, String enterprise_id, String name, String sourceData, int cert_type, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        // Same rule as checkCertificate: a null enterprise_id is left out of the map, not sent as
        // null.
        if (enterprise_id != null) hashMap.put("enterprise_id", enterprise_id);
        hashMap.put("name", name);
        // The caller's sourceData is URL-encoded as UTF-8 and sent under the key "p10String", not
        // under its parameter name.
        hashMap.put("p10String", URLEncoder.encode(sourceData, "UTF-8"));
        hashMap.put("cert_type", cert_type);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/apply_cert", hashMap, listener);
    }

    //########################################   电子考勤   ################################################
    /**
     * 查询考勤计划详情
     * @param listener
     */
    public void getAttendancePlanInfo(String planId, RxResultListener listener) {
        // Built from a literal path that repeats the value of ATTENDANCE_PREFIX rather than using
        // the constant, so a change to APP_PREFIX or ATTENDANCE_PREFIX does not reach this route.
        // For planId "42" the path is "/app/ITSME-ATTENDANCE/attendance/attendance-plans/42/info".
        // String.format turns a null planId into the text "null". The query map is null because
        // the plan id travels only in the path.
        HttpManager.get(String.format("/app/ITSME-ATTENDANCE/attendance/attendance-plans/%s/info", planId), null, listener);
    }
    /**
     * 查询考勤计划列表
     * @param listener
     */
    public void queryAttendancePlans(String userId, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        HttpManager.get(ATTENDANCE_PREFIX + "/attendance/attendance-plans", hashMap, listener);
    }

    /**
     * 添加考勤计划成员
     * @param planId
     * @param userId
     * @param userName
     * @param userPhoneNum
     * @param listener
     */
    public void addAttendanceMembers(String planId, String userId, String userName, String userPhoneNum, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        hashMap.put("userName", userName);
        hashMap.put("userPhoneNum", userPhoneNum);
        // The prefix is joined to the pattern before String.format runs, so the prefix must not
        // contain a '%' character or formatting will fail or shift arguments. planId goes into the
        // path; user id, name and phone go in the body.
        HttpManager.post(String.format(ATTENDANCE_PREFIX + "/attendance/attendance-plans/%s/members", planId), hashMap, listener);
    }

    /**
     * 上传成员人脸
     * @param memberId
     * @param userName
     * @param picture
     * @param position
     * @param listener
     */
    public void uploadMemberFaces(String memberId, String userName, String picture, String position, RxResultListener<AttendanceSignEntity> listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userName", userName);
        hashMap.put("picture", picture);
        hashMap.put("position", position);
        HttpManager.post(String.format(ATTENDANCE_PREFIX + "/attendance/members/%s/faces", memberId), hashMap, listener);
    }

    /**
     * 提交考勤签到
     * @param planId
     * @param memberId
     * @param algorithm
     * @param signature
     * @param listener
     */
    public void submitAttendance(String planId, String memberId, String algorithm, String signature, RxResultListener<Object> listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("algorithm", algorithm);
        hashMap.put("signature", URLEncoder.encode(signature));
        // Only the signature is URL-encoded; algorithm is sent as given. planId fills the first %s
        // and memberId the second, so swapping the arguments builds a different route.
        HttpManager.post(String.format(ATTENDANCE_PREFIX + "/attendance/attendance-plans/%s/members/%s/attendances", planId, memberId), hashMap, listener);
    }

    /**
     * 查询签到记录
     * @param planId
     * @param userId
     * @param page
     * @param pageSize
     * @param longStartDate
     * @param longEndDate
     * @param month
     * @param listener
     */
    public void queryAttendances(String planId, String userId, String page, String pageSize, String month, String longStartDate, String longEndDate, RxResultListener listener) {
        // The parameter order is (planId, userId, page, pageSize, month, start, end), which
        // differs from the doc comment above. All are Strings, so a call with the order swapped
        // still compiles.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("planId", planId);
        hashMap.put("userId", userId);
        hashMap.put("page", page);
        hashMap.put("pageSize", pageSize);
        // Optional filters are put only when StringUtils.isEmpty does not report them empty. The
        // date bounds go out under "startTime" and "endTime", not under their parameter names.
        if (!StringUtils.isEmpty(longStartDate)) hashMap.put("startTime", longStartDate);
        if (!StringUtils.isEmpty(longEndDate)) hashMap.put("endTime", longEndDate);
        if (!StringUtils.isEmpty(month)) hashMap.put("month", month);
        HttpManager.get(ATTENDANCE_PREFIX + "/attendance/attendances", hashMap, listener);
    }

    /**
     * 查询企业授权信息详情
     * @param uuid
     * @param audit_id
     * @param listener
     */
    public void getEnterpriseAuthDetail(String uuid, int audit_id, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        // audit_id is an int here, while sendAuthFormModel, uploadAuthForm and verifyPaymentAmount
        // take it as a String.
        hashMap.put("audit_id", audit_id);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/query_enterprise_authdetail", hashMap, listener);
    }

    /**
     * 更换手机号码
     * @param token
     * @param uuid
     * @param listener
     */
    public void changePhone(String token, String uuid, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("change_phone_token", token);
        hashMap.put("user_uuid", uuid);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/change_phone", hashMap, listener);
    }

    /**
     * 查询企业详细信息
     * @param uuid
     * @param enterprise_id
     * @param listener
     */
    public void queryEnterpriseInfo(String uuid, String enterprise_id, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        hashMap.put("enterprise_id", enterprise_id);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/query_enterprise_info", hashMap, listener);
    }

    /**
     * 校验验证码是否正确
     * @param uuid
     * @param phone_number
     * @param code
     * @param listener
     */
    public void checkPhoneVerifyCode(String uuid, String phone_number, String code, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        hashMap.put("phone_number", phone_number);
        hashMap.put("verifycode", code);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/checkphone_verifycode", hashMap, listener);
    }

    /**
     * 人证一致性认证
     * @param uuid
     * @param full_name
     * @param identity_card
     * @param identity_photo
     * @param listener
     */
    public void getRealNameResult(String uuid, String full_name, String identity_card, String identity_photo, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        hashMap.put("full_name", full_name);
        hashMap.put("identity_card", identity_card);
        hashMap.put("identity_photo", identity_photo);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/get_realname_result", hashMap, listener);
    }

    /**
     * 删除考勤计划成员
     * @param planId
     * @param memberId
     * @param listener
     */
    public void deleteAttendanceMember(String planId, String memberId, RxResultListener listener) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Here only the suffix is formatted and the prefix is joined afterwards. For planId "7"
        // and memberId "3" the path is
        // "/app/ITSME-ATTENDANCE/attendance/attendance-plans/7/members/3". Both ids travel in the
        // path, and the map passed in is empty.
        HttpManager.deleteWithHeaders(ATTENDANCE_PREFIX +String.format("/attendance/attendance-plans/%s/members/%s", planId,memberId), null,hashMap,listener);
    }

    /**
     * 企业授权验证扫码
     * @param hashMap
     * @param listener
     */
    public void enterpriseAuthCheckQrCode(HashMap<String, Object> hashMap, RxResultListener listener) {
        // Each scan route here ("checkqrcode") has a matching signature route ("checksign" or
        // "confirm") below. Both take caller-built maps that are passed through unchanged.
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/enterprise_auth_checkqrcode", hashMap, listener);
    }

    /**
     * 企业授权验证签名认证
     * @param hashMap
     * @param listener
     */
    public void enterpriseAuthCheckSign(HashMap<String, Object> hashMap, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/enterprise_auth_checksign", hashMap, listener);
    }

    /**
     * 终止授权验证扫码
     * @param hashMap
     * @param listener
     */
    public void stopAuthCheckQrCode(HashMap<String, Object> hashMap, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/stopauth_checkqrcode", hashMap, listener);
    }

    /**
     * 终止授权验证签名认证
     * @param hashMap
     * @param listener
     */
    public void stopAuthCheckSign(HashMap<String, Object> hashMap, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/stopauth_checksign", hashMap, listener);
    }

    /**
     * 转让验证扫码
     * @param hashMap
     * @param listener
     */
    public void transferCheckQrCode(HashMap<String, Object> hashMap, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/transfer_checkqrcode", hashMap, listener);
    }

    /**
     * 转让验证签名认证
     * @param hashMap
     * @param listener
     */
    public void transferCheckSign(HashMap<String, Object> hashMap, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/transfer_checksign", hashMap, listener);
    }

    /**
     * 删除印章验证扫码
     * @param hashMap
     * @param listener
     */
    public void deleteEnterpriseSealCheckQrCode(HashMap<String, Object> hashMap, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/delete_enterpriseseal_checkqrcode", hashMap, listener);
    }

    /**
     * 删除印章验证签名认证
     * @param hashMap
     * @param listener
     */
    public void deleteEnterpriseSealCheckSign(HashMap<String, Object> hashMap, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/delete_enterpriseseal_checksign", hashMap, listener);
    }

    /**
     * Web登录验证扫码
     * @param hashMap
     * @param listener
     */
    public void authWebLoginCheckQrCode(HashMap<String, Object> hashMap, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/authweblogin_checkqrcode", hashMap, listener);
    }

    /**
     * Web登录验证签名认证
     * @param hashMap
     * @param listener
     */
    public void authWebLoginConfirm(HashMap<String, Object> hashMap, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/authweblogin_confirm", hashMap, listener);
    }

    /**
     * 第三方登录验证扫码
     * @param hashMap
     * @param listener
     */
    public void authThirdLoginCheckQrCode(HashMap<String, Object> hashMap, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/auththirdlogin_checkqrcode", hashMap, listener);
    }

    /**
     * 第三方登录验证签名认证
     * @param hashMap
     * @param listener
     */
    public void authThirdLoginConfirm(HashMap<String, Object> hashMap, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/auththirdlogin_confirm", hashMap, listener);
    }

    /**
     * Oauth验证扫码
     * @param hashMap
     * @param listener
     */
    public void oauthCheckQrCode(HashMap<String, Object> hashMap, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/oauth/oauth_checkqrcode", hashMap, listener);
    }

    /**
     * Oauth验证签名认证(用户确认授权可获取的信息)
     * @param hashMap
     * @param listener
     */
    public void confirmOauth(HashMap<String, Object> hashMap, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/oauth/confirm_auth", hashMap, listener);
    }

    /**
     * 添加印章授权扫码
     * @param hashMap
     * @param listener
     */
    public void addSealAuthCheckQrCode(HashMap<String, Object> hashMap, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/addsealauth_checkqrcode", hashMap, listener);
    }

    /**
     * 添加印章授权验证签名认证
     * @param hashMap
     * @param listener
     */
    public void addSealAuthCheckSign(HashMap<String, Object> hashMap, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/addsealauth_checksign", hashMap, listener);
    }

    /**
     * 冻结印章验证扫码
     * @param hashMap
     * @param listener
     */
    public void frozenSealCheckQrCode(HashMap<String, Object> hashMap, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/frozenseal_checkqrcode", hashMap, listener);
    }

    /**
     * 冻结印章验证签名认证
     * @param hashMap
     * @param listener
     */
    public void frozenSealCheckSign(HashMap<String, Object> hashMap, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/frozenseal_checksign", hashMap, listener);
    }

    /**
     * 解冻印章验证扫码
     * @param hashMap
     * @param listener
     */
    public void unfreezeSealCheckQrCode(HashMap<String, Object> hashMap, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/unfreezeseal_checkqrcode", hashMap, listener);
    }

    /**
     * 解冻印章验证签名认证
     * @param hashMap
     * @param listener
     */
    public void unfreezeSealCheckSign(HashMap<String, Object> hashMap, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/unfreezeseal_checksign", hashMap, listener);
    }

    /**
     * 扫描二维码
     * @param listener
     */
    public void verifyErCodeInfoTwo(VerifyErCodeInfoParam param, RxResultListener listener) {
        // Same param type as verifyErCodeInfo below; the two differ only in the isMeAppTwo and
        // isMeApp route groups.
        HttpManager.putObject(DOCUMENT_PREFIX + "/isMeAppTwo/verifyErCodeInfo", param, listener);
    }

    /**
     * 扫描二维码
     * @param listener
     */
    public void verifyErCodeInfo(VerifyErCodeInfoParam param, RxResultListener listener) {
        HttpManager.putObject(DOCUMENT_PREFIX + "/isMeApp/verifyErCodeInfo", param, listener);
    }

    /**
     * 请求图形验证码
     * @param listener
     */
    public void requestVerifyCodeImage(RxResultListener listener) {
        // The body is an empty map, so the request carries no fields.
        HashMap<String, Object> hashMap = new HashMap<>();
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/request_verifycode_image", hashMap, listener);
    }

    /**
     * 查询其他用户是否绑定过证书
     * @param listener
     */
    public void checkOtherUserCert(HashMap<String, Object> hashMap, RxResultListener listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/check_otheruser_cert", hashMap, listener);
    }

    /**
     * 查询用户消息列表
     * @param userId
     * @param page
     * @param pageSize
     * @param listener
     */
    public void queryMessages(final String userId, final int page, final int pageSize, RxResultListener<MessageListEntity> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // page and pageSize are ints boxed into the map and sent as GET parameters; the attendance
        // queries pass them as Strings instead.
        params.put("page", page);
        params.put("pageSize", pageSize);
        HttpManager.get(MESSAGE_PREFIX + "/message/messages", params, listener);
    }

    /**
     * 未读消息个数
     * @param userId
     * @param listener
     */
    public void queryUnreadCount(String userId, RxResultListener<UnReadMsgEntity> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        HttpManager.get(MESSAGE_PREFIX + "/message/querynotreadcount", params, listener);
    }

    /**
     * 查询单条消息
     * @param messageId
     * @param listener
     */
    public void getMessage(final String messageId, RxResultListener<Object> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // The message is fetched through HttpManager.options rather than get. The message id is
        // carried only in the path, and the parameter map is empty.
        HttpManager.options(MESSAGE_PREFIX + String.format("/message/messages/%s", messageId), params, listener);
    }

    /**
     * 删除单个消息
     * @param messageId
     * @param listener
     */
    public void deleteMessage(final String messageId, RxResultListener<Object> listener) {
        HashMap<String, Object> params = new HashMap<>();
        // Deletes one message by the id in the path. deleteMessages below hits the collection path
        // with only userId, so the two routes must not be swapped.
        HttpManager.delete(MESSAGE_PREFIX + String.format("/message/messages/%s", messageId), params, listener);
    }

    /**
     * 清空消息
     * @param userId
     * @param listener
     */
    public void deleteMessages(final String userId, RxResultListener<Object> listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // The collection path with a userId parameter clears every message of that user, not just
        // one.
        HttpManager.delete(MESSAGE_PREFIX + "/message/messages", params, listener);
    }

    /**
     * 消息开关设置
     * @param uuid
     * @param push_switch
     * @param sms_switch
     * @param listener
     */
    public void updateNotificationSet(String uuid, String push_switch, String sms_switch, RxResultListener<Object> listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        hashMap.put("push_switch", push_switch);
        hashMap.put("sms_switch", sms_switch);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/update_notificationset", hashMap, listener);
    }

    /**
     * 查询新版本信息
     * @param hashMap
     * @param listener
     */
    public void checkAppUpdate(HashMap<String, Object> hashMap, RxStringListener listener) {
        // This is the only absolute URL in the class, and it goes through HttpUrlManager instead
        // of HttpManager. It is not built from APP_PREFIX, so changing the prefixes does not
        // affect it.
        HttpUrlManager.post("https://update-service.example/update/upgrade/checkappupdate", hashMap, listener);
    }

    /**
     * 退出登录接口
     * @param uuid
     * @param refresh_token
     * @param listener
     */
    public void logout(String uuid, String refresh_token, RxResultListener listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        hashMap.put("refresh_token", refresh_token);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/dologout", hashMap, listener);
    }

    /**
     * pdf显示
     * @param listener
     */
    public void pdfToImages(final PdfToImagesParam param, RxResultListener<PdfToImagesEntity> listener) {
        HttpManager.putObject(DOCUMENT_PREFIX + "/isMeApp/pdfToImages", param, listener);
    }

    /**
     * 扫描二维码
     * @param param
     * @param listener
     */
    public void verifyActivityErCode(final ErCodeParam param, RxResultListener<ErCodeEntity> listener) {
        // This activity-service QR route is separate from the two document-service
        // verifyErCodeInfo routes above and uses a different param type.
        HttpManager.putObject(ACTIVITY_PREFIX + "/isme/verifyErCodeInfo", param, listener);
    }

    /**
     * 查询是否可以更新错误得二维码
     * @param param
     * @param listener
     */
    public void updateErCodeInfo(UpdateErCodeParam param, RxResultListener<UpdateErCodeEntity> listener) {
        HttpManager.putObject(ACTIVITY_PREFIX + "/isme/updataErCodeInfo", param, listener);
    }

    /**
     * 查询用户认证信息
     * @param uuid
     * @param enterprise_id
     * @param listener
     */
    public void queryUserEnterpriseAuth(String uuid, String enterprise_id, RxResultListener<UserEnterpriseAuthEntity> listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        hashMap.put("enterprise_id", enterprise_id);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/queryuser_enterpriseauth", hashMap, listener);
    }

    /**
     * 查询是否跳转
     * @param param
     * @param listener
     */
    public void checkJumpOrNot(JumpOrNotParam param, RxResultListener<JumpOrNotEntity> listener) {
        HttpManager.putObject(DOCUMENT_PREFIX + "/isMeApp/isJumpOrNot", param, listener);
    }

    /**
     * 提交意见反馈
     * @param hashMap
     * @param listener
     */
    public void commitFeedback(HashMap<String, Object> hashMap, RxResultListener<Object> listener) {
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/commit_feedback", hashMap, listener);
    }

    /**
     * 查询位置考勤计划列表
     * @param listener
     */
    public void queryPositionAttendancePlans(double lng, double lat, int page, int pageSize, RxResultListener<PlanListEntity> listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // lng comes before lat in both the signature and the map. Both are doubles, so swapped
        // arguments compile without warning.
        hashMap.put("lng", lng);
        hashMap.put("lat", lat);
        hashMap.put("page", page);
        hashMap.put("pageSize", pageSize);
        HttpManager.get(ATTENDANCE_PREFIX + "/attendance/position/attendance-plans", hashMap, listener);
    }

    /**
     * 站点认证：创建二维码
     * @param uuid
     * @param authType
     * @param cert_type
     * @param listener
     */
    public void createSiteAuthQrCode(String uuid, int authType, int cert_type, String identity_photo, RxResultListener<SiteAuthQrcodeEntity> listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        hashMap.put("auth_type", authType);
        hashMap.put("cert_type", cert_type);
        hashMap.put("identity_photo", identity_photo);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/siteauth_createqrcode", hashMap, listener);
    }

    /**
     * 站点认证：刷新二维码信息
     * @param uuid
     * @param listener
     */
    public void refreshSiteAuthQrCode(String uuid, RxResultListener<SiteAuthQrcodeEntity> listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The key here is "uuid", not "user_uuid", so the value is sent under a different field
        // than the user id used elsewhere.
        hashMap.put("uuid", uuid);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/siteauth_refreshqrcode", hashMap, listener);
    }

    /**
     * 站点认证：根据UUID获取证书信息
     * @param uuid
     * @param listener
     */
    public void getSiteAuthCertInfo(String user_uuid, String uuid, RxResultListener<SiteAuthResultEntity> listener) {
        // Both ids are sent: user_uuid from the first parameter and uuid from the second. The
        // argument order is (user_uuid, uuid), unlike the doc comment, which lists only uuid.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("uuid", uuid);
        hashMap.put("user_uuid", user_uuid);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/siteauth_getcertinfo", hashMap, listener);
    }

    /**
     * 上传异地考勤成员人脸
     * @param memberId
     * @param userName
     * @param picture
     * @param position
     * @param remark
     * @param listener
     */
    public void uploadOffRegionFaces(String memberId, String userName, String picture, String position, String remark, RxResultListener<AttendanceSignEntity> listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userName", userName);
        hashMap.put("picture", picture);
        hashMap.put("position", position);
        // remark is optional: it is left out when empty and URL-encoded when present. userName,
        // picture and position are sent raw.
        if (!StringUtils.isEmpty(remark)) hashMap.put("remark", URLEncoder.encode(remark));
        HttpManager.post(String.format(ATTENDANCE_PREFIX + "/attendance/off-region/members/%s/faces", memberId), hashMap, listener);
    }

    /**
     * 提交异地考勤签到
     * @param planId
     * @param memberId
     * @param algorithm
     * @param signature
     * @param listener
     */
    public void submitOffRegionAttendance(String planId, String memberId, String algorithm, String signature, RxResultListener<Object> listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("algorithm", algorithm);
        // Same encoding rule as submitAttendance: only the signature is escaped, and the ids are
        // placed in the path in the order planId, then memberId.
        hashMap.put("signature", URLEncoder.encode(signature));
        HttpManager.post(String.format(ATTENDANCE_PREFIX + "/attendance/off-region/attendance-plans/%s/members/%s/attendances", planId, memberId), hashMap, listener);
    }

    /**
     * 查询异地考勤签到记录列表
     * @param userId
     * @param page
     * @param pageSize
     * @param month
     * @param listener
     */
    public void queryOffRegionAttendances(String userId, String page, String pageSize, String month, RxResultListener<AttendanceOutRecordListEntity> listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        hashMap.put("page", page);
        hashMap.put("pageSize", pageSize);
        // month is optional and is sent only when it is not empty.
        if (!StringUtils.isEmpty(month)) hashMap.put("month", month);
        HttpManager.get(ATTENDANCE_PREFIX + "/attendance/off-region/attendances", hashMap, listener);
    }

    /**
     * 上传辅助考勤成员人脸
     * @param memberId
     * @param name
     * @param phoneNumber
     * @param picture
     * @param position
     * @param listener
     */
    public void uploadAssistanceFaces(String memberId, String name, String phoneNumber, String picture, String position, RxResultListener<AttendanceSignEntity> listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("name", name);
        hashMap.put("phoneNumber", phoneNumber);
        hashMap.put("picture", picture);
        hashMap.put("position", position);
        HttpManager.post(String.format(ATTENDANCE_PREFIX + "/attendance/assistance/members/%s/faces", memberId), hashMap, listener);
    }

    /**
     * 提交辅助考勤签到
     * @param planId
     * @param memberId
     * @param algorithm
     * @param signature
     * @param listener
     */
    public void submitAssistanceAttendance(String planId, String memberId, String algorithm, String signature, RxResultListener<Object> listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("algorithm", algorithm);
        // Same encoding rule as submitAttendance, on the assistance route.
        hashMap.put("signature", URLEncoder.encode(signature));
        HttpManager.post(String.format(ATTENDANCE_PREFIX + "/attendance/assistance/attendance-plans/%s/members/%s/attendances", planId, memberId), hashMap, listener);
    }

    /**
     * 提交辅助考勤作弊记录
     * @param hashMap
     * @param listener
     */
    public void submitCheatingRecord(HashMap<String, Object> hashMap, RxResultListener<Object> listener) {
        // The caller's map is posted as it is to the attendance service, not the base server.
        HttpManager.post(ATTENDANCE_PREFIX + "/attendance/cheating/cheating-records", hashMap, listener);
    }

    /**
     * 查询辅助考勤列表
     * @param userId
     * @param page
     * @param pageSize
     * @param month
     * @param name
     * @param phoneNumber
     * @param listener
     */
    public void queryAssistanceAttendances(String userId, String page, String pageSize, String month, String name, String phoneNumber, RxResultListener<AttendanceOutRecordListEntity> listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        hashMap.put("page", page);
        hashMap.put("pageSize", pageSize);
        // month, name and phoneNumber are optional and are left out when empty. userId, page and
        // pageSize are always sent.
        if (!StringUtils.isEmpty(month)) hashMap.put("month", month);
        if (!StringUtils.isEmpty(name)) hashMap.put("name", name);
        if (!StringUtils.isEmpty(phoneNumber)) hashMap.put("phoneNumber", phoneNumber);
        HttpManager.get(ATTENDANCE_PREFIX + "/attendance/assistance/attendances", hashMap, listener);
    }

    /**
     * 获取通知列表
     * @param uuid
     * @param page
     * @param pageSize
     * @param listener
     */
    public void queryNotices(String uuid, int page, int pageSize, RxResultListener<NoticeListEntity> listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", uuid);
        // This service takes its page number as "pageNo", while the attendance and message
        // services here take "page". The key has to match the service being called.
        hashMap.put("pageNo", page);
        hashMap.put("pageSize", pageSize);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/query_notices", hashMap, listener);
    }

    /**
     * 获取通知详情
     * @param user_uuid
     * @param notice_id
     * @param listener
     */
    public void queryNoticeDetail(String user_uuid, String notice_id, RxResultListener<NoticeDetailDataEntity> listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", user_uuid);
        hashMap.put("notice_id", notice_id);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/query_noticedetail", hashMap, listener);
    }

    /**
     * 查询证书使用记录
     * @param user_uuid
     * @param page
     * @param pageSize
     * @param screen_date
     * @param use_category
     * @param listener
     */
    public void queryCertUseRecords(String user_uuid, String screen_date, int use_category, int page, int pageSize, RxResultListener<CertRecordEntity> listener) {
        // The parameter order is (user_uuid, screen_date, use_category, page, pageSize), which
        // differs from the order in the doc comment above. Page and size are sent as "pageNo" and
        // "pageSize".
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("user_uuid", user_uuid);
        // user_type is always sent as 1 from this method; callers cannot change it.
        hashMap.put("user_type", 1);
        if (!StringUtils.isEmpty(screen_date)) hashMap.put("screen_date", screen_date);
        // -1 is the caller's way of asking for no category filter: the key is left out entirely,
        // not sent as -1. Any other value, including 0, is sent.
        if (use_category != -1) hashMap.put("use_category", use_category);
        hashMap.put("pageNo", page);
        hashMap.put("pageSize", pageSize);
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/query_certuse_records", hashMap, listener);
    }

    /**
     * 查询签到记录2
     * @param userId
     * @param page
     * @param pageSize
     * @param month             月份
     * @param longStartDate     开始时间
     * @param longEndDate       结束时间
     * @param listener
     */
    public void queryAttendances2(String userId, String page, String pageSize, String month, String longStartDate, String longEndDate, String order, RxResultListener<AttendanceOutRecordListEntity> listener) {
        // The filters follow the same rule as queryAttendances, plus an optional "order". Unlike
        // queryAttendances, no planId is sent.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        hashMap.put("page", page);
        hashMap.put("pageSize", pageSize);
        if (!StringUtils.isEmpty(longStartDate)) hashMap.put("startTime", longStartDate);
        if (!StringUtils.isEmpty(longEndDate)) hashMap.put("endTime", longEndDate);
        if (!StringUtils.isEmpty(month)) hashMap.put("month", month);
        // "order" is sent only when given; otherwise the server's default ordering applies.
        if (!StringUtils.isEmpty(order)) hashMap.put("order", order);
        HttpManager.get(ATTENDANCE_PREFIX + "/attendance/attendances2", hashMap, listener);
    }

    /**
     * 查询文件列表（印章）
     * @param listener
     */
    public void selectSealerDocuments(SelectSealerDocumentParam param, RxResultListener<DocumentListSealerEntity> listener) {
        HttpManager.putObject(DOCUMENT_PREFIX + "/isMeApp/sealerDocuments", param, listener);
    }

    /**
     * 印章人拒签
     * @param listener
     */
    public void rejectSeal(RejectSealDocument param, RxResultListener<String> listener) {
        HttpManager.putObject(DOCUMENT_PREFIX + "/isMeApp/rejectSeal", param, listener);
    }

    /**
     * 印章人盖章
     * @param listener
     */
    public void agreeSeal(AgreeSealParam param, RxStringListener listener) {
        // Like signDocument, the reply goes to an RxStringListener.
        HttpManager.putObject(DOCUMENT_PREFIX + "/isMeApp/agreeSeal", param, listener);
    }

    /**
     * 查询文件可做的操作
     * @param listener
     */
    public void checkSealButton(CheckSealButtonParam param, RxResultListener<CheckSealButtonEntity> listener) {
        HttpManager.putObject(DOCUMENT_PREFIX + "/isMeApp/checkSealButton", param, listener);
    }

    /**
     * 获取印章委托章位置信息
     * @param listener
     */
    public void checkSealPositionInfo(CheckSealPositionInfoParam param, RxResultListener<CheckSealPositionInfoEntity> listener) {
        // The route ends in "/app"; that suffix is part of the path and is unrelated to
        // APP_PREFIX.
        HttpManager.putObject(DOCUMENT_PREFIX + "/isMeApp/checkSealPositionInfo/app", param, listener);
    }

    /**
     * 查询合同列表(代理)
     * @param listener
     */
    public void selectAgentDocuments(SelectAgentDocumentParam param, RxResultListener<DocumentListAgentEntity> listener) {
        HttpManager.putObject(DOCUMENT_PREFIX + "/isMeAppTwo/selectAgentDocument", param, listener);
    }

    /**
     * 代理人提交合同(代理)
     * @param listener
     */
    public void submitAgentDocument(AgentSubmitDocumentParam param, RxResultListener<String> listener) {
        HttpManager.putObject(DOCUMENT_PREFIX + "/isMeAppTwo/agentSubmitDocument", param, listener);
    }

    /**
     * 撤回待印章合同(代理)
     * @param listener
     */
    public void revokeAgentSeal(RevokeSealParam param, RxResultListener<String> listener) {
        HttpManager.putObject(DOCUMENT_PREFIX + "/isMeAppTwo/agentRevokeSeal", param, listener);
    }

    /**
     * 查询任务状态(代理)
     * @param listener
     */
    public void checkAgentTaskStatus(AgentCheckTaskStatusParam param, RxResultListener<AgentCheckTaskStatusEntity> listener) {
        HttpManager.putObject(DOCUMENT_PREFIX + "/isMeAppTwo/agentCheckTaskStatusAndButton", param, listener);
    }



    //########################################   电子访客   ################################################

    /**
     * 查询访客登记列表
     * @param listener
     */
    public void queryVisitTableList(VisitTableListParam param, RxListListener<List<VisitorCheckEntity>> listener) {
        // The listener is typed with the whole list, List<VisitorCheckEntity>, not a single
        // entity.
        HttpManager.putObject(VISIT_PREFIX + "/visit/visitTableList", param, listener);
    }

    /**
     * 创建访客登记表
     * @param listener
     */
    public void createVisitTable(CreateVisitOneParam param, RxResultListener<CreateActiveEntity> listener) {
        // Returns a CreateActiveEntity. The matching "(签名)" route takes a SignActivityInfoParam;
        // this class does not enforce any order between the two calls.
        HttpManager.putObject(VISIT_PREFIX + "/visit/createVisitTable", param, listener);
    }

    /**
     * 创建访客登记表(签名)
     * @param listener
     */
    public void createVisitTableSign(SignActivityInfoParam param, RxResultListener<Object> listener) {
        HttpManager.putObject(VISIT_PREFIX + "/visit/createVisitTableSign", param, listener);
    }

    /**
     * 查询访客登记表详情
     * @param listener
     */
    public void getVisitTableDetails(VisitorIdParam param, RxResultListener<CreateVisitOneParam> listener) {
        // The response is decoded into CreateVisitOneParam, the same type createVisitTable and
        // editVisitTable send. The three detail queries below share that response type.
        HttpManager.putObject(VISIT_PREFIX + "/visit/visitTableDetails", param, listener);
    }

    /**
     * 查询访客登记详情(带签到列表)
     * @param listener
     */
    public void getVisitTableDetailsWithCheckIn(VisitorCheckListParam param, RxResultListener<CreateVisitOneParam> listener) {
        HttpManager.putObject(VISIT_PREFIX + "/visit/visitTableDetailsWithCheckInList", param, listener);
    }

    /**
     * 查询访客登记详情(带历史记录)
     * @param listener
     */
    public void getVisitTableDetailsWithHistory(VisitorHistoryParam param, RxResultListener<CreateVisitOneParam> listener) {
        HttpManager.putObject(VISIT_PREFIX + "/visit/visitTableDetailsWithHistoryInfo", param, listener);
    }

    /**
     * 编辑创建访客登记表
     * @param listener
     */
    public void editVisitTable(CreateVisitOneParam param, RxResultListener<CreateActiveEntity> listener) {
        // Pairs with editVisitTableSign in the same way as createVisitTable pairs with
        // createVisitTableSign.
        HttpManager.putObject(VISIT_PREFIX + "/visit/editVisitTable", param, listener);
    }

    /**
     * 编辑创建访客登记表(签名)
     * @param listener
     */
    public void editVisitTableSign(SignActivityInfoParam param, RxResultListener<Object> listener) {
        HttpManager.putObject(VISIT_PREFIX + "/visit/editVisitTableSign", param, listener);
    }

    /**
     * 停用或者恢复访客登记表
     * @param listener
     */
    public void stopOrRecoverVisitTable(StopOrRecoverVisitParam param, RxResultListener<CreateActiveEntity> listener) {
        HttpManager.putObject(VISIT_PREFIX + "/visit/stopOrRecoverVisitTable", param, listener);
    }

    /**
     * 停用或者恢复访客登记表(签名)
     * @param listener
     */
    public void stopOrRecoverVisitTableSign(SignActivityInfoParam param, RxResultListener<Object> listener) {
        HttpManager.putObject(VISIT_PREFIX + "/visit/stopOrRecoverVisitTableSign", param, listener);
    }

    /**
     * 导出签到表
     * @param listener
     */
    public void exportCheckInTable(ExportCheckInTableParam param, RxResultListener<CreateActiveEntity> listener) {
        HttpManager.putObject(VISIT_PREFIX + "/visit/exportCheckInTable", param, listener);
    }

    /**
     * 导出签到表(签名)
     * @param listener
     */
    public void exportCheckInTableWithSign(SignActivityInfoParam param, RxResultListener<String> listener) {
        HttpManager.putObject(VISIT_PREFIX + "/visit/exportCheckInTableWithSign", param, listener);
    }

    /**
     * 查询签到历史(列表)
     * @param listener
     */
    public void queryCheckInHistory(VisitTableListParam param, RxListListener<List<VisitorCheckEntity>> listener) {
        HttpManager.putObject(VISIT_PREFIX + "/visit/checkInHistory", param, listener);
    }

    /**
     * 提交签到信息(不签名)
     * @param listener
     */
    public void checkIn(VisitorCheckInParam param, RxResultListener listener) {
        HttpManager.putObject(VISIT_PREFIX + "/visit/checkIn", param, listener);
    }

    /**
     * 提交签到信息(签名)
     * @param listener
     */
    public void checkInSign(VisitorCheckInSignParam param, RxResultListener listener) {
        HttpManager.putObject(VISIT_PREFIX + "/visit/checkInSign", param, listener);
    }

    /**
     * 查询银行列表
     * @param listener
     */
    public void queryBanks( RxResultListener<SelectBankEntity> listener) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The request body is an empty map; no filter fields are sent.
        HttpManager.post(BASESERVER_PREFIX + "/itsme/user/queryBanks", hashMap, listener);
    }
}
