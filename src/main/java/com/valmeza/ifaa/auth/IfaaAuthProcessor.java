/*
 * Runs one biometric authentication round against the device authenticator held in baseInfo.
 * checkAndBuildRequest checks that the device can take part and returns the first request JSON for
 * the server. handleServerMessage stores the caller's callback, validates and base64-decodes the
 * server reply, keeps it as pendingMessage and hands it to the authenticator with this object as
 * the authenticator's callback. The authenticator's calls to onStatus and onResult forward mapped
 * status codes to the callback and, when the default UI is enabled, drive the fingerprint or face
 * activity. On success, onResult packages the authenticator's data into a response whose format
 * depends on process. handleServerMessage must run before those callbacks arrive, because they use
 * the stored callback.
 */
package com.valmeza.ifaa.auth;

import android.Manifest;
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
import com.valmeza.sms.bean.SmsIfaaAuthRequest;
import com.zenletra.sdk.api.AuthenticatorManager;
import com.zenletra.sdk.auth.AuthenticatorCallback;
import com.zenletra.sdk.auth.message.AuthenticatorMessage;
import com.zenletra.sdk.auth.message.AuthenticatorResponse;
import com.zenletra.sdk.util.StringUtils;

/**
 * IFAA 认证处理器.
 */
public final class IfaaAuthProcessor implements AuthenticatorCallback {

    /**
     * Read by onResult: when true, sendCompleteStatus runs before the raw result code is examined;
     * false until setCompleteOnResult is called.
     */
    private boolean completeOnResult = false;

    /**
     * 调用方式.
     */
    private Common.IFAAProcess process = null;

    /**
     * Supplies the authenticator, context, auth type and transaction fields used by every method;
     * stays null if the constructor receives null.
     */
    private IFAABaseInfo baseInfo = null;

    /**
     * 生物认证完成的回调结果.
     */
    private IFAACallback callback = null;

    // 挂起的消息.
    private String pendingMessage;
    /**
     * Set to this only when baseInfo is given; handleServerMessage passes it to the authenticator,
     * while the other methods pass this directly.
     */
    private IfaaAuthProcessor self = null;

    /**
     * A null baseInfo is only logged, so baseInfo and self both stay null.
     */
    public IfaaAuthProcessor(IFAABaseInfo baseInfo) {
        if (StringUtil.isNull(baseInfo)) {
            MyLog.error("传入参数错误, ifaaBaseInfo == null");
        } else {
            this.baseInfo = baseInfo;
            self = this;
        }
    }

    /**
     * 设置调用方式.
     * @param process 调用方式
     */
    public void setProcess(Common.IFAAProcess process) {
        // Chooses the response format built in onResult on success; with null or any value other
        // than IFAA_SIMPLE, IFAA_SMS or IFAA_MNO_SDK, no result is sent on success.
        this.process = process;
    }

    /**
     * 设置收到认证结果时先发送完成状态(参数不起作用, 始终开启).
     * @param isCompleteOnResult true/false
     */
    public void setCompleteOnResult(boolean isCompleteOnResult) {
        this.completeOnResult = true;
    }

