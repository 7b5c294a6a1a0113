/*
 * Runs company-certificate operations through one gate, checkCertificate. The gate matches the
 * locally saved record against the device certificate store and then against the server. It drops
 * stale records and deletes server-rejected certificates before reporting exists, not found or
 * error. Most public operations pass it their own CertCheckListener and do their real work only in
 * onExists, reading the saved record again by the same user and enterprise ids to get the
 * certificate handle. Enrolment and update fetch enterprise info first and save the certificate
 * string the SDK returns. Fingerprint methods adapt results to IfaaUtils listener types.
 */
package com.meltavan.hbhx.couple.util.cert;

import android.content.Context;

import com.meltavan.cloudsign.CersManager;
import com.meltavan.cloudsign.model.Cert;
import com.meltavan.cloudsign.model.Setting;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CheckCertificate;
import com.meltavan.hbhx.couple.entity.EnterpriseInfoEntity;
import com.meltavan.hbhx.couple.greendao.table.CertInfo;
import com.meltavan.hbhx.couple.util.PasswordCountUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.valmeza.ifaa.AuthStatusCode;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;
import java.util.Date;

/**
 * 文件描述：企业证书操作工具类
 */
public class CompanyCertUtils {

    /**
     * 检测证书是否存在
     */
    public static void checkCertificate(String userUuid, String entId, final CertCheckListener listener) {
        // The saved record is the starting point; its validity field is what this class passes as
        // the certificate handle to findCertByHandle, signing and deletion.
        final CertInfo info = CertInfoManage.getCertInfoByNumber(userUuid, entId);
        if (info != null) {
            Cert cert = CertUtils.getInstance().findCertByHandle(info.validity);
            String storeError = CertUtils.getInstance().certStoreError();
            if (storeError != null) {
                // An error of the certificate store (such as the SDK's licence refused) is no
                // proof that the cert is gone: the record stays and the error goes to the caller.
                listener.onError(storeError);
            } else if (cert == null) {
                // The record names a certificate the store no longer holds, so the record is
                // dropped and clearCertificates gets the same "0" that enrolment sets as
                // identityType, before reporting not found.
                CertInfoManage.removeCertInfoByNumber(userUuid, entId);
                UserManager.getInstance().clearCertificates("0");
                listener.onNotFound();
            } else {
                // A certificate found with an empty handle counts as an error rather than as
                // missing, so the saved record is kept.
                if (StringUtils.isEmpty(cert.getHandle())) {
                    listener.onError("获取证书异常");
                } else {
                    String sn = cert.getSn();
                    // Only a store certificate with a handle reaches the server check, which is
                    // keyed by its serial number.
                    ApiManage.getInstance().checkCertificate(userUuid, entId, sn, 1,
                            new RxResultListener<CheckCertificate>() {
                                @Override
                                public void onSuccess(String resultCode, String resultMsg, CheckCertificate checkCertificate) {
                                    if (checkCertificate != null) {
                                        if (checkCertificate.checkresult) {
                                            // Even a certificate the server accepts is reported as
                                            // an error while PasswordCountUtil disallows
                                            // passwords, so every operation gated here,
                                            // fingerprint ones included, is blocked for that time.
                                            if (PasswordCountUtil.isPasswordAllowed()) {
                                                listener.onExists();
                                            } else {
                                                listener.onError("证书被冻结，请稍后再试");
                                            }
                                        } else {
                                            // The server rejected the certificate, so it is
                                            // deleted from the store by the record's handle first.
                                            // The local record is removed only when the delete
                                            // answers "0"; any other answer becomes the error text
                                            // and the record stays, so the next check takes this
                                            // path again.
                                            CersManager.getInstance().deleteCert(info.validity, Setting.DELETE_KEY,
                                                    new CersManager.HttpsCallbackStringListener() {
                                                        @Override
                                                        public void onFinish(String response) {
                                                            if ("0".equals(response)) {
                                                                CertInfoManage.removeCertInfoByNumber(userUuid, entId);
                                                                listener.onNotFound();
                                                            } else {
                                                                listener.onError(response);
                                                            }
                                                        }
                                                    });
                                        }
                                    } else {
                                        // A successful call with no body is treated as an error
                                        // carrying the server message.
                                        listener.onError(resultMsg);
                                    }
                                }

                                @Override
                                public void onFailure(String resultCode, String resultMsg) {
                                    listener.onError(resultMsg);
                                }

                                @Override
                                public void onError(Throwable t) {
                                    listener.onError(t.getMessage());
                                }
                            });
                }
            }
        } else {
            // With no saved record, certificates are cleared as in the vanished-certificate case
            // and the result is not found.
            UserManager.getInstance().clearCertificates("0");
            listener.onNotFound();
        }
    }

