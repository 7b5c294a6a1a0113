/*
 * Runs personal-certificate signatures with fingerprint authentication first. signPerson and
 * startPersonSign pass the mode, certificate text, data and sign type through PersonCertUtils,
 * fall back to a password dialog, and finish in a CerSignListener. signPersonCallback uses a
 * separate fingerprint call with no mode and no password fallback, and finishes in a
 * CerCallbackListener. All three store the caller's dialog in one static field used by the loading
 * helpers, so a new call replaces the dialog that an unfinished earlier flow would hide.
 */
package com.meltavan.isme.widget.util;

import android.app.Dialog;
import android.content.Context;

import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.IfaaUtils;
import com.meltavan.hbhx.couple.util.cert.PersonCertUtils;
import com.meltavan.isme.widget.dialog.CertEnterInputDialog;
import com.meltavan.isme.widget.dialog.LoadingDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.valmeza.ifaa.AuthStatusCode;

public class PersonSignUtils {

    /**
     * Fixes the mode at 2: signPerson(ctx, cert, data, t, d, info, l) behaves exactly like
     * startPersonSign(ctx, 2, cert, data, t, d, info, l).
     */
    public static void signPerson(Context context, String certDataText, String signLso
            , int signType, Dialog dialog
            , DialogInfo dialogInfo
            , final CertUtils.CerSignListener listener) {

        startPersonSign(context, 2, certDataText, signLso, signType, dialog, dialogInfo, listener);
    }

    public static void startPersonSign(final Context context, final int aSignMode, final String certDataText, final String signLso
            , final int aSignType, Dialog dialog
            , final DialogInfo dialogInfo
            , final CertUtils.CerSignListener listener) {

        // Must be a LoadingDialog or null. Null makes both loading helpers do nothing.
        loadingDialog = (LoadingDialog) dialog;

        PersonCertUtils.checkIfaaWithCertificate(context, certDataText, new IfaaUtils.IfaaCheckCodeListener() {
            @Override
            public void onEnabled() {
                // aSignMode goes to this fingerprint call and to signDocument on the password
                // path, so both paths sign with the same mode.
                PersonCertUtils.authorizeIfaaWithCertificate(context, aSignMode, certDataText, signLso, aSignType, new IfaaUtils.IfaaAuthListener() {
                    @Override
                    public void onSuccess(String signedLso) {
                        // Success does not hide the loading dialog, unlike the failure and cancel
                        // paths.
                        listener.onSuccess(signedLso);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        dismissLoading();
                        // Code "12" ends with onSignStart, and codes "16" and "14" open the
                        // password dialog quietly. Any other code opens the password dialog and
                        // also reports errorMsg through onFailure.
                        switch (errorCode) {
                            case "12":
                                listener.onSignStart();
                                break;
                            case "16":
                            case "14":
                                showInputDialog(context, aSignMode, certDataText, signLso, aSignType, dialogInfo, listener);
                                break;
                            default:
                                showInputDialog(context, aSignMode, certDataText, signLso, aSignType, dialogInfo, listener);
                                listener.onFailure(errorMsg);
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {
                        dismissLoading();
                    }

                    @Override
                    public void onStatus2(AuthStatusCode statusCode) {
                        // Only STATUS_WAITING_FOR_INPUT hides the loading dialog. Other statuses
                        // leave it showing.
                        switch (statusCode) {
                            case STATUS_WAITING_FOR_INPUT:
                                dismissLoading();
                                break;
                        }
                    }
                });
            }

            @Override
            public void onDisabled() {
                dismissLoading();
                showInputDialog(context, aSignMode, certDataText, signLso, aSignType, dialogInfo, listener);
            }

            @Override
            public void onCodeResult(int result, String reason) {
                dismissLoading();
                // Result 1 falls back to the password dialog. Any other result only shows reason
                // as a toast, and the listener is not called.
                if (result == 1) {
                    showInputDialog(context, aSignMode, certDataText, signLso, aSignType, dialogInfo, listener);
                } else {
                    ItsmeToast.showWarning(context, reason);
                }
            }
        });
    }

    private static void showInputDialog(final Context context, final int aSignMode, final String certDataText, final String signLso
            , final int aSignType, final DialogInfo dialogInfo
            , final CertUtils.CerSignListener listener) {

        // Each call builds a new dialog. The callbacks capture this instance, so a signing result
        // dismisses the dialog it came from.
        final CertEnterInputDialog inputDialog = new CertEnterInputDialog(context).setDialogInfo(dialogInfo);

        inputDialog.setOnSelectListener(new CertEnterInputDialog.OnSelectListener() {
            @Override
            public void onPasswordEntered(String password) {
                // The loading dialog stays visible while signDocument runs and is hidden before
                // the listener hears the outcome.
                showLoading(context, false);
                PersonCertUtils.signDocument(aSignMode, certDataText, signLso, aSignType, password, new CertUtils.CerCallbackListener() {

                    @Override
                    public void onSuccess(String signedLso) {
                        dismissLoading();
                        inputDialog.dismiss();
                        listener.onSuccess(signedLso);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        dismissLoading();
                        inputDialog.dismiss();
                        listener.onFailure(errorMsg);
                    }
                });
            }

            @Override
            public void onCloseClick() {
                // Closing the dialog reports onSignStart, the same signal the fingerprint path
                // sends for code "12".
                inputDialog.dismiss();
                listener.onSignStart();
            }
        });

        inputDialog.show();
    }

    /**
     * 签名个人证书
     */
    public static void signPersonCallback(final Context context, final String certDataText, final String signLso
            , final int aSignType, Dialog dialog, final CertUtils.CerCallbackListener callback) {

        // Shares the static loading field with startPersonSign, so if both flows run at once, only
        // this dialog is tracked.
        loadingDialog = (LoadingDialog) dialog;

        PersonCertUtils.checkIfaaWithCertificate(context, certDataText, new IfaaUtils.IfaaCheckCodeListener() {
            @Override
            public void onEnabled() {
                // Uses authorizeIfaaWithSignCert, which takes no mode, instead of the call that
                // startPersonSign uses.
                PersonCertUtils.authorizeIfaaWithSignCert(context, certDataText, signLso, aSignType, new IfaaUtils.IfaaAuthListener() {
                    @Override
                    public void onSuccess(String signedLso) {
                        callback.onSuccess(signedLso);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        dismissLoading();
                        // Codes "12" and "16" end quietly with only the loading dialog hidden.
                        // Code "14" and every other code report errorMsg through
                        // callback.onFailure. No code opens a password dialog here.
                        switch (errorCode) {
                            case "12":
                            case "16":
                                break;
                            case "14":
                            default:
                                callback.onFailure(errorMsg);
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {
                        dismissLoading();
                    }

                    @Override
                    public void onStatus2(AuthStatusCode statusCode) {
                        switch (statusCode) {
                            case STATUS_WAITING_FOR_INPUT:
                                dismissLoading();
                                break;
                        }
                    }
                });
            }

            @Override
            public void onDisabled() {
                // When fingerprint signing is disabled, only the loading dialog is hidden and the
                // callback receives nothing.
                dismissLoading();
            }

            @Override
            public void onCodeResult(int result, String reason) {
                // Unlike startPersonSign, result is not checked: every result shows reason as a
                // toast and the callback is not called.
                dismissLoading();
                ItsmeToast.showWarning(context, reason);
            }
        });
    }

    private static LoadingDialog loadingDialog;

    private static void showLoading(Context context, boolean isPro) {
        // The dialog is shown only when it is not already showing, so repeated calls do not show
        // it twice. dismissLoading mirrors this check.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
