/*
 * Shows a confirmation screen for a scanned QR request whose kind comes from the injected target,
 * one of seven authorization or seal operations. At start it sets the title and opens a warning
 * dialog. Declining submits at once with operation "-1" and an empty signature. Accepting checks
 * the user's certificate, builds a DialogInfo for the signing prompt and signs entity.yuanwen,
 * then submits with operation "1" and the signature. All seven submit methods send the same five
 * parameters to their own ApiManage endpoint, share one result listener and close the screen;
 * leaving by back posts event 22 instead.
 */
package com.meltavan.isme.activity.scancode;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.encrypt.URLEncoder;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckQRCodeEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.CodeEnum;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonConfirmDialog;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;

@Route(path = "/itsme/ScanCodeConfirmActivity")
public class ScanCodeConfirmActivity extends BaseActivity {

    /**
     * Sent as the operation after a successful certificate signature, together with that
     * signature.
     */
    private static final String SIGNED_OPERATION = "1";
    /**
     * Sent as the operation when the user declines the first dialog; the sign parameter is then
     * empty.
     */
    private static final String UNSIGNED_OPERATION = "-1";

    @Autowired
    String code;
    /**
     * target selects the title, dialog text, DialogInfo and endpoint; every switch on it throws
     * NullPointerException if it is null, and a value outside the seven cases leaves the title
     * unset, the description empty and nothing sent on decline.
     */
    @Autowired
    String target;
    /**
     * Sent unchanged as the uuid parameter of every submit request.
     */
    @Autowired
    String uuid;
    /**
     * Supplies the names shown in the signing prompt and yuanwen, the content that gets signed.
     */
    @Autowired
    CheckQRCodeEntity entity;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private CommonConfirmDialog confirmDialog;
    private DialogInfo dialogInfo;

