/*
 * Runs one biometric authentication round against the authenticator held by `IFAABaseInfo`.
 * `buildAuthRequest` checks the device and stored token and returns an `AUTH_INIT` JSON request
 * under code "0". `handleServerResponse` decodes the server's Base64 reply and hands it to the
 * authenticator's `process` with this object as listener. The authenticator then reports through
 * `onStatus` and `onResult`, which map its numeric codes to `AuthStatusCode`, optionally restart
 * the default UI activities, and on success build the `AUTH` request encoded according to
 * `process`. The `callback` field is only set in `handleServerResponse`, so the authenticator
 * callbacks depend on that call having come first.
 */
package com.valmeza.ifaa.auth;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.valmeza.core.permission.PermissionUtil;
import com.valmeza.core.utils.MyLog;
import com.valmeza.core.utils.StringUtil;
import com.valmeza.ifaa.AuthStatusCode;
import com.valmeza.ifaa.IFAAAuthTypeEnum;
import com.valmeza.ifaa.IFAABaseInfo;
import com.valmeza.ifaa.activity.FaceAuthActivity;
import com.valmeza.ifaa.activity.FingerPrintAuthActivity;
import com.valmeza.ifaa.bean.IFAARequest;
import com.valmeza.ifaa.bean.IFAAResponse;
import com.valmeza.ifaa.bean.IFAAResult;
import com.valmeza.ifaa.biz.IFAACallback;
import com.valmeza.ifaa.constants.Common;
import com.valmeza.ifaa.utils.IfaaSharedPreferences;
import com.valmeza.sms.bean.SmsIfaaAuthRequest;
import com.zenletra.sdk.api.AuthenticatorManager;
import com.zenletra.sdk.auth.AuthenticatorCallback;
import com.zenletra.sdk.auth.message.AuthenticatorMessage;
import com.zenletra.sdk.auth.message.AuthenticatorResponse;

public final class AuthHandler implements AuthenticatorCallback {
    private IFAABaseInfo baseInfo = null;
    private IfaaSharedPreferences prefs = null;
    private IFAACallback callback = null;
    private String ifaaToken = null;
    /**
     * Counts no-match statuses (103) since the last message was handed to the authenticator; it is
     * reset to zero in `handleServerResponse`.
     */
    private int failCount = 0;
    private String responseData;
    private String authMessage;
    /**
     * When true, `onResult` emits `RESULT_COMPLETED` before dealing with the outcome; `RegHandler`
     * sets it before passing on an `AUTH_INIT` reply.
     */
    private boolean completeOnResult = false;
    private Common.IFAAProcess process;

    /**
     * With null params the constructor returns early, leaving `baseInfo` and `prefs` null, so the
     * instance cannot run any later step.
     */
    public AuthHandler(IFAABaseInfo params) {
        if (StringUtil.isNull(params)) {
            MyLog.error("传入参数错误, ifaaBaseInfo == null");
            return;
        }
        baseInfo = params;
        prefs = new IfaaSharedPreferences(params);
    }

    public final void setProcess(Common.IFAAProcess process) {
        this.process = process;
    }

    public final void setCompleteOnResult(boolean b) {
        completeOnResult = b;
    }

