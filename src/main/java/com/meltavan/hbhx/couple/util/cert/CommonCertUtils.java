/*
 * Routes certificate work by identity type: "0" goes to CompanyCertUtils with the enterprise id,
 * and any other value, null included, goes to PersonCertUtils with the user UUID alone. Most
 * methods only pick the branch and pass their arguments and listener through unchanged. checkCert
 * adapts the result callbacks, and verifyPin fixes the certificate type to 2. The applyCert
 * overload without a listener opens the password page through ARouter instead.
 */
package com.meltavan.hbhx.couple.util.cert;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltavan.hbhx.couple.util.ARouterUtil;

/**
 * 证书操作入口：按身份类型（"0"企业，其他为个人）转给 CompanyCertUtils 或 PersonCertUtils
 */
public class CommonCertUtils {

    private static final String IDENTITY_ENTERPRISE = "0";

    /**
     * Null-safe, because the constant is the receiver of equals.
     */
    private static boolean isEnterprise(String identityType) {
        return IDENTITY_ENTERPRISE.equals(identityType);
    }

    /**
     * 检查当前身份的证书：有效时 onCheckPass，没有证书时 onCheckComplete，出错时 onCheckError
     */
    public static void checkCert(String userUuid, String entId, String identityType, final CertCheckListener listener) {
        // One adapter serves both branches: exists maps to onCheckPass, not found to
        // onCheckComplete and error to onCheckError.
        CompanyCertUtils.CertCheckListener callback = new CompanyCertUtils.CertCheckListener() {
            @Override
            public void onExists() {
                listener.onCheckPass();
            }

            @Override
            public void onNotFound() {
                listener.onCheckComplete();
            }

            @Override
            public void onError(String error) {
                listener.onCheckError(error);
            }
        };
        if (isEnterprise(identityType)) {
            CompanyCertUtils.checkCertificate(userUuid, entId, callback);
        } else {
            PersonCertUtils.verifyCertificate(userUuid, callback);
        }
    }

    /**
     * 证书剩余有效时长（毫秒）
     */
    public static void checkCertTime(String userUuid, String entId, String identityType,
                                     CompanyCertUtils.CertCheckTimeListener listener) {
        // Results reach the caller's CertCheckTimeListener directly; nothing here converts them.
        if (isEnterprise(identityType)) {
            CompanyCertUtils.getCertRemainingTime(userUuid, entId, listener);
        } else {
            PersonCertUtils.getCertificateRemainingTime(userUuid, listener);
        }
    }

    /**
     * 打开设置证书密码、申请证书页
     */
    public static void applyCert(String entId, String identityType) {
        // The extras carry the identity type and enterprise id to the page; entId may be null for
        // personal users and is passed on unchanged.
        ARouter.getInstance().build(ARouterUtil.PERSON_SURE_NAME_CERT_PASSWORD_PATH)
                .withString("type", identityType)
                .withString("enterpriseId", entId)
                .navigation();
    }

    /**
     * 申请证书
     */
    public static void applyCert(String userUuid, String entId, String password, String identityType,
                                 CompanyCertUtils.CertListener listener) {
        // For personal users entId is dropped and only the UUID and password are forwarded.
        if (isEnterprise(identityType)) {
            CompanyCertUtils.applyCertificate(userUuid, entId, password, listener);
        } else {
            PersonCertUtils.applyCertificate(userUuid, password, listener);
        }
    }

    /**
     * 证书口令签名；个人按 certType 选证书（1 实名证书，2 默认证书）
     */
    public static void certSign(int certType, String userUuid, String entId, String data, int encodeType,
                                String password, String identityType, CertUtils.CerCallbackListener listener) {
        if (isEnterprise(identityType)) {
            // certType is not passed for enterprises, so the choice between type 1 and type 2
            // applies only to personal users.
            CompanyCertUtils.signWithCert(userUuid, entId, password, encodeType, data, listener);
        } else {
            PersonCertUtils.signDocument(certType, userUuid, data, encodeType, password, listener);
        }
    }

    /**
     * 校验证书口令：用口令对 data 签名，个人用默认证书（改口令只改它）
     */
    public static void verifyPin(String userUuid, String entId, String data, int encodeType, String password,
                                 String identityType, CertUtils.CerCallbackListener listener) {
        // Passing 2 selects the default certificate for personal users, while enterprises ignore
        // it. A successful signature means the PIN is correct.
        certSign(2, userUuid, entId, data, encodeType, password, identityType, listener);
    }

    /**
     * 检查证书和指纹免密是否可用
     */
    public static void checkIfaaEnabled(Context context, String userUuid, String entId, String identityType,
                                        IfaaUtils.IfaaCheckCodeListener listener) {
        if (isEnterprise(identityType)) {
            CompanyCertUtils.checkFingerprintAvailable(context, userUuid, entId, listener);
        } else {
            PersonCertUtils.checkIfaaWithCertificate(context, userUuid, listener);
        }
    }

    /**
     * 指纹认证，成功回调认证结果（签名时作证书口令）
     */
    public static void ifaaAuthenticate(Context context, String userUuid, String entId, String identityType,
                                        IfaaUtils.IfaaAuthListener listener) {
        if (isEnterprise(identityType)) {
            CompanyCertUtils.authenticateFingerprint(context, userUuid, entId, listener);
        } else {
            // The listener is passed straight on, so whatever the chosen branch reports reaches
            // the caller unchanged.
            PersonCertUtils.authorizeIfaa(context, userUuid, listener);
        }
    }

    /**
     * 用指纹认证结果签名
     */
    public static void ifaaSign(int certType, String password, String userUuid, String entId, String data,
                                String identityType, int encodeType, IfaaUtils.IfaaAuthListener listener) {
        if (isEnterprise(identityType)) {
            // Here password is the fingerprint authentication result, which serves as the
            // certificate PIN.
            CompanyCertUtils.signWithFingerprint(password, userUuid, entId, data, encodeType, listener);
        } else {
            PersonCertUtils.signIfaaDocument(certType, password, userUuid, data, encodeType, listener);
        }
    }

    /**
     * 证书检查回调
     */
    public interface CertCheckListener {
        /** 证书有效 */
        void onCheckPass();

        /** 没有可用证书 */
        void onCheckComplete();

        /**
         * Receives the error message from the underlying check.
         */
        void onCheckError(String error);
    }
}
