/*
 * Adapts the IFAA fingerprint SDK and the cloud signing core for CompanyCertUtils.
 * checkFingerprintSupport answers synchronously from device capability, fingerprint enrolment and
 * the current user's noPwdLoginStatus. authenticate runs the SDK prompt on a new thread and posts
 * its callbacks back through a Handler. signData finds the key pair for a certificate handle and
 * signs with the given password. A single instance is created lazily and keeps only the auth type.
 */
package com.meltavan.hbhx.couple.util.cert;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.meltavan.cersmanagement.core.ResultFormat;
import com.meltavan.cersmanagementapi.util.GsonUtil;
import com.meltavan.cloudsign.CersManager;
import com.meltavan.cloudsign.model.Password;
import com.meltavan.cloudsign.model.Setting;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.util.UserManager;
import com.valmeza.ifaa.AuthStatusCode;
import com.valmeza.ifaa.IFAAAuthTypeEnum;
import com.valmeza.ifaa.IFAABaseInfo;
import com.valmeza.ifaa.IFAAManager;
import com.valmeza.ifaa.bean.IFAAResult;
import com.valmeza.ifaa.biz.IFAACallback;

/**
 * Wraps IFAAManager for fingerprint checks and authentication, and signs with cloud key pairs
 * through Setting.meltavanCerCore.
 */
public class IfaaUtils {
    /**
     * Same text that authenticate sets inline as the IFAA user id.
     */
    public static final String USER_ID = "isMeAndroid";

    /**
     * Same text that authenticate sets inline as the transaction id.
     */
    public static final String TRANSACTION_ID = "isMeAuth-android-id";

    /**
     * CompanyCertUtils passes this as the code for failures that carry no SDK code.
     */
    public static final String EMPTY_PAYLOAD = "";

    public static final String ERROR_UNKNOWN = "-1";

    public static final String ERROR_ABORTED = "-2";

    public static final String CODE_NOT_ENROLLED = "2031";

    /**
     * CompanyCertUtils reports certificate problems to IfaaCheckCodeListener with this code.
     */
    public static final int CODE_FAILURE = 0;

    /**
     * signData also compares encodeType with this value to decide whether to Base64-encode the
     * data.
     */
    public static final int CODE_SUCCESS = 1;

    @SuppressLint({"StaticFieldLeak"})
    private static volatile IfaaUtils instance;

    private IFAAAuthTypeEnum authType = IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT;

    private IfaaUtils() {}

    /**
     * Double-checked creation: because the field is volatile, the unlocked first check only ever
     * sees a fully built instance; the lock is taken on CersManager.class.
     */
    public static IfaaUtils getInstance() {
        if (instance == null)
            synchronized (CersManager.class) {
                if (instance == null)
                    instance = new IfaaUtils();
            }
        return instance;
    }

    public void checkFingerprintSupport(Context context, IfaaCheckListener listener) {
        // The checks run as device support, then enrolled fingerprints, then the user setting, and
        // the first one that fails picks the unavailable message.
        if (!IFAAManager.getSupportBIOTypes(context).contains(IFAAAuthTypeEnum.AUTHTYPE_FINGERPRINT)) {
            listener.onUnavailable("该设备不支持指纹，无法开启。");
        } else if (!IFAAManager.hasEnrolled(context)) {
            listener.onUnavailable("手机未录入指纹，无法开启。");
        } else {
            User user = UserManager.getInstance().getCurrentUser();
            // A missing user or an empty status counts as disabled; only the exact value "1"
            // enables, and any other value disables.
            if (user == null || StringUtils.isEmpty(user.noPwdLoginStatus)) {
                listener.onDisabled();
            } else if ("1".equals(user.noPwdLoginStatus)) {
                listener.onEnabled();
            } else {
                listener.onDisabled();
            }
        }
    }

