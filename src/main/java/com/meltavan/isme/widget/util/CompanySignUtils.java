/*
 * Runs an enterprise-certificate signature, trying fingerprint authentication first and falling
 * back to a password dialog. startCompanySign stores the caller's loading dialog in a static field
 * and asks CompanyCertUtils whether fingerprint signing is available. It then either signs by
 * fingerprint or opens CertEnterInputDialog, which sends the entered password to signWithCert.
 * Outcomes reach the caller's CerSignListener as onSuccess, onFailure or onSignStart. The loading
 * helpers act on the one static dialog, so only the most recently passed dialog is tracked.
 */
package com.meltavan.isme.widget.util;

import android.app.Dialog;
import android.content.Context;

import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CompanyCertUtils;
import com.meltavan.hbhx.couple.util.cert.IfaaUtils;
import com.meltavan.isme.widget.dialog.CertEnterInputDialog;
import com.meltavan.isme.widget.dialog.LoadingDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.valmeza.ifaa.AuthStatusCode;

public class CompanySignUtils {

    public static void startCompanySign(final Context context, String certData, String userId
            , String signLso, final int signType, Dialog dialog
            , final DialogInfo dialogInfo
            , final CertUtils.CerSignListener listener) {

        // The cast throws ClassCastException for any other Dialog type. A null dialog passes the
        // cast and makes both loading helpers do nothing.
        loadingDialog = (LoadingDialog) dialog;

        CompanyCertUtils.checkFingerprintAvailable(context, certData, userId, new IfaaUtils.IfaaCheckCodeListener() {
            @Override
            public void onEnabled() {
                CompanyCertUtils.signByFingerprint(context, certData, userId, signLso, signType, new IfaaUtils.IfaaAuthListener() {

                    @Override
                    public void onSuccess(String signedData) {//认证成功，返回签名结果。
                        // The loading dialog is not dismissed on this path, unlike the failure and
                        // cancel paths.
                        listener.onSuccess(signedData);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {//认证失败，返回错误码和错误信息。
                        dismissLoading();
                        // Code "12" ends the flow through onSignStart without a password prompt.
                        // Codes "16" and "14" switch to the password dialog quietly. Any other
                        // code opens the password dialog and also reports errorMsg through
                        // onFailure, so the same request can get onFailure and later onSuccess.
                        switch (errorCode) {
                            case "12":
                                listener.onSignStart();
                                break;
                            case "16":
                            case "14":
                                showInputDialog(context, certData, userId, signLso, signType, dialogInfo, listener);
                                break;
                            default:
                                showInputDialog(context, certData, userId, signLso, signType, dialogInfo, listener);
                                listener.onFailure(errorMsg);
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {//取消认证
                        dismissLoading();
                    }

                    @Override
                    public void onStatus2(AuthStatusCode statusCode) {//业务提示信息。
                        // Only STATUS_WAITING_FOR_INPUT is handled: it hides the loading dialog
                        // while the fingerprint prompt waits. Other statuses leave the dialog as
                        // it is.
                        switch (statusCode) {
                            case STATUS_WAITING_FOR_INPUT://正在等待输入
                                dismissLoading();
                                break;
                        }
                    }
                });
            }

            @Override
            public void onDisabled() {//指纹功能被禁用，改用密码输入
                dismissLoading();
                showInputDialog(context, certData, userId, signLso, signType, dialogInfo, listener);
            }

            @Override
            public void onCodeResult(int result, String reason) {
                //result 为 1 时改用密码输入，否则提示原因
                dismissLoading();
                // For example, result 1 opens the password dialog. Any other result only shows
                // reason as a warning toast, and no listener method is called.
                if (result == 1) {
                    showInputDialog(context, certData, userId, signLso, signType, dialogInfo, listener);
                } else {
                    ItsmeToast.showWarning(context, reason);
                }
            }
        });
    }

    /**
     * 密码输入对话框
     */
    private static void showInputDialog(final Context context, final String certData, final String userId
            , final String signLso, final int signType
            , final DialogInfo dialogInfo
            , final CertUtils.CerSignListener listener) {

        // A new dialog is built on every call. The callbacks below capture this instance, so a
        // signing result dismisses the dialog it came from.
        final CertEnterInputDialog inputDialog = new CertEnterInputDialog(context).setDialogInfo(dialogInfo);

        inputDialog.setOnSelectListener(new CertEnterInputDialog.OnSelectListener() {
            @Override
            public void onPasswordEntered(String passwordText) {
                // The loading dialog covers the signWithCert call and is hidden before the
                // listener hears the outcome.
                showLoading(context, false);
                CompanyCertUtils.signWithCert(certData, userId, passwordText, signType, signLso, new CertUtils.CerCallbackListener() {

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
                // Closing without a password reports onSignStart, the same signal the fingerprint
                // path sends for code "12".
                inputDialog.dismiss();
                listener.onSignStart();
            }
        });

        inputDialog.show();
    }

    private static LoadingDialog loadingDialog;

    private static void showLoading(Context context, boolean isPro) {
        // The dialog is shown only when it is not already showing, so repeated calls do not stack.
        // dismissLoading mirrors this check.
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