    /**
     * 检查是否支持认证,并组装报文.
     * @param action 请求动作
     * @return IFAAResult
     */
    public IFAAResult checkAndBuildRequest(String action) {
        IFAAResult ifaaResult;

        MyLog.debug("开始检查是否支持IFAA");

        // Checks run in order and the first failure returns its code: "1" unsupported, "19" camera
        // permission missing (face only), "4" nothing enrolled, "17" blank device id; code "0"
        // carries the request JSON instead of a message.
        if (!this.baseInfo.getAuthenticator().isSupported()) {
            MyLog.error("当前系统不支持IFAA");
            ifaaResult = new IFAAResult("1", "当前系统不支持IFAA");
            return ifaaResult;
        }

        // The camera permission is checked only for face authentication, against the application
        // context.
        if (IFAAAuthTypeEnum.AUTHTYPE_FACE == baseInfo.getAuthType()) {
            boolean permission = PermissionUtil.checkPermission(baseInfo.getContext()
                    .getApplicationContext(), Manifest.permission.CAMERA);
            if (!permission) {
                ifaaResult = new IFAAResult("19", "尚未获得 android.permission.CAMERA 权限");
                return ifaaResult;
            }
        }

        MyLog.debug("开始检查当前系统是否有录入指纹/人脸");
        if (!this.baseInfo.getAuthenticator().hasEnrolled()) {
            MyLog.error("此设备没有录入指纹/人脸，请录入指纹/人脸后继续，可引导用户跳转到指纹/人脸录入界面");
            ifaaResult = new IFAAResult("4",
                    "此设备没有录入指纹/人脸，请录入指纹/人脸后继续，可引导用户跳转到指纹/人脸录入界面");
            return ifaaResult;
        }

        if (StringUtil.isBlank(this.baseInfo.getAuthenticator().getDeviceId())) {
            MyLog.error("TEE 错误:deviceId == null");
            ifaaResult = new IFAAResult("17", "TEE 错误:deviceId == null");
            return ifaaResult;
        }

        // 注册请求数据.
        IFAARequest request = new IFAARequest();
        request.setVer(baseInfo.getRequestVersion());
        request.setAction(action);
        request.setTransId(baseInfo.getTransactionID());
        request.setTransPayload(baseInfo.getTransactionPayload());
        request.setTransType(baseInfo.getTransactionType());
        request.setUserId(baseInfo.getUserID());
        request.setPackageId(RegHandler.getPackageName(baseInfo.getContext()));
        request.setPlatform("1");
        request.setDeviceId(baseInfo.getAuthenticator().getDeviceId());
        request.setAuthType(baseInfo.getAuthType().getValue());
        request.setIfaaVer(baseInfo.getIfaaVersion());

        // The auth data is fetched with a null second argument, then base64 encoded without line
        // wraps into ifaaMsg; getBytes uses the platform default charset.
        String authData = AuthenticatorManager.getAuthData(baseInfo.getContext(), null);
        MyLog.debug("authData = " + authData);
        request.setIfaaMsg(Base64.encodeToString(authData.getBytes(), Base64.NO_WRAP));
        String ifaaRequestJson = request.toJson();
        MyLog.debug("注册请求 ifaaRequestJson is : \n" + ifaaRequestJson);

        ifaaResult = new IFAAResult("0", ifaaRequestJson);

        return ifaaResult;
    }

    /**
     * 处理服务端结果.
     * @param serverMessage 服务端返回结果
     * @param callback 返回给调用方结果
     */
    public void handleServerMessage(String serverMessage, IFAACallback callback) {
        IFAAResult ifaaResult = null;
        // Stored before any validation so onStatus, onResult and sendCompleteStatus report to this
        // caller; each rejection below reports code "9" and stops before the authenticator is
        // called.
        this.callback = callback;
        MyLog.debug(" 服务器返回数据 ： " + serverMessage);
        if (StringUtil.isBlank(serverMessage)) {
            MyLog.error("返回数据 serverMsg 为空");
            ifaaResult = new IFAAResult("9", "返回数据 serverMsg 为空");
            callback.onResult(ifaaResult);
            return;
        }

        IFAAResponse ifaaResponse = IFAAResponse.fromJson(serverMessage);
        if (StringUtil.isNull(ifaaResponse)) {
            MyLog.error("ifaaResponse == null ");
            ifaaResult = new IFAAResult("9", "ifaaResponse == null ");
            callback.onResult(ifaaResult);
            return;
        }

        MyLog.debug("ifaa.code = " + ifaaResponse.getCode());
        // Only the server code "0000" is accepted; for any other code the server's msg text
        // becomes the error message.
        if (!"0000".equals(ifaaResponse.getCode())) {
            MyLog.error("服务器错误 ： " + ifaaResponse.getMsg());
            ifaaResult = new IFAAResult("9", ifaaResponse.getMsg());
            callback.onResult(ifaaResult);
            return;
        }

        String ifaaMessageBase64 = ifaaResponse.getMsg();
        MyLog.debug("ifaaMessageBase64 = " + ifaaMessageBase64);

        if (null == ifaaMessageBase64) {
            MyLog.error("ifaaMessageBase64 == null ");
            ifaaResult = new IFAAResult("9", "ifaaMessageBase64 == null ");
            callback.onResult(ifaaResult);
            return;
        }

        // 解析结果数据.
        byte[] ifaaMessageByte = Base64.decode(ifaaMessageBase64, Base64.NO_WRAP);
        // Decoded with the default charset; a message that decodes to blank text is rejected
        // below.
        String ifaaMessage = new String(ifaaMessageByte);
        MyLog.debug("ifaaMessage : " + ifaaMessage);
        if (StringUtils.isBlank(ifaaMessage)) {
            MyLog.error("ifaaMessage == null ");
            ifaaResult = new IFAAResult("9", "ifaaMessage == null ");
            callback.onResult(ifaaResult);
            return;
        }

        // Kept so resumeProcessing can later hand the same message to the authenticator again.
        pendingMessage = ifaaMessage;
        // 生物认证与服务端校验数据.
        AuthenticatorMessage authenticatorMessage = new AuthenticatorMessage(2, 2);
        authenticatorMessage.setData(ifaaMessage);
        authenticatorMessage.setUserId(baseInfo.getUserID());
        authenticatorMessage.setTransType(baseInfo.getTransactionType());
        // The user id and transaction type are attached alongside the decoded message; the
        // authenticator reports back through this object's onStatus and onResult.
        baseInfo.getAuthenticator().process(authenticatorMessage, self);
    }