    /**
     * Checks run in a fixed order and the first failure decides the code: "1" unsupported, "4"
     * nothing enrolled, "19" face without camera permission, "5" no stored token, "17" no device
     * id; otherwise "0" with the request JSON as message.
     */
    public final IFAAResult buildAuthRequest() {
        IFAAResult ifaaResult = null;
        // 检查支持
        MyLog.debug("开始检查是否支持IFAA");
        if (!baseInfo.getAuthenticator().isSupported()) {
            MyLog.error("当前系统不支持IFAA");
            ifaaResult = new IFAAResult("1", "当前系统不支持IFAA");
        } else {
            // 检查是否录入指纹/人脸
            MyLog.debug("开始检查当前系统是否有录入指纹/人脸");
            if (!baseInfo.getAuthenticator().hasEnrolled()) {
                MyLog.error("此设备没有录入指纹/人脸，请录入指纹/人脸后继续，可引导用户跳转到指纹/人脸录入界面");
                ifaaResult = new IFAAResult("4", "此设备没有录入指纹/人脸，请录入指纹/人脸后继续，可引导用户跳转到指纹/人脸录入界面");
            } else {
                if (IFAAAuthTypeEnum.AUTHTYPE_FACE == baseInfo.getAuthType()) {
                    // 摄像头权限
                    MyLog.debug("当前认证类型为人脸，检查该应用是否有相机权限");
                    Context context = baseInfo.getContext().getApplicationContext();
                    if (!PermissionUtil.checkPermission(context, "android.permission.CAMERA")) {
                        // Returns at once rather than falling through to the shared return; the
                        // caller sees the same kind of result.
                        return new IFAAResult("19", "尚未获得 android.permission.CAMERA 权限");
                    }
                }

                // 是否有token
                ifaaToken = prefs.getIfaaToken();
                if (StringUtil.isBlank(ifaaToken)) {
                    MyLog.error("本地为未注册状态");
                    ifaaResult = new IFAAResult("5", "本地为未注册状态");
                } else {
                    if (StringUtil.isBlank(baseInfo.getAuthenticator().getDeviceId())) {
                        MyLog.error("TEE 错误:deviceId == null");
                        ifaaResult = new IFAAResult("17", "TEE 错误:deviceId == null");
                    } else {
                        IFAARequest req = new IFAARequest();
                        req.setVer(baseInfo.getRequestVersion());
                        req.setAction("AUTH_INIT");
                        req.setTransId(baseInfo.getTransactionID());
                        req.setTransPayload(baseInfo.getTransactionPayload());
                        req.setTransType(baseInfo.getTransactionType());
                        req.setUserId(baseInfo.getUserID());
                        req.setPackageId("com.valmeza.ifaa");
                        req.setPlatform("1");
                        req.setDeviceId(baseInfo.getAuthenticator().getDeviceId());
                        req.setAuthType(baseInfo.getAuthType().getValue());
                        req.setToken(ifaaToken);
                        req.setIfaaVer(baseInfo.getIfaaVersion());
                        // The authenticator's data string is turned into bytes with the platform
                        // default charset and Base64-encoded without line breaks before it goes
                        // into the request.
                        String ifaaMsg = AuthenticatorManager.getAuthData(baseInfo.getContext(), null);
                        req.setIfaaMsg(Base64.encodeToString(ifaaMsg.getBytes(), Base64.NO_WRAP));
                        String ifaaRequestJson = req.toJson();
                        MyLog.debug("认证请求 ifaaRequestJson is : \n" + ifaaRequestJson);
                        ifaaResult = new IFAAResult("0", ifaaRequestJson);
                    }
                }
            }
        }
        return ifaaResult;
    }

    /**
     * Every rejected reply is reported at once to `ifaaCallback` with code "9". An accepted reply
     * produces no result here; the outcome arrives later through `onStatus` and `onResult` on this
     * object.
     */
    public final void handleServerResponse(String serverMsg, IFAACallback ifaaCallback) {
        IFAAResult ifaaResult = null;
        this.callback = ifaaCallback;
        MyLog.debug(" 服务器返回数据 ： " + serverMsg);
        if (StringUtil.isBlank(serverMsg)) {
            MyLog.error("返回数据 serverMsg 为空");
            ifaaResult = new IFAAResult("9", "返回数据 serverMsg 为空");
        } else {
            // 解析serverMsg
            IFAAResponse ifaaResponse = IFAAResponse.fromJson(serverMsg);
            if (StringUtil.isNull(ifaaResponse)) {
                MyLog.error("ifaaResponse == null ");
                ifaaResult = new IFAAResult("9", "ifaaResponse == null ");
            } else {
                MyLog.debug("ifaa.code = " + ifaaResponse.getCode());
                // Only the server code "0000" counts as success; any other code passes the
                // server's `msg` text on as the error message.
                if (!"0000".equals(ifaaResponse.getCode())) {
                    String errinfo = ifaaResponse.getMsg();
                    MyLog.error("服务器错误 ： " + errinfo);
                    ifaaResult = new IFAAResult("9", errinfo);
                } else {
                    String ifaaMessageBase64 = ifaaResponse.getMsg();
                    MyLog.debug("ifaaMessageBase64 = " + ifaaMessageBase64);
                    if (null == ifaaMessageBase64) {
                        MyLog.error("ifaaMessageBase64 == null ");
                        ifaaResult = new IFAAResult("9", "ifaaMessageBase64 == null ");
                    } else {
                        // `Base64.decode` throws `IllegalArgumentException` on malformed input,
                        // and this method does not catch it.
                        String ifaaMessage = new String(Base64.decode(ifaaMessageBase64, Base64.NO_WRAP));
                        MyLog.debug("ifaaMessage : " + ifaaMessage);
                        if ("".equals(ifaaMessage)) {
                            MyLog.error("ifaaMessage == null ");
                            ifaaResult = new IFAAResult("9", "ifaaMessage == null ");
                        } else {
                            // Stored so that `resumeAuth` can send the same challenge to the
                            // authenticator again.
                            authMessage = ifaaMessage;
                            AuthenticatorMessage outMsg = new AuthenticatorMessage(3, 2);
                            outMsg.setData(ifaaMessage);
                            outMsg.setUserId(baseInfo.getUserID());
                            outMsg.setTransType(baseInfo.getTransactionType());
                            baseInfo.getAuthenticator().process(outMsg, this);
                            // Reset after the hand-off, so the counter covers only attempts on
                            // this message.
                            failCount = 0;
                        }
                    }
                }
            }
        }

        if (ifaaResult != null) {
            this.callback.onResult(ifaaResult);
        }
    }

