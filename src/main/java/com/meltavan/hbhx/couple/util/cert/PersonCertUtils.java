/*
 * Manages a user's pair of personal certificates in a cloud-sign SDK store: it checks, issues,
 * renews, re-passwords and signs with them, and hooks them to IFAA fingerprint checks. A local
 * CertInfo record maps the user id to two store handles: validity for the type-1 certificate and
 * issuer for the type-2 one. Most public methods first run verifyCertificate. It reconciles that
 * record with the store and the server, and the method goes on only in its onExists branch;
 * checkIfaa and the signIfaaDocument pair skip it. Every step is asynchronous, and each callback's
 * result picks the next call. The record is shared state: issueCertificate and updateCertificate
 * write it, verification and revocation remove it, and later callbacks read it again.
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
import com.meltavan.hbhx.couple.greendao.table.CertInfo;
import com.meltavan.hbhx.couple.util.PasswordCountUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.valmeza.ifaa.AuthStatusCode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述：<个人证书相关工具类>
 *
 */
public class PersonCertUtils {

    /**
     * 验证证书
     * 1.根据UUID查本地证书记录
     * 2.本地无记录或两个证书都不存在，清除记录并回调不存在（证书库出错时保留记录并回调错误）
     * 3.只存在一个证书，删除另一个证书并清除本地记录
     * 4.两个证书都存在，向服务器校验两个证书状态
     *
     * @param userId   个人用户UUID
     * @param callback 回调
     */
    public static void verifyCertificate(String userId, final CompanyCertUtils.CertCheckListener callback) {
        // The record is keyed by the user id. A null record skips the store entirely and goes to
        // the last branch.
        final CertInfo certInfo = CertInfoManage.getCertInfoByName(userId);
        if (certInfo != null) {
            // A null lookup here is not acted on until the store error below has been checked, so
            // a failed store is never mistaken for missing certificates.
            Cert player = CertUtils.getInstance().findCertByHandle(certInfo.validity);
            Cert issuer = CertUtils.getInstance().findCertByHandle(certInfo.issuer);
            String storeError = CertUtils.getInstance().certStoreError();
            // An error of the certificate store (such as the SDK's licence refused) is no proof
            // that the certificates are gone: the record stays and the error goes to the caller.
            if (storeError != null) {
                callback.onError(storeError);
            } else if (player == null && issuer == null) {
                // Both certificates are gone, so the record and the user's stored certificate
                // setting are both cleared before onNotFound. A caller such as applyCertificate
                // can then issue a new pair from an empty state.
                CertInfoManage.removePersonCertInfo(userId);
                UserManager.getInstance().clearCertificates("1");
                callback.onNotFound();
            } else if (player == null) {
                /**
                 * 第一个证书不存在:
                 * 删除另一个证书,清除本地记录
                 */
                CersManager.getInstance().deleteCert(
                        certInfo.issuer, Setting.DELETE_KEY, new CersManager.HttpsCallbackStringListener() {
                            @Override
                            public void onFinish(String response) {
                                // Only a response of "0" counts as a completed delete. Then the
                                // record is removed and onNotFound is sent. Any other response
                                // text is passed to onError as the message and the record is left
                                // as it was. Unlike the both-missing branch above, the user's
                                // certificate setting is not cleared here.
                                if ("0".equals(response)) {
                                    CertInfoManage.removePersonCertInfo(userId);
                                    callback.onNotFound();
                                } else {
                                    callback.onError(response);
                                }
                            }
                        });
            } else if (issuer == null) {
                /**
                 * 第二个证书不存在:
                 * 删除另一个证书,清除本地记录
                 */
                CersManager.getInstance().deleteCert(
                        certInfo.validity, Setting.DELETE_KEY, new CersManager.HttpsCallbackStringListener() {
                            @Override
                            public void onFinish(String response) {
                                // Same rule as the branch above, mirrored: the surviving type-1
                                // certificate is deleted. The record is removed only on "0".
                                if ("0".equals(response)) {
                                    CertInfoManage.removePersonCertInfo(userId);
                                    callback.onNotFound();
                                } else {
                                    callback.onError(response);
                                }
                            }
                        });
            } else if (StringUtils.isEmpty(issuer.getHandle()) || StringUtils.isEmpty(player.getHandle())) {
                // Both certificates resolve but one has an empty handle. Nothing is deleted and
                // the record stays, so the same error repeats on the next call until the store
                // changes.
                callback.onError("获取证书异常");
            } else {
                /**
                 * 两个证书状态是否符合要求
                 * a.校验生效证书
                 * b.校验备用证书
                 */
                ApiManage.getInstance().checkCertificate(userId, null, player.getSn(), 1,
                        new RxResultListener<com.meltavan.hbhx.couple.entity.CheckCertificate>() {
                            // This first server check is for the type-1 certificate's serial. The
                            // type-2 check runs only after this one passes, so a rejected type-1
                            // certificate costs one request, not two.
                            @Override
                            public void onSuccess(String code, String msg, com.meltavan.hbhx.couple.entity.CheckCertificate checkCertificate) {
                                if (checkCertificate != null) {
                                    // A false checkresult revokes both certificates, not just the
                                    // rejected one, so the user never keeps half a pair.
                                    if (checkCertificate.checkresult) {
                                        // This second check is for the type-2 certificate's
                                        // serial, with type 2 as the kind argument.
                                        ApiManage.getInstance().checkCertificate(userId, null, issuer.getSn(), 2,
                                                new RxResultListener<com.meltavan.hbhx.couple.entity.CheckCertificate>() {
                                                    @Override
                                                    public void onSuccess(String code, String msg, com.meltavan.hbhx.couple.entity.CheckCertificate checkCertificate) {
                                                        if (checkCertificate != null) {
                                                            if (checkCertificate.checkresult) {
                                                                // Even with both certificates accepted, onExists is
                                                                // given only when PasswordCountUtil allows a
                                                                // password attempt. Otherwise an error is reported
                                                                // and nothing is deleted.
                                                                if (PasswordCountUtil.isPasswordAllowed()) {
                                                                    callback.onExists();
                                                                } else {
                                                                    callback.onError("证书被冻结，请稍后再试");
                                                                }

                                                            } else {
                                                                /**
                                                                 * b.撤销两个证书
                                                                 */
                                                                revokeCertificatePair(certInfo, userId,
                                                                        callback);
                                                            }
                                                        } else {
                                                            // A success callback with a null body is treated as
                                                            // an error, using the server's message.
                                                            callback.onError(msg);
                                                        }
                                                    }

                                                    // The server's code is dropped here. Only its
                                                    // message reaches the caller.
                                                    @Override
                                                    public void onFailure(String code, String msg) {
                                                        callback.onError(msg);
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        // getMessage() can be null for some throwables, so
                                                        // the caller's onError may receive null.
                                                        callback.onError(e.getMessage());
                                                    }
                                                });

                                    } else {
                                        /**
                                         * a.撤销两个证书
                                         */
                                        revokeCertificatePair(certInfo, userId, callback);
                                    }
                                } else {
                                    // Same null-body rule as for the second check.
                                    callback.onError(msg);
                                }
                            }

                            @Override
                            public void onFailure(String code, String msg) {
                                callback.onError(msg);
                            }

                            @Override
                            public void onError(Throwable e) {
                                callback.onError(e.getMessage());
                            }
                        });
            }
        } else {
            /**
             * 本地无证书记录:
             * 更新用户配置信息
             */
            UserManager.getInstance().clearCertificates("1");
            // With no record, only the user's certificate setting is cleared and the store is not
            // touched. Any certificates in the store that no record names stay there.
            callback.onNotFound();
        }
    }