    /**
     * IFAA TEE 认证过程中的状态回调.
     * @param status 返回的状态码
     */
    @Override
    public void onStatus(int status) {
        // Only raw codes 1, 2, 100, 103 and 113 are mapped; any other code is logged, and neither
        // the callback nor the UI sees it.
        MyLog.debug("注册 status : " + status);
        AuthStatusCode statusCode;
        if (status == 1) {
            statusCode = AuthStatusCode.STATUS_WAITING_FOR_INPUT;
        } else if (status == 2) {
            statusCode = AuthStatusCode.STATUS_INPUTTING;
        } else if (status == 103) {
            statusCode = AuthStatusCode.STATUS_NO_MATCH;
        } else if (status == 100) {
            statusCode = AuthStatusCode.RESULT_SUCCESS;
        } else if (status == 113) {
            statusCode = AuthStatusCode.RESULT_TIMEOUT;
        } else {
            MyLog.error("未知状态码 ： " + status);
            return;
        }

        callback.onStatus(statusCode);
        // With the default UI, fingerprint goes to FingerPrintAuthActivity and every other type
        // goes to FaceAuthActivity, each receiving the mapped status.
        if (true == baseInfo.getUsingDefaultAuthUI()) {
            if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                FingerPrintAuthActivity.start(baseInfo, statusCode, true);
            } else {
                FaceAuthActivity.start2(true, this, null, baseInfo, statusCode, callback);
            }
        }
    }

    @Override
    public void onResult(AuthenticatorResponse response) {
        // Maps the raw result to an error code and message. For example, 102 gives "12" and
        // RESULT_CANCELED, unless fingerprint fallback was clicked in the default UI, which gives
        // "16" and RESULT_FALLBACK.
        IFAAResult ifaaResult = null;
        String message = null;
        String errorCode = null;

        MyLog.debug("注册 AUTH Result : " + response.getResult());

        // Sends RESULT_COMPLETED before the result-specific status when completeOnResult is set.
        if (completeOnResult) {
            sendCompleteStatus();
        }

        // For 103 and 129 the message is set only inside the default-UI branch, so without the
        // default UI it stays null.
        if (response.getResult() == 103) {
            AuthStatusCode statusCode = AuthStatusCode.RESULT_FAIL;
            errorCode = "14";

            callback.onStatus(statusCode);
            if (true == baseInfo.getUsingDefaultAuthUI()) {
                if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                    FingerPrintAuthActivity.start(baseInfo, statusCode, true);
                    message = "系统指纹验证失败";
                } else if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FACE) {
                    FaceAuthActivity.start2(true, this, null, baseInfo, statusCode, callback);
                    message = "系统人脸验证失败";
                }
            }
        } else if (response.getResult() == 102) {
            AuthStatusCode statusCode = AuthStatusCode.RESULT_CANCELED;
            errorCode = "12";
            message = "本地认证操作已被取消";
            if (true == baseInfo.getUsingDefaultAuthUI()) {
                if (FingerPrintAuthActivity.isFallbackClicked()) {
                    if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                        if (FingerPrintAuthActivity.isFallbackClicked()) {
                            statusCode = AuthStatusCode.RESULT_FALLBACK;
                            errorCode = "16";
                            message = "认证操作已被取消并跳转到其他操作";
                            FingerPrintAuthActivity.resetFallback(false);
                        }
                    }
                }
            }
            // Sent after the fallback check so the caller receives exactly one of RESULT_CANCELED
            // or RESULT_FALLBACK.
            callback.onStatus(statusCode);
        } else if (response.getResult() == 129) {
            AuthStatusCode statusCode = AuthStatusCode.RESULT_SYSTEMBLOCK;
            errorCode = "15";
            callback.onStatus(statusCode);
            if (true == baseInfo.getUsingDefaultAuthUI()) {
                if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                    FingerPrintAuthActivity.start(baseInfo, statusCode, true);
                    message = "连续多次校验失败，指纹校验被暂时锁定";
                } else {
                    FaceAuthActivity.start2(true, this, null, baseInfo, statusCode, callback);
                    message = "连续多次校验失败，人脸校验被暂时锁定";
                }
            }
        } else if (response.getResult() == 113) {
            AuthStatusCode statusCode = AuthStatusCode.RESULT_TIMEOUT;
            errorCode = "13";
            message = "认证超时";
            callback.onStatus(statusCode);
            if (true == baseInfo.getUsingDefaultAuthUI()) {
                if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                    FingerPrintAuthActivity.start(baseInfo, statusCode, true);
                }
            }
        } else if (response.getResult() == 405) {
            // Results 405 and 406 send no status through the callback; they only set an error code
            // and message.
            errorCode = "17";
            message = "TEE调用返回空";
            MyLog.error("错误 ： RESULT_TEE_INVOKE_RETURN_NULL");
        } else if (response.getResult() == 406) {
            errorCode = "9";
            message = "服务被占用，请勿重复操作.";
            MyLog.error("错误 ： RESULT_SERVICE_BUSY");
        } else {
            if (null != response.getErrorMessage()
                    && response.getErrorMessage().contains("NOT_SUPPORT_ERROR_TYPE")
                    && "Xiaomi".equalsIgnoreCase(Build.BRAND)) {
                // 小米设备上的 NOT_SUPPORT_ERROR_TYPE 错误视为手机系统问题.
                errorCode = "18";
                message = "错误 : 手机系统问题, 请升级系统版本";
            } else {
                // Any other code becomes "17", with the authenticator's error text appended as it
                // stands, even if that text is null.
                errorCode = "17";
                message = "错误 : TEE 认证失败. 错误信息为 " + response.getErrorMessage();
            }
        }

        // Result 100 is also the success code in onStatus; its data is base64 encoded without
        // wraps and wrapped in a new request whose action is "REG".
        if (response.getResult() == 100) { // 成功生命周期.

            String responseData = response.getData();
            MyLog.debug("responseData : " + responseData);
            String ifaaMessageBase64 = Base64.encodeToString(responseData.getBytes(),
                    Base64.NO_WRAP);

            // 组装返回数据,返回给服务器.
            IFAARequest request = new IFAARequest();
            request.setVer(baseInfo.getRequestVersion());
            request.setAction("REG");
            request.setTransId(baseInfo.getTransactionID());
            request.setTransPayload(baseInfo.getTransactionPayload());
            request.setTransType(baseInfo.getTransactionType());
            request.setUserId(baseInfo.getUserID());

            request.setPackageId("com.valmeza.ifaa");

            request.setPlatform("1");
            request.setDeviceId(baseInfo.getAuthenticator().getDeviceId());
            request.setAuthType(baseInfo.getAuthType().getValue());
            request.setIfaaVer(baseInfo.getIfaaVersion());
            request.setIfaaMsg(ifaaMessageBase64);

            String ifaaRequestJson = null;
            // IFAA_SIMPLE and IFAA_SMS use toJsonAes, and SMS also wraps that string with the
            // request id in an SmsIfaaAuthRequest JSON. IFAA_MNO_SDK uses plain JSON, then base64
            // with Base64.DEFAULT, which, unlike NO_WRAP, inserts line breaks.
            if (process == Common.IFAAProcess.IFAA_SIMPLE
                    || process == Common.IFAAProcess.IFAA_SMS) {
                ifaaRequestJson = request.toJsonAes();
                if (process == Common.IFAAProcess.IFAA_SMS) {
                    SmsIfaaAuthRequest smsIfaaAuthRequest = new SmsIfaaAuthRequest();
                    smsIfaaAuthRequest.setIfaaMsg(ifaaRequestJson);
                    smsIfaaAuthRequest.setRequestId(baseInfo.getRequestId());
                    ifaaRequestJson = smsIfaaAuthRequest.toJson();
                }
                ifaaResult = new IFAAResult("0", ifaaRequestJson);
            } else if (process == Common.IFAAProcess.IFAA_MNO_SDK) {
                ifaaRequestJson = request.toJson();
                String s = Base64.encodeToString(ifaaRequestJson.getBytes(), Base64.DEFAULT);
                ifaaResult = new IFAAResult("0", s);
            }

            MyLog.debug("注册响应 ifaaRequestJson is : \n"
                    + ifaaRequestJson);
        } else {  // 失败生命周期.
            // Every failure sends RESULT_COMPLETED here. Only fingerprint failures build an
            // IFAAResult, so for other types the caller learns of the failure through statuses
            // alone.
            sendCompleteStatus();
            if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                ifaaResult = new IFAAResult(errorCode, message);
            }
        }

        // A null result means a non-fingerprint failure or an unmatched process; in either case
        // onResult is not called.
        if (null != ifaaResult) {
            callback.onResult(ifaaResult);
        }
    }

    /**
     * Unlike onStatus and onResult, this null-checks callback, so it can run before
     * handleServerMessage; it still dereferences baseInfo.
     */
    private void sendCompleteStatus() {
        MyLog.debug("sendAuthStatusCodeComplete");

        AuthStatusCode statusCode = AuthStatusCode.RESULT_COMPLETED;
        if (callback != null) {
            callback.onStatus(statusCode);
        }

        if (true == baseInfo.getUsingDefaultAuthUI()) {
            if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT) {
                FingerPrintAuthActivity.start(baseInfo, statusCode, true);
            } else if (baseInfo.getAuthType() == IFAAAuthTypeEnum.AUTHTYPE_FACE) {
                FaceAuthActivity.start2(true, this, null, baseInfo, statusCode, callback);
            }
        }
    }

    /**
     * 使用挂起的消息重新发起 TEE 处理.
     */
    public void resumeProcessing() {
        // Sets only the data, not the user id or transaction type that handleServerMessage adds.
        // Without a prior handleServerMessage, pendingMessage is still null.
        AuthenticatorMessage message = new AuthenticatorMessage(2, 2);
        message.setData(pendingMessage);
        baseInfo.getAuthenticator().process(message, this);
    }

    public void deregister(final String pk) {
        // Uses different constructor arguments from the other messages, with pk as the data. The
        // anonymous callback only logs, so the stored callback gets no status or result and no
        // field changes.
        AuthenticatorMessage msg = new AuthenticatorMessage(4, 2);
        msg.setData(pk);
        MyLog.debug(">> DRG TEE");
        baseInfo.getAuthenticator().process(msg, new AuthenticatorCallback() {
            @Override
            public void onStatus(int i) {
                MyLog.debug("dereg onStatus: " + i);
            }

            @Override
            public void onResult(AuthenticatorResponse response) {
                MyLog.info(">> DRG FINISH : " + response.getResult());
            }
        });
    }
}