    @Override
    public final void onStatus(int status) {
        MyLog.debug("认证 status : " + status);
        AuthStatusCode code;
        switch (status) {
            case 1:
                code = AuthStatusCode.STATUS_WAITING_FOR_INPUT;
                break;
            case 2:
                code = AuthStatusCode.STATUS_INPUTTING;
                break;
            case 103:
                failCount++;
                code = AuthStatusCode.STATUS_NO_MATCH;
                break;
            case 100:
                code = AuthStatusCode.RESULT_SUCCESS;
                break;
            case 113:
                code = AuthStatusCode.RESULT_TIMEOUT;
                break;
            default:
                MyLog.error("未知状态码 ： " + status);
                return;
        }
        callback.onStatus(code);
        if (baseInfo.getUsingDefaultAuthUI()) {
            if (IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT == baseInfo.getAuthType()) {
                FingerPrintAuthActivity.start(baseInfo, code, false);
            } else {
                FaceAuthActivity.start2(false, null, this, baseInfo, code, callback);
            }
        }
    }

    @Override
    public final void onResult(AuthenticatorResponse response) {
        IFAAResult jsonInfo = null;
        MyLog.debug("认证 AUTH Result : " + response.getResult());

        // For any result other than 100, `sendCompleteStatus` runs again further down, so
        // `RESULT_COMPLETED` is reported twice in that case.
        if (completeOnResult) {
            sendCompleteStatus();
        }
        String errormsg = null;
        String errorCode = null;
        if (response.getResult() == 103) {
            AuthStatusCode code = AuthStatusCode.RESULT_FAIL;
            errorCode = "14";
            errormsg = "系统验证失败";
            callback.onStatus(code);
            if (baseInfo.getUsingDefaultAuthUI()) {
                if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                    FingerPrintAuthActivity.start(baseInfo, code, false);
                } else {
                    FaceAuthActivity.start2(false, null, this, baseInfo, code, callback);
                }
            }
        } else if (response.getResult() == 102) {
            AuthStatusCode code = AuthStatusCode.RESULT_CANCELED;
            errorCode = "12";
            errormsg = "本地认证操作已被取消";
            // The fallback flag is only consulted with the default fingerprint UI. It is cleared
            // after it has been read, so a later plain cancel is not reported as a fallback.
            if (baseInfo.getUsingDefaultAuthUI() && IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT == baseInfo.getAuthType()) {
                if (FingerPrintAuthActivity.isFallbackClicked()) {
                    code = AuthStatusCode.RESULT_FALLBACK;
                    errorCode = "16";
                    errormsg = "本地认证操作已被取消并跳转到其他操作";
                    FingerPrintAuthActivity.resetFallback(false);
                }
            }
            callback.onStatus(code);
        } else if (response.getResult() == 129) {
            errorCode = "15";
            AuthStatusCode code = AuthStatusCode.RESULT_SYSTEMBLOCK;
            callback.onStatus(code);
            if (baseInfo.getUsingDefaultAuthUI()) {
                if (IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT == baseInfo.getAuthType()) {
                    FingerPrintAuthActivity.start(baseInfo, code, false);
                    // The lock messages are only set when the default UI is on; otherwise
                    // `errormsg` stays null for result 129.
                    errormsg = "连续多次校验失败，指纹校验被暂时锁定";
                } else {
                    FaceAuthActivity.start2(false, null, this, baseInfo, code, callback);
                    errormsg = "连续多次校验失败，人脸校验被暂时锁定";
                }
            }
        } else if (response.getResult() == 113) {
            AuthStatusCode code = AuthStatusCode.RESULT_TIMEOUT;
            errorCode = "13";
            errormsg = "认证超时";
            callback.onStatus(code);
            if (baseInfo.getUsingDefaultAuthUI() && IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT == baseInfo.getAuthType()) {
                FingerPrintAuthActivity.start(baseInfo, code, false);
            }
        } else if (response.getResult() == 405) {
            // TEE调用返回空
            MyLog.error("错误 ： RESULT_TEE_INVOKE_RETURN_NULL");
            errormsg = "TEE调用返回空";
            errorCode = "17";
        } else if (response.getErrorMessage() != null && response.getErrorMessage().contains("NOT_SUPPORT_ERROR_TYPE")
                && "Xiaomi".equalsIgnoreCase(Build.BRAND)) {
            // 小米系统问题
            errormsg = "错误 : 手机系统问题, 请升级系统版本";
            // This code is chosen only when the error text contains `NOT_SUPPORT_ERROR_TYPE` and
            // `Build.BRAND` matches case-insensitively. The same error on another brand falls to
            // the generic "17".
            errorCode = "18";
        } else {
            errormsg = "错误 : TEE 认证失败. 错误信息为 " + response.getErrorMessage();
            errorCode = "17";
        }