    /**
     * 申请证书
     */
    public static void applyCertificate(final String userUuid, final String entId, final String password, final CertListener listener) {
        // Enrols only on not found, and that includes the case where the gate has just deleted a
        // server-rejected certificate, so one apply call replaces it.
        checkCertificate(userUuid, entId, new CertCheckListener() {
            @Override
            public void onExists() {
                listener.onFailure("证书已存在");
            }

            @Override
            public void onNotFound() {
                enrollCertificate(userUuid, entId, password, listener);
            }

            @Override
            public void onError(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 注册证书
     */
    private static void enrollCertificate(final String userUuid, final String entId, final String password,
                                          final CertListener listener) {
        // Enterprise info is fetched first because the enrolment User needs the enterprise name
        // and duty_paragraph.
        ApiManage.getInstance().queryEnterpriseInfo(userUuid, entId,
                new RxResultListener<EnterpriseInfoEntity>() {
                    @Override
                    public void onSuccess(String resultCode, String resultMsg, EnterpriseInfoEntity enterpriseInfoEntity) {
                        User user = new User();
                        user.entpriseId = entId;
                        user.userUuid = userUuid;
                        user.identityType = "0";
                        user.entpriseName = enterpriseInfoEntity.enterprise_name;
                        user.duty_paragraph = enterpriseInfoEntity.duty_paragraph;

                        CertUtils.getInstance().applyCloudCert(password, user, 1,
                                new CertUtils.CerCallbackListener() {
                                    @Override
                                    public void onSuccess(String cert) {
                                        // The certificate string from the SDK is saved under the
                                        // user and enterprise ids; checkCertificate reads this
                                        // saved record later.
                                        CertInfoManage.saveCompanyCertInfo(userUuid, entId, cert);
                                        listener.onSuccess("证书申请成功");
                                    }

                                    @Override
                                    public void onFailure(String error) {
                                        listener.onFailure(error);
                                    }
                                });
                    }

                    @Override
                    public void onFailure(String resultCode, String resultMsg) {
                        listener.onFailure(resultMsg);
                    }

                    @Override
                    public void onError(Throwable t) {
                        listener.onFailure(t.getMessage());
                    }
                });
    }

    /**
     * 修改证书密码
     */
    public static void changeCertPassword(final String userUuid, final String entId, final String originPwd, final String newPwd, final CertListener listener) {
        checkCertificate(userUuid, entId, new CertCheckListener() {
            @Override
            public void onExists() {
                // The gate passes no certificate on, so both the record and the store certificate
                // are looked up again for the handle.
                CertInfo info = CertInfoManage.getCertInfoByNumber(userUuid, entId);
                Cert cert = CertUtils.getInstance().findCertByHandle(info.validity);
                // The SDK result text is forwarded as the success message, while enrolment and
                // update send fixed messages.
                CertUtils.getInstance().changeCertPassword(cert.getHandle(), originPwd, newPwd, new CertUtils.CerCallbackListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String error) {
                        listener.onFailure(error);
                    }
                });
            }

            @Override
            public void onNotFound() {
                listener.onFailure("证书不存在或已失效");
            }

            @Override
            public void onError(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 获取证书剩余时长
     */
    public static void getCertRemainingTime(String userUuid, String entId, final CertCheckTimeListener listener) {
        checkCertificate(userUuid, entId, new CertCheckListener() {
            @Override
            public void onExists() {
                CertInfo info = CertInfoManage.getCertInfoByNumber(userUuid, entId);
                Cert cert = CertUtils.getInstance().findCertByHandle(info.validity);
                try {
                    // The end time is parsed with the DF_ENGLISH pattern; text that does not fit
                    // it ends in the ParseException branch.
                    Date endTime = TimeUtil.TimePattern.DF_ENGLISH.createFormat().parse(cert.getEndtime());
                    // Remaining time in milliseconds, negative once the end time has passed: an
                    // end time 90 seconds ahead gives 90000.
                    long ms = endTime.getTime() - new Date().getTime();
                    listener.onRemainingTime(ms);
                } catch (ParseException e) {
                    // A parse failure is reported through onError with the exception message, so
                    // onRemainingTime is not called.
                    ThrowableExtension.printStackTrace(e);
                    listener.onError(e.getMessage());
                }
            }

            @Override
            public void onNotFound() {
                listener.onError("证书不存在或已失效");
            }

            @Override
            public void onError(String error) {
                listener.onError(error);
            }
        });
    }

    /**
     * 更新证书
     */
    public static void updateCertificate(final String userUuid, final String entId, final String password,
                                         final CertListener listener) {
        // The update runs as a chain of three listener classes, CertUpdateCheckListener,
        // CertUpdateEnterpriseListener and CertUpdateCallbackListener, each holding the one before
        // it so the last can reach the ids and the final listener.
        checkCertificate(userUuid, entId, new CertUpdateCheckListener(userUuid, entId, password, listener));
    }

    /**
     * 重置证书密码
     */
    public static void resetCertPassword(final String userUuid, final String entId, final String password,
                                         final CertListener listener) {
        checkCertificate(userUuid, entId, new CertCheckListener() {
            @Override
            public void onExists() {
                final CertInfo info = CertInfoManage.getCertInfoByNumber(userUuid, entId);
                // The old certificate is captured before enrolling, so the handle deleted
                // afterwards is the one the gate found.
                final Cert cert = CertUtils.getInstance().findCertByHandle(info.validity);
                // The new certificate is issued under the new password through the enrolment path
                // before the old one is deleted; if enrolment fails, the old certificate is left
                // in place.
                enrollCertificate(userUuid, entId, password, new CertListener() {
                    @Override
                    public void onSuccess(String msg) {
                        CersManager.getInstance().deleteCert(cert.getHandle(), Setting.DELETE_KEY,
                                new CersManager.HttpsCallbackStringListener() {
                                    @Override
                                    public void onFinish(String response) {
                                        // The delete response text is not read; the success
                                        // message follows once the delete callback arrives.
                                        listener.onSuccess("证书密码重置成功");
                                    }
                                });
                    }

                    @Override
                    public void onFailure(String error) {
                        listener.onFailure(error);
                    }
                });
            }

            @Override
            public void onNotFound() {
                listener.onFailure("证书不存在或已失效");
            }

            @Override
            public void onError(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 密码签名
     */
    public static void signWithCert(String userUuid, String entId, final String password,
                                    final int encodeType, final String data, final CertUtils.CerCallbackListener listener) {
        checkCertificate(userUuid, entId, new CertCheckListener() {
            @Override
            public void onExists() {
                final CertInfo info = CertInfoManage.getCertInfoByNumber(userUuid, entId);
                // Signing uses the record's validity as the handle and the caller's password; data
                // and encodeType go through unchanged.
                CertUtils.getInstance().signWithCert(data, encodeType, password, info.validity,
                        new CertUtils.SignCallbackListener() {
                            @Override
                            public void onSignSuccess(String result) {
                                listener.onSuccess(result);
                            }

                            @Override
                            public void onSignFailure(int errorCode, String error) {
                                // Only the message reaches the CerCallbackListener; the numeric
                                // error code is dropped.
                                listener.onFailure(error);
                            }
                        });
            }

            @Override
            public void onNotFound() {
                listener.onFailure("证书不存在或已失效");
            }

            @Override
            public void onError(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 检测指纹支持情况
     */
    public static void checkFingerprintAvailable(final Context context, String userUuid, String entId,
                                                 final IfaaUtils.IfaaCheckCodeListener listener) {
        checkCertificate(userUuid, entId, new CertCheckListener() {
            @Override
            public void onExists() {
                // Fingerprint support is checked only after the certificate gate, so without a
                // valid company certificate the caller gets a failure code even on a capable
                // device.
                IfaaUtils.getInstance().checkFingerprintSupport(context, new IfaaUtils.IfaaCheckListener() {
                    @Override
                    public void onEnabled() {
                        listener.onEnabled();
                    }

                    @Override
                    public void onDisabled() {
                        listener.onDisabled();
                    }

                    @Override
                    public void onUnavailable(String error) {
                        // Device-side unavailability arrives as code 1, while certificate problems
                        // below use CODE_FAILURE (0), so callers can tell the two apart by code.
                        listener.onCodeResult(1, error);
                    }
                });
            }

            @Override
            public void onNotFound() {
                listener.onCodeResult(IfaaUtils.CODE_FAILURE, "证书不存在或已失效");
            }

            @Override
            public void onError(String error) {
                listener.onCodeResult(IfaaUtils.CODE_FAILURE, error);
            }
        });
    }

    /**
     * 指纹签名
     */
    public static void signByFingerprint(final Context context, String userUuid, String entId, final String data,
                                         final int encodeType, final IfaaUtils.IfaaAuthListener listener) {
        checkCertificate(userUuid, entId, new CertCheckListener() {
            @Override
            public void onExists() {
                // The record is read before authentication starts, so the signing handle is fixed
                // before the fingerprint prompt appears.
                final CertInfo info = CertInfoManage.getCertInfoByNumber(userUuid, entId);
                IfaaUtils.getInstance().authenticate(context, new IfaaUtils.IfaaAuthListener() {
                    @Override
                    public void onSuccess(String password) {
                        // The payload from a successful fingerprint authentication is used as the
                        // signing password.
                        IfaaUtils.getInstance().signData(data, password, info.validity, encodeType,
                                new IfaaUtils.IfaaStringListener() {
                                    @Override
                                    public void onSuccess(String result) {
                                        listener.onSuccess(result);
                                    }

                                    @Override
                                    public void onFailure(String error) {
                                        // Signing errors carry EMPTY_PAYLOAD as their code, while
                                        // authentication failures keep the SDK's own code.
                                        listener.onFailure(IfaaUtils.EMPTY_PAYLOAD, error);
                                    }
                                });
                    }

                    @Override
                    public void onFailure(String errCode, String error) {
                        listener.onFailure(errCode, error);
                    }

                    @Override
                    public void onCancel() {
                        listener.onCancel();
                    }

                    @Override
                    public void onStatus2(AuthStatusCode status) {
                        listener.onStatus2(status);
                    }
                });
            }

            @Override
            public void onNotFound() {
                listener.onFailure(IfaaUtils.EMPTY_PAYLOAD, "证书不存在或已失效");
            }

            @Override
            public void onError(String error) {
                listener.onFailure(IfaaUtils.EMPTY_PAYLOAD, error);
            }
        });
    }

    /**
     * 指纹验证
     */
    public static void authenticateFingerprint(final Context context, String userUuid, String entId,
                                               final IfaaUtils.IfaaAuthListener listener) {
        checkCertificate(userUuid, entId, new CertCheckListener() {
            @Override
            public void onExists() {
                CertInfo info = CertInfoManage.getCertInfoByNumber(userUuid, entId);
                IfaaUtils.getInstance().authenticate(context, new IfaaUtils.IfaaAuthListener() {
                    @Override
                    public void onSuccess(String payload) {
                        // The authentication payload reaches the caller unchanged; nothing is
                        // signed here.
                        listener.onSuccess(payload);
                    }

                    @Override
                    public void onFailure(String errCode, String error) {
                        listener.onFailure(errCode, error);
                    }

                    @Override
                    public void onCancel() {
                        listener.onCancel();
                    }

                    @Override
                    public void onStatus2(AuthStatusCode status) {
                        listener.onStatus2(status);
                    }
                });
            }

            @Override
            public void onNotFound() {
                listener.onFailure(IfaaUtils.EMPTY_PAYLOAD, "证书不存在或已失效");
            }

            @Override
            public void onError(String error) {
                listener.onFailure(IfaaUtils.EMPTY_PAYLOAD, error);
            }
        });
    }

    /**
     * 证书检测回调
     */
    public interface CertCheckListener {
        /**
         * checkCertificate ends each of its paths in exactly one of these three callbacks.
         */
        void onExists();

        void onNotFound();

        void onError(String error);
    }

    /**
     * 证书剩余时长检查回调
     */
    public interface CertCheckTimeListener {
        /**
         * ms is end time minus now and can be negative.
         */
        void onRemainingTime(long ms);

        void onError(String error);
    }

    /**
     * 证书操作回调
     */
    public interface CertListener {
        /**
         * Results and errors are plain text here, with no codes.
         */
        void onSuccess(String msg);

        void onFailure(String error);
    }

    /**
     * 指纹签名
     */
    public static void signWithFingerprint(String password, String userUuid, String entId, String data,
                                           int encodeType, final IfaaUtils.IfaaAuthListener listener) {
        // Unlike signByFingerprint, this skips checkCertificate: the saved record is read directly
        // and the caller supplies the password, so neither the server check nor the
        // PasswordCountUtil check runs.
        CertInfo info = CertInfoManage.getCertInfoByNumber(userUuid, entId);
        IfaaUtils.getInstance().signData(data, password, info.validity, encodeType,
                new IfaaUtils.IfaaStringListener() {
                    @Override
                    public void onSuccess(String result) {
                        listener.onSuccess(result);
                    }

                    @Override
                    public void onFailure(String error) {
                        listener.onFailure(IfaaUtils.EMPTY_PAYLOAD, error);
                    }
                });
    }

}