    /**
     * 撤销两个证书
     */
    private static void revokeCertificatePair(final CertInfo certInfo, final String userId, final CompanyCertUtils.CertCheckListener callback) {
        // The type-2 delete starts only after the type-1 delete returns "0", and the record is
        // removed only after both succeed. If the first delete fails, nothing changes. If the
        // second fails, the type-1 certificate is gone while the record still names it. The next
        // verifyCertificate then takes the missing-type-1 branch and deletes the leftover type-2
        // certificate.
        CersManager.getInstance().deleteCert(
                certInfo.validity, Setting.DELETE_KEY, new CersManager.HttpsCallbackStringListener() {
                    @Override
                    public void onFinish(String response) {
                        if ("0".equals(response)) {
                            CersManager.getInstance().deleteCert(
                                    certInfo.issuer, Setting.DELETE_KEY, new CersManager.HttpsCallbackStringListener() {
                                        @Override
                                        public void onFinish(String response) {
                                            if ("0".equals(response)) {
                                                /**
                                                 * 删除本地证书记录
                                                 */
                                                CertInfoManage.removePersonCertInfo(userId);
                                                // Reporting onNotFound after revocation lets
                                                // applyCertificate go straight on to issuing a fresh
                                                // pair.
                                                callback.onNotFound();
                                            } else {
                                                callback.onError(response);
                                            }
                                        }
                                    });
                        } else {
                            callback.onError(response);
                        }
                    }
                });
    }