    /**
     * Assigned to this activity at construction and used as the Context for toasts, dialogs and
     * signing.
     */
    private Context context = this;
    /**
     * Set only in loadData and read by checkCertificate, startSign and every submit method, so it
     * must be non-null before the user answers the first dialog.
     */
    private User user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code_confirm;
    }

    @Override
    protected void initView() {
        // Fills code, target, uuid and entity from the launching intent; the switches in
        // initListener and everything after them read these fields.
        ARouter.getInstance().inject(context);
    }

    @Override
    protected void initListener() {
        setTitleByTarget();
        showConfirmDialog();
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
    }

    /**
     * Picks the title string for the target; for example "frozenseal" shows R.string.frozen_seal.
     */
    private void setTitleByTarget() {
        switch (target) {
            case "enterprise_auth":
                tvTitle.setText(getString(R.string.auth_confirm));
                break;
            case "stop_enterprise_auth":
                tvTitle.setText(getString(R.string.stop_auth_confirm));
                break;
            case "transfer_auth":
                tvTitle.setText(getString(R.string.transfer_auth));
                break;
            case "delete_enterpriseseal":
                tvTitle.setText(getString(R.string.delete_enterprise_seal));
                break;
            case "frozenseal":
                tvTitle.setText(getString(R.string.frozen_seal));
                break;
            case "unfreezeseal":
                tvTitle.setText(getString(R.string.unfreeze_seal));
                break;
            case "add_sealauth":
                tvTitle.setText(getString(R.string.add_seal_auth));
                break;
        }
    }

    /**
     * Only the back arrow is bound here; it cancels the same way as the hardware back key.
     */
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                exitWithCancel();
                break;
        }
    }

    /**
     * Formats the target's confirm string with the user's display name; for "transfer_auth" the
     * text is R.string.confirm_transfer_auth with that name inserted.
     */
    private void showConfirmDialog() {
        String userName = UserManager.getInstance().getDisplayName();
        String desc = "";
        switch (target) {
            case "enterprise_auth":
                desc = getString(R.string.confirm_enterprise_auth, userName);
                break;
            case "stop_enterprise_auth":
                desc = getString(R.string.confirm_stop_enterprise_auth, userName);
                break;
            case "transfer_auth":
                desc = getString(R.string.confirm_transfer_auth, userName);
                break;
            case "delete_enterpriseseal":
                desc = getString(R.string.confirm_delete_enterprise_seal, userName);
                break;
            case "frozenseal":
                desc = getString(R.string.confirm_seal_frozen, userName);
                break;
            case "unfreezeseal":
                desc = getString(R.string.confirm_seal_unfreeze, userName);
                break;
            case "add_sealauth":
                desc = getString(R.string.confirm_add_seal_auth, userName);
                break;
        }

        confirmDialog = new CommonConfirmDialog(this).setTitle(getString(R.string.warm_notice))
                .setContent(desc);
        confirmDialog.setOnClickListener(new CommonConfirmDialog.OnClickListener() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
                confirmAndSubmit();
            }

            @Override
            public void onSure() {
                checkCertificate();
            }
        });
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    /**
     * Shows loading, then verifies the user's certificate. onCheckComplete and onCheckError both
     * hide the loading; only onCheckPass moves on, closing the first dialog and going through
     * initDialogInfo into startSign.
     */
    private void checkCertificate() {
        showLoading(false);
        CommonCertUtils.checkCert(user.userUuid, user.entpriseId, user.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onCheckPass() {
                confirmDialog.dismiss();
                initDialogInfo();
            }

            @Override
            public void onCheckComplete() {
                dismissLoading();
            }

            @Override
            public void onCheckError(String error) {
                dismissLoading();
                ItsmeToast.showWarning(context, error);
            }
        });
    }

    /**
     * Builds the signing prompt from entity fields: the three authorization targets get a title
     * plus a formatted body, delete gets the seal name, and the last three only a title. An
     * unknown target leaves dialogInfo as it was, null on first use, and signing still starts.
     */
    private void initDialogInfo() {
        switch (target) {
            case "enterprise_auth":
                dialogInfo = new DialogInfo(getString(R.string.scan_code_auth_title),
                        getString(R.string.scan_code_auth_info, entity.auth_user_name, entity.show_auths));
                break;
            case "stop_enterprise_auth":
                dialogInfo = new DialogInfo(getString(R.string.scan_code_stop_auth_title),
                        getString(R.string.scan_code_stop_auth_info, entity.auth_user_name, entity.auth_name));
                break;
            case "transfer_auth":
                dialogInfo = new DialogInfo(getString(R.string.scan_code_transfer_title),
                        getString(R.string.scan_code_transfer_info, entity.transfer_user_name, entity.show_auths, entity.receiver_user_name));
                break;
            case "delete_enterpriseseal":
                dialogInfo = new DialogInfo(getString(R.string.scan_code_delete_seal_title),
                        entity.seal_name);
                break;
            case "frozenseal":
                dialogInfo = new DialogInfo(getString(R.string.scan_code_frozen_seal_title));
                break;
            case "unfreezeseal":
                dialogInfo = new DialogInfo(getString(R.string.scan_code_unfreeze_seal_title));
                break;
            case "add_sealauth":
                dialogInfo = new DialogInfo(getString(R.string.scan_code_add_seal_auth_title));
                break;
        }

        startSign();
    }

    /**
     * Decline path: sends the target's request with UNSIGNED_OPERATION and an empty signature; for
     * an unknown target nothing is sent and the screen stays open.
     */
    private void confirmAndSubmit() {
        switch (target) {
            case "enterprise_auth":
                submitEnterpriseAuth(UNSIGNED_OPERATION, "");
                break;
            case "stop_enterprise_auth":
                submitStopEnterpriseAuth(UNSIGNED_OPERATION, "");
                break;
            case "transfer_auth":
                submitTransferAuth(UNSIGNED_OPERATION, "");
                break;
            case "delete_enterpriseseal":
                submitDeleteSeal(UNSIGNED_OPERATION, "");
                break;
            case "frozenseal":
                submitFreezeSeal(UNSIGNED_OPERATION, "");
                break;
            case "unfreezeseal":
                submitUnfreezeSeal(UNSIGNED_OPERATION, "");
                break;
            case "add_sealauth":
                submitAddSealAuth(UNSIGNED_OPERATION, "");
                break;
        }
    }

    /**
     * Signs entity.yuanwen with the user's certificate, passing the base class's loadingDialog and
     * the prepared dialogInfo. The signature from onSuccess goes to the target's submit method
     * with SIGNED_OPERATION; the cases come in a different order than in the other switches, but
     * the mapping is the same.
     */
    private void startSign() {
        CommonSignUtils.signCert(context, user.userUuid, user.entpriseId, user.identityType, entity.yuanwen, 1, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
            @Override
            public void onSuccess(String signature) {
                switch (target) {
                    case "enterprise_auth":
                        submitEnterpriseAuth(SIGNED_OPERATION, signature);
                        break;
                    case "stop_enterprise_auth":
                        submitStopEnterpriseAuth(SIGNED_OPERATION, signature);
                        break;
                    case "transfer_auth":
                        submitTransferAuth(SIGNED_OPERATION, signature);
                        break;
                    case "delete_enterpriseseal":
                        submitDeleteSeal(SIGNED_OPERATION, signature);
                        break;
                    case "unfreezeseal":
                        submitUnfreezeSeal(SIGNED_OPERATION, signature);
                        break;
                    case "frozenseal":
                        submitFreezeSeal(SIGNED_OPERATION, signature);
                        break;
                    case "add_sealauth":
                        submitAddSealAuth(SIGNED_OPERATION, signature);
                        break;
                }
            }

            @Override
            public void onFailure(String error) {
                // Every failure is shown as a toast; only a failure whose text equals the
                // CERT_PASSWORD_ERROR message offers a retry.
                ToastUtil.show2(context, error);
                if (CodeEnum.CERT_PASSWORD_ERROR.getMessage().equals(error)) {
                    showCertPasswordError();
                }
            }

            @Override
            public void onSignStart() {
                finish();
            }
        });
    }

    /**
     * Retry dialog for a wrong certificate password. Cancel closes the screen without submitting
     * anything; confirm shows loading and reruns startSign with the same dialogInfo, so the user
     * can retry any number of times.
     */
    private void showCertPasswordError() {
        CommonConfirmDialog dialog = new CommonConfirmDialog(context).setTitle(getString(R.string.warm_notice))
                .setContent(getString(R.string.error_cert_password));
        dialog.setOnClickListener(new CommonConfirmDialog.OnClickListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onSure() {
                dialog.dismiss();
                showLoading(false);
                startSign();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Builds the request that all seven submit methods share: uuid from the intent, enterprise and
     * user ids from user, the signature passed through the project's URLEncoder as UTF-8, and the
     * operation flag. On decline sign is "" and operation "-1"; after signing, operation is "1".
     */
    private void submitEnterpriseAuth(String operation, String sign) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("uuid", uuid);
        param.put("enterprise_id", user.entpriseId);
        param.put("user_uuid", user.userUuid);
        param.put("sign", URLEncoder.encode(sign, "UTF-8"));
        param.put("operation", operation);

        // Loading is shown before the call; the listener's failure and error paths hide it, while
        // the success path finishes the activity instead.
        showLoading();
        ApiManage.getInstance().enterpriseAuthCheckSign(param, resultListener);
    }

    /**
     * Same parameters as submitEnterpriseAuth; only the endpoint differs, as in the submit methods
     * below.
     */
    private void submitStopEnterpriseAuth(String operation, String sign) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("uuid", uuid);
        param.put("enterprise_id", user.entpriseId);
        param.put("user_uuid", user.userUuid);
        param.put("sign", URLEncoder.encode(sign, "UTF-8"));
        param.put("operation", operation);

        showLoading();
        ApiManage.getInstance().stopAuthCheckSign(param, resultListener);
    }

    private void submitTransferAuth(String operation, String sign) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("uuid", uuid);
        param.put("enterprise_id", user.entpriseId);
        param.put("user_uuid", user.userUuid);
        param.put("sign", URLEncoder.encode(sign, "UTF-8"));
        param.put("operation", operation);

        showLoading();
        ApiManage.getInstance().transferCheckSign(param, resultListener);
    }

    private void submitDeleteSeal(String operation, String sign) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("uuid", uuid);
        param.put("enterprise_id", user.entpriseId);
        param.put("user_uuid", user.userUuid);
        param.put("sign", URLEncoder.encode(sign, "UTF-8"));
        param.put("operation", operation);

        showLoading();
        ApiManage.getInstance().deleteEnterpriseSealCheckSign(param, resultListener);
    }

    private void submitFreezeSeal(String operation, String sign) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("uuid", uuid);
        param.put("enterprise_id", user.entpriseId);
        param.put("user_uuid", user.userUuid);
        param.put("sign", URLEncoder.encode(sign, "UTF-8"));
        param.put("operation", operation);

        showLoading();
        ApiManage.getInstance().frozenSealCheckSign(param, resultListener);
    }

    private void submitUnfreezeSeal(String operation, String sign) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("uuid", uuid);
        param.put("enterprise_id", user.entpriseId);
        param.put("user_uuid", user.userUuid);
        param.put("sign", URLEncoder.encode(sign, "UTF-8"));
        param.put("operation", operation);

        showLoading();
        ApiManage.getInstance().unfreezeSealCheckSign(param, resultListener);
    }

    private void submitAddSealAuth(String operation, String sign) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("uuid", uuid);
        param.put("enterprise_id", user.entpriseId);
        param.put("user_uuid", user.userUuid);
        param.put("sign", URLEncoder.encode(sign, "UTF-8"));
        param.put("operation", operation);

        showLoading();
        ApiManage.getInstance().addSealAuthCheckSign(param, resultListener);
    }

    /**
     * One listener serves every submit method, so each endpoint's reply is handled alike and the
     * activity finishes on every outcome.
     */
    private RxResultListener<Object> resultListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String statusCode, String message, Object data) {
            // Event 21 is also posted for the four cancel codes below, so receivers get it for
            // both a confirmation and a recognised cancellation.
            EventBusManager.post(new EventMessage<>(21));
            ToastUtil.show2(context, "确认成功");
            finish();
        }

        @Override
        public void onFailure(String errorCode, String message) {
            dismissLoading();
            // These four codes are shown as a successful cancel and also post event 21; any other
            // code shows the server's message. Either way the screen then closes.
            if ("1053".equals(errorCode) || "1090".equals(errorCode) || "1041".equals(errorCode) || "1045".equals(errorCode)) {
                EventBusManager.post(new EventMessage<>(21));
                ItsmeToast.showWarning(context, "取消成功");
            } else {
                ItsmeToast.showWarning(context, message);
            }
            finish();
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
            finish();
        }
    };

    private void exitWithCancel() {
        // Posts event 22, distinct from the 21 posted after a reply, then finishes; no request is
        // sent.
        EventBusManager.post(new EventMessage<>(22));
        finish();
    }

    @Override
    public void onBackPressed() {
        // The hardware back key takes the same cancel path as the back arrow, and super is not
        // called.
        exitWithCancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the shared result listener when the activity is destroyed, which also follows
        // the finish() calls in its callbacks.
        resultListener.cancel();
    }
}