        // For a non-success result, only the fingerprint type delivers an `IFAAResult`; face
        // authentication reports just the status codes. Result 407 first falls into the generic
        // "17" branch and is then replaced here by code "11" carrying the token.
        if (response.getResult() != 100) {
            MyLog.error(errormsg);
            sendCompleteStatus();
            if (IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT == baseInfo.getAuthType()) {
                if (response.getResult() == 407) {
                    jsonInfo = new IFAAResult("11", ifaaToken);
                } else {
                    jsonInfo = new IFAAResult(errorCode, errormsg);
                }
            }
        } else {

            // 将得到的authdata封装为AUTH请求
            IFAARequest req = new IFAARequest();
            req.setVer(baseInfo.getRequestVersion());
            req.setAction("AUTH");
            req.setTransId(baseInfo.getTransactionID());
            req.setTransPayload(baseInfo.getTransactionPayload());
            req.setTransType(baseInfo.getTransactionType());
            req.setUserId(baseInfo.getUserID());
            req.setPackageId("com.valmeza.ifaa");
            req.setPlatform("1");
            req.setDeviceId(baseInfo.getAuthenticator().getDeviceId());
            req.setAuthType(baseInfo.getAuthType().getValue());
            req.setToken(ifaaToken);
            req.setIfaaVer(baseInfo.getIfaaVersion());
            responseData = response.getData();
            MyLog.debug("responseData = " + responseData);
            // The same encoding as the `AUTH_INIT` request is used: platform-charset bytes, Base64
            // with `NO_WRAP`.
            req.setIfaaMsg(Base64.encodeToString(responseData.getBytes(), Base64.NO_WRAP));

            String ifaaRequestJson = null;
            // `IFAA_SIMPLE` and `IFAA_SMS` use `toJsonAes`, and SMS further wraps that string
            // together with the request id. `IFAA_MNO_SDK` Base64-encodes the plain JSON with
            // `DEFAULT`, which can insert line breaks. For any other `process`, including null,
            // `jsonInfo` stays null and no result is delivered.
            if (process == Common.IFAAProcess.IFAA_SIMPLE || process == Common.IFAAProcess.IFAA_SMS) {
                ifaaRequestJson = req.toJsonAes();
                if (process == Common.IFAAProcess.IFAA_SMS) {
                    SmsIfaaAuthRequest smsIfaaRegRequest = new SmsIfaaAuthRequest();
                    smsIfaaRegRequest.setIfaaMsg(ifaaRequestJson);
                    smsIfaaRegRequest.setRequestId(baseInfo.getRequestId());
                    ifaaRequestJson = smsIfaaRegRequest.toJson();
                }
                jsonInfo = new IFAAResult("0", ifaaRequestJson);
            } else if (process == Common.IFAAProcess.IFAA_MNO_SDK) {
                ifaaRequestJson = req.toJson();
                String base64RequestData = Base64.encodeToString(ifaaRequestJson.getBytes(), Base64.DEFAULT);
                jsonInfo = new IFAAResult("0", base64RequestData);
            }
            MyLog.debug("注册响应 ifaaRequestJson is : \n" + ifaaRequestJson);

            sendCompleteStatus();
        }
        if (jsonInfo != null) {
            callback.onResult(jsonInfo);
        }
    }

    /**
     * `callback` is checked for null because it is only assigned in `handleServerResponse`. The UI
     * activities are restarted with `RESULT_COMPLETED` whether or not a callback exists.
     */
    private void sendCompleteStatus() {
        MyLog.debug("sendAuthStatusCodeComplete");
        AuthStatusCode status = AuthStatusCode.RESULT_COMPLETED;
        if (null != callback) {
            callback.onStatus(status);
        }
        if (baseInfo.getUsingDefaultAuthUI()) {
            if (IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT == baseInfo.getAuthType()) {
                FingerPrintAuthActivity.start(baseInfo, status, false);
            } else {
                FaceAuthActivity.start2(false, null, this, baseInfo, status, callback);
            }
        }
    }

    /**
     * Sends the stored `authMessage` again without setting user id or transaction type, unlike
     * `handleServerResponse`. It relies on `handleServerResponse` having stored a message first.
     */
    public final void resumeAuth() {
        AuthenticatorMessage msg = new AuthenticatorMessage(3, 2);
        msg.setData(authMessage);
        baseInfo.getAuthenticator().process(msg, this);
    }

}
