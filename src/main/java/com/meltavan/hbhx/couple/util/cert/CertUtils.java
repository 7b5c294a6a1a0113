/*
 * Drives the cloud certificate SDK to apply for, look up, re-key and sign with certificates.
 * Applying is a chain of asynchronous callbacks: applyCloudCert generates a key pair
 * (applyCertWithKeyPair fetches an existing one instead), requestCert builds a certificate request
 * from it, the server's apply_cert call issues the certificate, and importCloudCert stores it. The
 * listener gets the new handle on success, or one onFailure from whichever step failed first.
 * Lookups and signing call Setting.meltavanCerCore synchronously, and signWithCert shares the PIN
 * error counter kept by PasswordCountUtil.
 */
package com.meltavan.hbhx.couple.util.cert;

import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltavan.cersmanagement.core.ResultFormat;
import com.meltavan.cersmanagementapi.util.GsonUtil;
import com.meltavan.cloudsign.CersManager;
import com.meltavan.cloudsign.model.Cert;
import com.meltavan.cloudsign.model.Setting;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.ImportCertEntity;
import com.meltavan.hbhx.couple.util.PasswordCountUtil;

/**
 * 云证书：申请（生成密钥对、证书请求，服务端 apply_cert 签发，导入）、查找、改口令、口令签名
 */
public class CertUtils {

    /** 密钥算法 */
    private static final int KEY_ALG = Setting.ESK_RSA_2048;
    /**
     * Passed together with KEY_ALG to genCloudKeyPair, so the two must describe the same key size.
     */
    private static final int KEY_BITS = 2048;
    /** 企业身份 */
    private static final String IDENTITY_ENTERPRISE = "0";
    /** 口令错误几次后冻结 */
    private static final int MAX_PIN_ERRORS = 5;