    public void signData(String data, String password, String handle, int encodeType, IfaaStringListener listener) {
        // A null handle fails with the same message as a missing key pair.
        if (handle != null) {
            // retCode 0 means a key pair was found; its getMsg text is then passed as the first
            // argument of cloudKeyPairSign.
            ResultFormat result = Setting.meltavanCerCore.getKeyPairByCert(handle);
            if (result.getRetCode() != 0) {
                listener.onFailure("没有找到密钥对，签名失败！");
            } else {
                String sourceEnc = Base64.encodeToString("".getBytes(), 0);
                String pwd = Base64.encodeToString(password.getBytes(), 0);
                String tagEnc = Base64.encodeToString("test".getBytes(), 0);
                // The password parameter is built from the literal 2 and three Base64 strings made
                // with flag 0 (Android's DEFAULT, which ends each with a line break); the password
                // bytes use the platform default charset.
                String param = GsonUtil.toJson(new Password(2, sourceEnc, pwd, tagEnc));
                // encodeType 为 1 时先对原文做 Base64 编码
                String dataEnc = (CODE_SUCCESS == encodeType) ? Base64.encodeToString(data.getBytes(), 2) : data;
                // The data was Base64-encoded with flag 2 (NO_WRAP, no line breaks), so "ab" with
                // encodeType 1 is sent as "YWI=", while any other encodeType sends the data as
                // given.
                ResultFormat ret = Setting.meltavanCerCore.cloudKeyPairSign(result.getMsg(), param, 0, dataEnc);
                // On retCode 0 the signature text is in getMsg; otherwise that text is appended to
                // the failure prefix.
                if (ret.getRetCode() == 0) {
                    listener.onSuccess(ret.getMsg());
                } else {
                    listener.onFailure("签名失败:" + ret.getMsg());
                }
            }
        } else {
            listener.onFailure("没有找到密钥对，签名失败！");
        }
    }

    public void authenticate(Context context, IfaaAuthListener listener) {
        // 在子线程发起认证，回调通过 Handler 切回调用线程
        Handler handler = new Handler();
        new Thread(new Runnable() {
            public void run() {
                IFAABaseInfo data = new IFAABaseInfo(context);
                data.setUserID("isMeAndroid");
                data.setTransactionID("isMeAuth-android-id");
                data.setTransactionPayload("");
                data.setAuthType(authType);
                data.usingDefaultAuthUI("请按压指纹区验证指纹", "请输入密码");
                data.setShowPowerByIfaaTv(false);
                IFAAManager.sAuth(data, new IFAACallback() {
                    public void onStatus(final AuthStatusCode code) {
                        handler.post(new Runnable() {
                            public void run() {
                                listener.onStatus2(code);
                            }
                        });
                    }

                    public void onResult(IFAAResult result) {
                        final String code = result.getCode();
                        final String msg = result.getMsg();
                        // Only result code "0" counts as success, with the result message as the
                        // payload; every other code goes to onFailure together with that code.
                        switch (code) {
                            case "0":
                                handler.post(new Runnable() {
                                    public void run() {
                                        listener.onSuccess(msg);
                                    }
                                });
                                break;
                            default:
                                handler.post(new Runnable() {
                                    public void run() {
                                        listener.onFailure(code, msg);
                                    }
                                });
                                break;
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * checkFingerprintSupport calls exactly one of these for each check.
     */
    public interface IfaaCheckListener {
        void onEnabled();

        void onUnavailable(String error);

        void onDisabled();
    }

    /**
     * CompanyCertUtils.checkFingerprintAvailable feeds this from IfaaCheckListener, folding both
     * unavailability and certificate failures into onCodeResult.
     */
    public interface IfaaCheckCodeListener {
        void onEnabled();

        void onCodeResult(int code, String msg);

        void onDisabled();
    }

    /**
     * From authenticate, onSuccess receives the IFAA result message, onFailure the SDK code with
     * its message, and onStatus2 each status update.
     */
    public interface IfaaAuthListener {
        void onSuccess(String result);

        void onFailure(String code, String msg);

        void onCancel();

        void onStatus2(AuthStatusCode status);
    }

    public interface IfaaStringListener {
        void onSuccess(String result);

        void onFailure(String error);
    }

    public interface IfaaLoadListener {
        void onStart();

        void onSuccess(String result);

        void onFailure(String error);
    }

    public interface IfaaBaseListener {
        void onBaseInfo(IFAABaseInfo info);

        void onError(String error);
    }
}
