/*
 * Lets the user choose one of two personal digital certificates for a scene authorization, then
 * checks the certificate and signs with it before the certificate detail page opens. Tapping a
 * certificate row sets a type code and shows a confirm dialog. Confirming starts a chain of
 * callbacks: the certificate check, then on pass the signing step, then on success navigation to
 * the detail page with the type code as its "certType" extra. The user is read once in loadData,
 * and its uuid, enterprise id and identity type are passed to both the check and the sign calls.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.WarmNoticeDialog;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 描 述: 场景授权选择实名认证/默认账户数字证书页面
 */
@Route(path = "/itsme/SceneAuthSelectCertActivity")
public class SceneAuthSelectCertActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    /**
     * Holds this activity, so the anonymous callbacks below can use it as a Context without
     * qualifying the outer instance.
     */
    private Context context = this;
    /**
     * Null until loadData runs; checkCertAndSign dereferences it without a null check.
     */
    private User user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scene_auth_select_cert;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.scene_auth));
        // The record-list icon is set but hidden; INVISIBLE, unlike GONE, still keeps its space in
        // the title bar.
        ivMore.setVisibility(View.INVISIBLE);
        ivMore.setImageResource(R.drawable.ic_scene_auth_record);
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
    }

    @OnClick({R.id.iv_back, R.id.iv_more, R.id.ll_person_default_cert, R.id.ll_person_real_name_cert})
    public void onClick(View view) {
        // Assigned only in the two certificate-row cases; the other branches never read it.
        int certType;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                //场景授权记录列表
                ARouter.getInstance().build("/itsme/SceneAuthRecordListActivity").navigation();
                break;
            case R.id.ll_person_real_name_cert:
                // The real-name row maps to 1, and on the detail page type 1 shows the certificate
                // found through the stored validity handle.
                certType = 1;
                showConfirmDialog(certType);
                break;
            case R.id.ll_person_default_cert:
                // The default-certificate row maps to 2, and on the detail page type 2 shows the
                // certificate found through the stored issuer handle.
                certType = 2;
                showConfirmDialog(certType);
                break;
            default:
                break;
        }
    }

    /**
     * certType is final so that the listener can capture it and pass it on when the user confirms.
     */
    private void showConfirmDialog(final int certType) {
        WarmNoticeDialog warmNoticeDialog = new WarmNoticeDialog(this);
        warmNoticeDialog.setContent(getString(R.string.is_agree_scene_auth));
        // Back presses do not dismiss the dialog, so the user has to press confirm or cancel;
        // cancel does nothing further.
        warmNoticeDialog.setCancelable(false);
        warmNoticeDialog.setOnClickListener(new WarmNoticeDialog.OnClickListener() {
            @Override
            public void onConfirm() {
                checkCertAndSign(certType);
            }

            @Override
            public void onCancel() {
            }
        });
        warmNoticeDialog.show();
    }

    /**
     * 验签查看数字证书详细信息页面
     *
     * @param certType
     */
    private void checkCertAndSign(final int certType) {
        // This loading indicator is dismissed in onCheckComplete or onCheckError, and the same
        // loadingDialog is handed to the sign call.
        showLoading(false);
        CommonCertUtils.checkCert(user.userUuid, user.entpriseId, user.identityType, new CommonCertUtils.CertCheckListener() {
            @Override
            public void onCheckPass() {
                DialogInfo dialogInfo = new DialogInfo("正在查看数字证书");
                // All arguments, including the literal "1" and 0, are passed to the sign utility
                // unchanged; the sign callback does not use signData.
                CommonSignUtils.signCert(context, user.userUuid, user.entpriseId, user.identityType,
                        "1", 0, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
                            @Override
                            public void onSuccess(String signData) {
                                // Only the type code is passed to the next page; that page reads
                                // the user and certificate data again itself.
                                ARouter.getInstance().build("/itsme/SceneAuthShowCertActivity").withInt("certType", certType).navigation();
                            }

                            @Override
                            public void onFailure(String errorCode) {
                                // Sign failures show the error code in a plain toast, while check
                                // errors use the warning toast below.
                                ToastUtil.show2(context, errorCode);
                            }
                        });
            }

            @Override
            public void onCheckComplete() {
                dismissLoading();
            }

            @Override
            public void onCheckError(String msg) {
                dismissLoading();
                ItsmeToast.showWarning(context, msg);
            }
        });
    }
}