    /**
     * Issues a new pair only when verification reports none; an existing valid pair is a failure.
     * Verification may itself revoke a pair the server rejects, so one call here can delete the
     * old certificates and then issue new ones.
     */
    public static void applyCertificate(final String userId, final String certPassword, final CompanyCertUtils.CertListener listener) {

        verifyCertificate(userId, new CompanyCertUtils.CertCheckListener() {

            @Override
            public void onNotFound() {
                // The password reaches issueCertificate unchanged. Both new certificates are
                // applied for with it.
                issueCertificate(userId, certPassword, listener);
            }

            @Override
            public void onExists() {
                listener.onFailure("证书已存在");
            }

            @Override
            public void onError(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 申请个人证书:
     * 1.申请类型1证书
     * 2.申请类型2证书,失败时删除第一个证书
     */
    private static void issueCertificate(final String userId, final String certPassword, final CompanyCertUtils.CertListener listener) {

        // The user's profile is fetched first, because the name and identity number come from the
        // server, not from the caller.
        ApiManage.getInstance().queryUserInfo(userId, new RxResultListener<com.meltavan.hbhx.couple.apientity.QueryUserInfoEntity>() {
            @Override
            public void onSuccess(String code, String msg, com.meltavan.hbhx.couple.apientity.QueryUserInfoEntity aPersonalInfo) {
                // A null entity or user is a failure carrying the server's message, and no
                // certificate request is made.
                if (aPersonalInfo != null && aPersonalInfo.user != null) {
                    final com.meltavan.hbhx.couple.apientity.User user = aPersonalInfo.user;
                    final com.meltavan.hbhx.couple.apientity.User newUser = new com.meltavan.hbhx.couple.apientity.User();
                    // newUser gets only these four fields, plus sn later. Nothing else from the
                    // fetched user is copied into the request.
                    newUser.identityType = "1";
                    newUser.userUuid = userId;
                    newUser.fullName = user.fullName;
                    newUser.identityCard = user.identityCard;
                    // The type-1 certificate is applied for first. The type-2 request needs its
                    // serial.
                    CertUtils.getInstance().applyCloudCert(certPassword, newUser, 1, new CertUtils.CerCallbackListener() {
                        @Override
                        public void onSuccess(final String handle) {
                            // The record is saved at once with the type-1 handle and a null
                            // issuer. The half-made pair is therefore on record before the second
                            // request starts.
                            CertInfoManage.savePersonCertInfo(userId, handle, null);
                            Cert playerCert = CertUtils.getInstance().findCertByHandle(handle);
                            // The type-2 request is built from newUser with the new type-1
                            // certificate's serial set, so it is applied for only after the type-1
                            // certificate can be found in the store.
                            newUser.sn = playerCert.getSn();
                            CertUtils.getInstance().applyCloudCert(certPassword, newUser, 2, new CertUtils.CerCallbackListener() {
                                @Override
                                public void onSuccess(String certHandle) {
                                    // The record is rewritten with both handles, and only then is
                                    // success reported.
                                    CertInfoManage.savePersonCertInfo(userId, handle, certHandle);
                                    listener.onSuccess("证书申请成功");
                                }

                                @Override
                                public void onFailure(final String message) {
                                    // Type 2 failed, so the new type-1 certificate is deleted. On
                                    // "0" the record is removed and the original type-2 message is
                                    // reported. Otherwise the delete response is reported, and the
                                    // record keeps the type-1 handle with a null issuer.
                                    CersManager.getInstance().deleteCert(handle, Setting.DELETE_KEY, new CersManager.HttpsCallbackStringListener() {
                                        @Override
                                        public void onFinish(String response) {
                                            if ("0".equals(response)) {
                                                CertInfoManage.removePersonCertInfo(userId);
                                                listener.onFailure(message);
                                            } else {
                                                listener.onFailure(response);
                                            }

                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onFailure(String message) {
                            // Type 1 failed before anything was saved, so there is nothing to
                            // undo.
                            listener.onFailure(message);
                        }
                    });
                } else {
                    listener.onFailure(msg);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                listener.onFailure(msg);
            }

            @Override
            public void onError(Throwable e) {
                listener.onFailure(e.getMessage());
            }
        });


    }

    /**
     * Changes the password of both certificates: the type-1 (validity) certificate first, then the
     * type-2 (issuer) certificate. A failure on the first changes neither.
     */
    public static void signWithCertificate(final String userId, final String oldPassword, final String newPassword, final CompanyCertUtils.CertListener listener) {
        // Passwords are changed only for a pair that verification accepts. A missing or revoked
        // pair fails with a fixed message.
        verifyCertificate(userId, new CompanyCertUtils.CertCheckListener() {

            @Override
            public void onNotFound() {
                listener.onFailure("证书不存在或已失效");
            }

            @Override
            public void onExists() {
                // The record is read again here, not taken from verification, because onExists
                // carries no data.
                final CertInfo certInfo = CertInfoManage.getCertInfoByName(userId);
                Cert player = CertUtils.getInstance().findCertByHandle(certInfo.validity);
                // Both changes use the same old and new password. If the type-2 change fails, the
                // type-1 certificate already has the new password while type 2 keeps the old one,
                // and the listener only gets the message.
                CertUtils.getInstance().changeCertPassword(player.getHandle(), oldPassword, newPassword, new CertUtils.CerCallbackListener() {
                    @Override
                    public void onSuccess(String playerMessage) {
                        Cert cert = CertUtils.getInstance().findCertByHandle(certInfo.issuer);
                        CertUtils.getInstance().changeCertPassword(cert.getHandle(), oldPassword, newPassword, new CertUtils.CerCallbackListener() {
                            @Override
                            public void onSuccess(String message) {
                                // The listener receives the message from the second change.
                                listener.onSuccess(message);
                            }

                            @Override
                            public void onFailure(String message) {
                                listener.onFailure(message);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        listener.onFailure(message);
                    }
                });
            }

            @Override
            public void onError(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * Reports the milliseconds left until the type-2 certificate's end time, after verification
     * has accepted the pair.
     */
    public static void getCertificateRemainingTime(final String userId, final CompanyCertUtils.CertCheckTimeListener listener) {
        verifyCertificate(userId, new CompanyCertUtils.CertCheckListener() {
            @Override
            public void onExists() {
                CertInfo certInfo = CertInfoManage.getCertInfoByName(userId);
                Cert playeCert = CertUtils.getInstance().findCertByHandle(certInfo.validity);
                Cert issuerCert = CertUtils.getInstance().findCertByHandle(certInfo.issuer);
                long end;
                try {
                    SimpleDateFormat df = TimeUtil.TimePattern.DF_ENGLISH.createFormat();
                    // Only the type-2 certificate's end time is used. It is parsed with the
                    // DF_ENGLISH pattern from TimeUtil.
                    Date endTime = df.parse(issuerCert.getEndtime());
                    // Example: an end time one day ahead gives about 86,400,000. An end time
                    // already past gives a negative number, which is still sent to
                    // onRemainingTime.
                    end = endTime.getTime() - new Date().getTime();
                    listener.onRemainingTime(end);
                } catch (ParseException e) {
                    e.printStackTrace();
                    // An end time the pattern cannot parse goes to onError with the parser's
                    // message.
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
     * Renews both certificates of an accepted pair by passing each existing handle to
     * applyCertWithKeyPair, then records the new handles.
     */
    public static void updateCertificate(final String userId, final String certPassword, final CompanyCertUtils.CertListener listener) {
        verifyCertificate(userId, new CompanyCertUtils.CertCheckListener() {

            @Override
            public void onNotFound() {
                listener.onFailure("证书不存在或已失效");
            }

            @Override
            public void onExists() {
                ApiManage.getInstance().queryUserInfo(userId, new RxResultListener<com.meltavan.hbhx.couple.apientity.QueryUserInfoEntity>() {
                    @Override
                    public void onSuccess(String code, String msg, com.meltavan.hbhx.couple.apientity.QueryUserInfoEntity aPersonalInfo) {
                        if (aPersonalInfo != null && aPersonalInfo.user != null) {
                            final com.meltavan.hbhx.couple.apientity.User user = aPersonalInfo.user;
                            final com.meltavan.hbhx.couple.apientity.User newUser = new com.meltavan.hbhx.couple.apientity.User();
                            newUser.identityType = "1";
                            newUser.userUuid = userId;
                            newUser.fullName = user.fullName;
                            newUser.identityCard = user.identityCard;
                            // The old handles are read here, before the record is overwritten
                            // below.
                            final CertInfo certInfo = CertInfoManage.getCertInfoByName(userId);
                            Cert playerCert = CertUtils.getInstance().findCertByHandle(certInfo.validity);
                            final Cert issuer = CertUtils.getInstance().findCertByHandle(certInfo.issuer);

                            // The type-1 request reuses the current certificate's subject. The
                            // type-2 subject is built afresh after the new serial is known.
                            CertUtils.getInstance().applyCertWithKeyPair(playerCert.getHandle(), playerCert.getSubject(), newUser, 1, certPassword, new CertUtils.CerCallbackListener() {
                                @Override
                                public void onSuccess(String handle) {
                                    // The record is saved with the new type-1 handle and the old
                                    // type-2 handle before the second request. If that request
                                    // fails, the record stays in this mixed state.
                                    CertInfoManage.savePersonCertInfo(userId, handle, issuer.getHandle());
                                    Cert playerCert = CertUtils.getInstance().findCertByHandle(handle);
                                    newUser.sn = playerCert.getSn();
                                    // The type-2 subject is built from newUser after sn is set, so
                                    // it reflects the new type-1 serial.
                                    String reqSubject = CertUtils.getInstance().buildSubjectDn(newUser, 2);
                                    CertUtils.getInstance().applyCertWithKeyPair(issuer.getHandle(), reqSubject, newUser, 2, certPassword, new CertUtils.CerCallbackListener() {
                                        @Override
                                        public void onSuccess(String certhandle) {
                                            // Both new handles are recorded, and only then is
                                            // success reported.
                                            CertInfoManage.savePersonCertInfo(userId, handle, certhandle);
                                            listener.onSuccess("证书更新成功");
                                        }

                                        @Override
                                        public void onFailure(String message) {
                                            // A type-2 failure is passed on as is. The record
                                            // keeps the state saved above.
                                            listener.onFailure(message);
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(String message) {
                                    listener.onFailure(message);
                                }
                            });
                        } else {
                            listener.onFailure(msg);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        listener.onFailure(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailure(e.getMessage());
                    }
                });
            }

            @Override
            public void onError(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * Resets the password by issuing a whole new pair with the new password and then deleting the
     * old pair. The old password is never needed.
     */
    public static void resetCertificatePassword(final String userId, final String certPassword, final CompanyCertUtils.CertListener listener) {
        verifyCertificate(userId, new CompanyCertUtils.CertCheckListener() {

            @Override
            public void onNotFound() {
                listener.onFailure("证书不存在或已失效");
            }

            @Override
            public void onExists() {
                // The old certificates are captured before issueCertificate runs, because
                // afterwards the record names only the new pair.
                final CertInfo certInfo = CertInfoManage.getCertInfoByName(userId);
                final Cert playerCert = CertUtils.getInstance().findCertByHandle(certInfo.validity);
                final Cert issuer = CertUtils.getInstance().findCertByHandle(certInfo.issuer);
                issueCertificate(userId, certPassword, new CompanyCertUtils.CertListener() {
                    @Override
                    public void onSuccess(String message) {
                        // The old pair is deleted in order, type 1 then type 2. Neither response
                        // is checked, so the listener hears success whatever the deletes return.
                        CersManager.getInstance().deleteCert(playerCert.getHandle(), Setting.DELETE_KEY, new CersManager.HttpsCallbackStringListener() {
                            @Override
                            public void onFinish(String playerresponse) {
                                CersManager.getInstance().deleteCert(issuer.getHandle(), Setting.DELETE_KEY, new CersManager.HttpsCallbackStringListener() {
                                    @Override
                                    public void onFinish(String response) {
                                        listener.onSuccess("证书密码重置成功");
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        // issueCertificate may have overwritten or removed the record before it
                        // failed, so the record points at the old pair again.
                        CertInfoManage.savePersonCertInfo(userId, playerCert.getHandle(), issuer.getHandle());
                        // The issue failure's message is passed on after the old handles are
                        // restored to the record.
                        listener.onFailure(message);
                    }
                });
            }

            @Override
            public void onError(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * Signs content with one certificate of an accepted pair. certType 1 selects the validity
     * handle, and any other value selects issuer; for example, 2 and 0 both sign with the type-2
     * certificate.
     */
    public static void signDocument(final int certType, final String userId, final String content, final int algorithm, final String certPassword, final CertUtils.CerCallbackListener listener) {
        verifyCertificate(userId, new CompanyCertUtils.CertCheckListener() {

            @Override
            public void onNotFound() {
                listener.onFailure("证书不存在或已失效");
            }

            @Override
            public void onExists() {
                CertInfo certinfo = CertInfoManage.getCertInfoByName(userId);
                String handle = certType == 1 ? certinfo.validity : certinfo.issuer;
                // The signing error code is dropped. The listener gets only the message.
                CertUtils.getInstance().signWithCert(content, algorithm, certPassword, handle, new CertUtils.SignCallbackListener() {
                    @Override
                    public void onSignSuccess(String data) {
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onSignFailure(int errorCode, String message) {
                        listener.onFailure(message);
                    }

                });
            }

            @Override
            public void onError(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * Always signs with the type-2 certificate.
     */
    public static void signDocumentWithSignCert(final String userId, final String content, final int algorithm, final String certPassword, final CertUtils.CerCallbackListener listener) {
        signDocument(2, userId, content, algorithm, certPassword, listener);
    }

    /**
     * Fingerprint support is checked only for an accepted pair. Certificate problems come back as
     * code 0 and device unavailability as code 1, so the caller can tell the two apart.
     */
    public static void checkIfaaWithCertificate(final Context context, final String userId, final IfaaUtils.IfaaCheckCodeListener listener) {
        verifyCertificate(userId, new CompanyCertUtils.CertCheckListener() {

            @Override
            public void onNotFound() {
                listener.onCodeResult(0, "证书不存在或已失效");
            }

            @Override
            public void onExists() {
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
                    public void onUnavailable(String reason) {
                        listener.onCodeResult(1, reason);
                    }
                });
            }

            @Override
            public void onError(String error) {
                listener.onCodeResult(0, error);
            }
        });
    }

    /**
     * Same fingerprint check with no certificate step, so code 0 is never produced here.
     */
    public static void checkIfaa(final Context context, final String userId, final IfaaUtils.IfaaCheckCodeListener listener) {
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
            public void onUnavailable(String reason) {
                listener.onCodeResult(1, reason);
            }
        });
    }

    /**
     * Runs verification, picks the handle by certType (1 selects validity, any other value
     * issuer), authenticates by fingerprint, and then signs the data returned by authentication
     * with that handle and the account.
     */
    public static void authorizeIfaaWithCertificate(final Context context, final int certType, final String userId, final String account, final int algorithm, final IfaaUtils.IfaaAuthListener listener) {
        verifyCertificate(userId, new CompanyCertUtils.CertCheckListener() {
            @Override
            public void onNotFound() {
                listener.onFailure("", "证书不存在或已失效");
            }

            @Override
            public void onExists() {
                CertInfo certinfo = CertInfoManage.getCertInfoByName(userId);
                final String handle = certType == 1 ? certinfo.validity : certinfo.issuer;
                IfaaUtils.getInstance().authenticate(context, new IfaaUtils.IfaaAuthListener() {
                    @Override
                    public void onSuccess(String data) {
                        // What gets signed is the authentication output, not caller-supplied
                        // content.
                        IfaaUtils.getInstance().signData(account, data, handle, algorithm, new IfaaUtils.IfaaStringListener() {
                            @Override
                            public void onSuccess(String data) {
                                listener.onSuccess(data);
                            }

                            @Override
                            public void onFailure(String message) {
                                // Signing failures, like certificate failures, carry an empty
                                // code. Authentication failures keep their own code.
                                listener.onFailure("", message);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        listener.onFailure(code, message);
                    }

                    @Override
                    public void onCancel() {
                        listener.onCancel();
                    }

                    @Override
                    public void onStatus2(AuthStatusCode code) {
                        // Intermediate authentication status is passed straight through to the
                        // caller.
                        listener.onStatus2(code);
                    }
                });
            }

            @Override
            public void onError(String error) {
                listener.onFailure("", error);
            }
        });
    }

    /**
     * Always uses the type-2 certificate.
     */
    public static void authorizeIfaaWithSignCert(final Context context, final String userId, final String account, final int algorithm, final IfaaUtils.IfaaAuthListener listener) {
        authorizeIfaaWithCertificate(context, 2, userId, account, algorithm, listener);
    }

    /**
     * Checks the pair, then runs fingerprint authentication only. No signing follows.
     */
    public static void authorizeIfaa(final Context context, final String userId, final IfaaUtils.IfaaAuthListener listener) {
        verifyCertificate(userId, new CompanyCertUtils.CertCheckListener() {
            @Override
            public void onNotFound() {
                listener.onFailure("", "证书不存在或已失效");
            }

            @Override
            public void onExists() {
                CertInfo certinfo = CertInfoManage.getCertInfoByName(userId);
                IfaaUtils.getInstance().authenticate(context, new IfaaUtils.IfaaAuthListener() {
                    @Override
                    public void onSuccess(String data) {
                        // The authentication data reaches the caller unchanged.
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        listener.onFailure(code, message);
                    }

                    @Override
                    public void onCancel() {
                        listener.onCancel();
                    }

                    @Override
                    public void onStatus2(AuthStatusCode code) {
                        listener.onStatus2(code);
                    }
                });
            }

            @Override
            public void onError(String error) {
                listener.onFailure("", error);
            }
        });
    }

    /**
     * Requires a local record for userId: no verification runs first, and the record is read
     * directly. certType 1 selects validity, and any other value selects issuer.
     */
    public static void signIfaaDocument(final int certType, final String content, final String userId, final String account, final int algorithm, final IfaaUtils.IfaaAuthListener listener) {
        CertInfo certinfo = CertInfoManage.getCertInfoByName(userId);
        final String handle = certType == 1 ? certinfo.validity : certinfo.issuer;
        // The caller's content is signed as given, with no fingerprint step before it.
        IfaaUtils.getInstance().signData(account, content, handle, algorithm, new IfaaUtils.IfaaStringListener() {
            @Override
            public void onSuccess(String data) {
                listener.onSuccess(data);
            }

            @Override
            public void onFailure(String message) {
                // Signing failures carry an empty code.
                listener.onFailure("", message);
            }
        });
    }

    /**
     * Always signs with the type-2 certificate.
     */
    public static void signIfaaDocumentWithSignCert(final String content, final String userId, final String account, final int algorithm, final IfaaUtils.IfaaAuthListener listener) {
        signIfaaDocument(2, content, userId, account, algorithm, listener);
    }
}