    /**
     * volatile so that the double-checked getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile CertUtils instance;

    private CertUtils() {
    }

    /**
     * The lock is taken only while instance is still null, and the second check inside it stops
     * two threads that both saw null from each creating an instance.
     */
    public static CertUtils getInstance() {
        if (instance == null) {
            synchronized (CertUtils.class) {
                if (instance == null) {
                    instance = new CertUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 证书库出错（如 SDK 未授权）时的错误信息，证书库可查时为 null
     */
    public String certStoreError() {
        // Runs the same enumeration that findCertByHandle uses; the SDK's FormatError turns a
        // nonzero code into readable text.
        ResultFormat result = Setting.meltavanCerCore.cloudCertEnum();
        return result.getRetCode() == 0 ? null : CersManager.getInstance().FormatError(result.getRetCode());
    }

    /**
     * 按句柄在证书库中查找证书，没有时返回 null；证书库出错时也返回 null，出错与否由 certStoreError 区分
     */
    public Cert findCertByHandle(String handle) {
        // A null or empty handle returns before the store is touched.
        if (StringUtils.isEmpty(handle)) {
            return null;
        }
        ResultFormat result = Setting.meltavanCerCore.cloudCertEnum();
        if (result.getRetCode() != 0) {
            return null;
        }
        // The enumeration message is a JSON object keyed by certificate handle; the matching entry
        // is serialised again and mapped onto Cert with Gson.
        JsonObject certs = new JsonParser().parse(result.getMsg()).getAsJsonObject();
        JsonElement cert = certs.get(handle);
        return cert == null ? null : GsonUtil.fromJson(cert.toString(), Cert.class);
    }

    /**
     * 证书主题：CN 姓名（企业名称），T 身份证号（企业税号），OU 证书类型（1 实名证书，2 默认证书）；
     * 带上已签发的类型1证书序列号时加 SERIALNUMBER
     */
    public String buildSubjectDn(User user, int type) {
        // Only "0" counts as an enterprise; any other value, null included, builds a personal
        // subject from fullName and identityCard.
        boolean enterprise = IDENTITY_ENTERPRISE.equals(user.identityType);
        String name = enterprise ? user.entpriseName : user.fullName;
        String id = enterprise ? user.duty_paragraph : user.identityCard;
        // Example: a person with fullName "Li,Ming", identityCard "110", type 2 and an empty sn
        // gives "CN=Li\,Ming,T=110,OU=2", which SubjectInfoUtils.parseSubject splits back into the
        // original values.
        StringBuilder subject = new StringBuilder()
                .append("CN=").append(escape(name))
                .append(",T=").append(escape(id))
                .append(",OU=").append(type);
        if (!StringUtils.isEmpty(user.sn)) {
            subject.append(",SERIALNUMBER=").append(escape(user.sn));
        }
        return subject.toString();
    }

    /**
     * Only commas are escaped, which matches the unescaping in SubjectInfoUtils.parseSubject. A
     * null value becomes an empty string, so the key still appears, e.g. "T=".
     */
    private static String escape(String value) {
        return value == null ? "" : value.replace(",", "\\,");
    }

    /**
     * 新生成密钥对并申请证书，成功回调新证书句柄
     */
    public void applyCloudCert(final String password, final User user, final int type, final CerCallbackListener listener) {
        // The password becomes the new key's PIN and is used again when building the certificate
        // request, so both steps must get the same value.
        CersManager.getInstance().genCloudKeyPair(KEY_ALG, KEY_BITS, password, user.userUuid, IfaaUtils.USER_ID,
                new CersManager.HttpsCallbackListener() {
                    @Override
                    public void onFinish(ResultFormat response) {
                        if (response.getRetCode() != 0) {
                            listener.onFailure(errorOf(response));
                        } else {
                            // The success message of key generation is the key id that requestCert
                            // builds the request with; the subject is built now from the current
                            // user fields.
                            requestCert(response.getMsg(), buildSubjectDn(user, type), user, type, password, listener);
                        }
                    }
                });
    }

    /**
     * 用已有证书的密钥对重新申请证书（证书更新），成功回调新证书句柄
     */
    public void applyCertWithKeyPair(String handle, final String subject, final User user, final int type,
                                     final String password, final CerCallbackListener listener) {
        // Unlike applyCloudCert, no key is generated here, and the subject is used exactly as the
        // caller gives it rather than rebuilt.
        CersManager.getInstance().getKeyPairByCert(handle, new CersManager.HttpsCallbackListener() {
            @Override
            public void onFinish(ResultFormat response) {
                if (response.getRetCode() != 0) {
                    listener.onFailure("没有找到密钥对");
                } else {
                    requestCert(response.getMsg(), subject, user, type, password, listener);
                }
            }
        });
    }

    /**
     * 生成证书请求，交服务端签发，导入签发的证书
     */
    private void requestCert(String keyId, String subject, final User user, final int type, String password,
                             final CerCallbackListener listener) {
        // The request uses the same KEY_ALG as the key pair and is unlocked with the caller's
        // password.
        CersManager.getInstance().genCloudCertRequest(subject, keyId, KEY_ALG, password, new CersManager.HttpsCallbackListener() {
            @Override
            public void onFinish(ResultFormat response) {
                if (response.getRetCode() != 0) {
                    listener.onFailure(errorOf(response));
                    return;
                }
                // entId stays null for personal users, so the server call carries an enterprise id
                // only for identity type "0".
                boolean enterprise = IDENTITY_ENTERPRISE.equals(user.identityType);
                String entId = enterprise ? user.entpriseId : null;
                String name = enterprise ? user.entpriseName : user.fullName;
                // Here response.getMsg() is the certificate request produced above; it goes to the
                // server together with the certificate type.
                ApiManage.getInstance().applyCert(user.userUuid, entId, name, response.getMsg(), type,
                        new RxResultListener<ImportCertEntity>() {
                            @Override
                            public void onSuccess(String code, String msg, ImportCertEntity entity) {
                                // A server success without an hcert still ends in onFailure, which
                                // passes on the server message.
                                if (entity == null || StringUtils.isEmpty(entity.hcert)) {
                                    listener.onFailure(msg);
                                    return;
                                }
                                // The same type goes to the import, so the stored certificate
                                // keeps the type it was requested for.
                                CersManager.getInstance().importCloudCert(entity.hcert, type, new CersManager.HttpsCallbackListener() {
                                    @Override
                                    public void onFinish(ResultFormat response) {
                                        if (response.getRetCode() != 0) {
                                            listener.onFailure(errorOf(response));
                                        } else {
                                            // The import result message is handed back as the new
                                            // certificate handle.
                                            listener.onSuccess(response.getMsg());
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String code, String msg) {
                                listener.onFailure(msg);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Network or parsing exceptions reach the listener only as their
                                // message text, which Java allows to be null.
                                listener.onFailure(e.getMessage());
                            }
                        });
            }
        });
    }

    /**
     * 修改证书口令
     */
    public void changeCertPassword(String handle, final String oldPassword, final String newPassword,
                                   final CerCallbackListener listener) {
        // The key pair behind the certificate handle is looked up first, because the PIN is
        // changed on that key pair.
        CersManager.getInstance().getKeyPairByCert(handle, new CersManager.HttpsCallbackListener() {
            @Override
            public void onFinish(ResultFormat response) {
                if (response.getRetCode() != 0) {
                    listener.onFailure("没有找到密钥对");
                    return;
                }
                CersManager.getInstance().changeCloudKeyPin(response.getMsg(), oldPassword, newPassword,
                        new CersManager.HttpsCallbackStringListener() {
                            @Override
                            public void onFinish(String ret) {
                                // This SDK call reports its result as a string code: "0" means
                                // success, and any other value is parsed as an integer and
                                // formatted by FormatError.
                                if ("0".equals(ret)) {
                                    listener.onSuccess("证书密码修改成功");
                                } else {
                                    listener.onFailure(CersManager.getInstance().FormatError(Integer.parseInt(ret)));
                                }
                            }
                        });
            }
        });
    }

    /**
     * 用证书口令签名：encodeType 为 1 时先对原文做 Base64 编码。
     * 口令错误计数：30分钟内错5次冻结，签名成功清零
     */
    public void signWithCert(String data, int encodeType, String password, String handle,
                             final SignCallbackListener listener) {
        // The freeze check runs before any key lookup, so a frozen state fails with code -1
        // without calling the SDK or changing the counter.
        if (!PasswordCountUtil.isPasswordAllowed()) {
            listener.onSignFailure(-1, "证书被冻结，请稍后再试");
            return;
        }
        ResultFormat keyPair = Setting.meltavanCerCore.getKeyPairByCert(handle);
        if (keyPair.getRetCode() != 0) {
            // A missing key pair reports the SDK code and leaves the error count unchanged.
            listener.onSignFailure(keyPair.getRetCode(), "没有找到密钥对，签名失败！");
            return;
        }
        // The bytes come from data.getBytes() in the platform default charset and are encoded
        // without line breaks.
        String dataEnc = (IfaaUtils.CODE_SUCCESS == encodeType) ? Base64.encodeToString(data.getBytes(), Base64.NO_WRAP) : data;
        // Signing runs synchronously on the caller's thread, using the key id from the lookup
        // above.
        ResultFormat ret = Setting.meltavanCerCore.cloudKeyPairSign(keyPair.getMsg(), password, 0, dataEnc);
        if (ret.getRetCode() == 0) {
            PasswordCountUtil.resetPasswordErrorCount();
            listener.onSignSuccess(ret.getMsg());
        } else {
            // Every nonzero sign result counts as a PIN error. Example: a returned count of 3
            // gives "证书密码错误，还可输入2次", while a count of 5 or more gives the frozen message.
            int count = PasswordCountUtil.refreshAndGetCount();
            String message = count >= MAX_PIN_ERRORS ? "证书被冻结，请稍后再试"
                    : "证书密码错误，还可输入" + (MAX_PIN_ERRORS - count) + "次";
            listener.onSignFailure(ret.getRetCode(), message);
        }
    }

    /**
     * Uses the SDK's own message and falls back to FormatError of the code only when that message
     * is empty.
     */
    private static String errorOf(ResultFormat response) {
        return StringUtils.isEmpty(response.getMsg())
                ? CersManager.getInstance().FormatError(response.getRetCode()) : response.getMsg();
    }

    /**
     * 证书操作回调
     */
    public interface CerCallbackListener {
        void onSuccess(String result);

        void onFailure(String error);
    }

    /**
     * 签名流程回调；onSignStart 在用户放弃认证时回调
     */
    public interface CerSignListener {
        void onSuccess(String result);

        void onFailure(String error);

        /**
         * The default body is empty, so implementers that do not care about abandonment need not
         * override it.
         */
        default void onSignStart() {
        }
    }

    /**
     * 签名结果回调
     */
    public interface SignCallbackListener {
        void onSignSuccess(String result);

        void onSignFailure(int errorCode, String error);
    }
}
