/*
 * Lists the current user's certificates and, when pageType is 0, offers to switch on
 * fingerprint-based no-password authentication. loadData builds the list from the user's stored
 * CertInfo and opens the offer dialog. Accepting starts a chain of asynchronous checks:
 * checkCertAndNoPwdStatus checks the certificate's remaining time and then fingerprint support. It
 * then calls signCertForNoPwd, whose success sets noPwdStatus and calls submitNoPwdLogin. The
 * server's answer reaches resultListener, which saves the updated user locally.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.cloudsign.model.Cert;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.greendao.table.CertInfo;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertInfoManage;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.hbhx.couple.util.cert.CompanyCertUtils;
import com.meltavan.hbhx.couple.util.cert.IfaaUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.PersonCertAdapter;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonDialog;
import com.meltavan.isme.widget.util.CommonSignUtils;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/itsme/PersonSureNameCertsActivity")
public class PersonSureNameCertsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    /**
     * Filled from the intent extra "type" by the ARouter inject call in initView; the field starts
     * at 0, so without the extra the finish button and the offer dialog are both shown.
     */
    @Autowired
    int pageType;

    private Context context = this;
    private PersonCertAdapter certAdapter;
    /**
     * Set in loadData and read by every later step for the uuid, enterprise id and identity type,
     * so the dialog flow depends on loadData having run first.
     */
    private User user;

    private DialogInfo dialogInfo;
    //免密认证状态
    private int noPwdStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_sure_name_certs;
    }

    @Override
    protected void initView() {
        // Fills pageType; initListener and loadData branch on it, so this must run before they do.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText("我的证书");
        // Only 0 shows the finish button; any other value hides it.
        if (pageType == 0) {
            tvFinish.setVisibility(View.VISIBLE);
        } else {
            tvFinish.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(manager);
        // Created empty and attached to the RecyclerView only when at least one certificate is
        // found.
        certAdapter = new PersonCertAdapter(context, new ArrayList<>());
        List<Cert> list = new ArrayList<>();
        // Returns null when no certificate record is stored under the user's uuid, which leads to
        // the same empty view as finding no usable certificate.
        CertInfo certInfo = CertInfoManage.getCertInfoByName(user.userUuid);
        if (certInfo != null) {
            // The record keeps two handles, validity and issuer, and each is resolved to a Cert
            // object. The issuer certificate is added first, and any Cert that is null or has an
            // empty handle is skipped, so the list holds zero, one or two rows.
            Cert validityCert = CertUtils.getInstance().findCertByHandle(certInfo.validity);
            Cert issuerCert = CertUtils.getInstance().findCertByHandle(certInfo.issuer);
            if (issuerCert != null && !StringUtils.isEmpty(issuerCert.getHandle()))
                list.add(issuerCert);
            if (validityCert != null && !StringUtils.isEmpty(validityCert.getHandle()))
                list.add(validityCert);

            if (list.size() != 0) {
                hideStateView();
                certAdapter.setData(list);
                rvContent.setAdapter(certAdapter);
            } else {
                showEmpty(getString(R.string.not_cert));
            }
        } else {
            showEmpty(getString(R.string.not_cert));
        }

        // The offer is shown whether or not any certificate was found.
        if (pageType == 0) {
            CommonDialog dialog = new CommonDialog(context)
                    .setTopText("免密开通提示")
                    .setTitle("开启后可使用指纹完成快速认证，设置仅对本次申请的证书有效。")
                    .setCancelText("以后再说")
                    .setSureText("立即开通");
            dialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                @Override
                public void onSure() {
                    // Only the accept button continues the flow; cancel does nothing.
                    checkCertAndNoPwdStatus();
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();
        }
    }

    private void checkCertAndNoPwdStatus() {
        //是否合法检查证书时间
        showLoading(false);
        // The callback reports the certificate's remaining validity, or an error message that is
        // shown as a warning.
        CommonCertUtils.checkCertTime(user.userUuid, user.entpriseId, user.identityType, new CompanyCertUtils.CertCheckTimeListener() {
            @Override
            public void onRemainingTime(long remainingTime) {
                // Zero or negative remaining time counts as expired and ends the flow with a
                // warning.
                if (remainingTime <= 0) {
                    dismissLoading();
                    ItsmeToast.showWarning(context, "证书已过期，无法设置免密状态");
                } else {
                    //本地判断是否可使用
                    IfaaUtils.getInstance().checkFingerprintSupport(context, new IfaaUtils.IfaaCheckListener() {
                        @Override
                        public void onEnabled() {
                            dismissLoading();
                            ItsmeToast.showWarning(context, "已开通免密设置");
                        }

                        // Fingerprint is usable but not yet enabled, so signing proceeds and the
                        // loading indicator is left showing.
                        @Override
                        public void onDisabled() {
                            //免密认证
                            signCertForNoPwd();
                        }

                        // The reason text from the fingerprint check is shown to the user
                        // unchanged.
                        @Override
                        public void onUnavailable(String reason) {
                            dismissLoading();
                            ItsmeToast.showWarning(context, reason);
                        }
                    });
                }
            }

            @Override
            public void onError(String errorMsg) {
                dismissLoading();
                ItsmeToast.showWarning(context, errorMsg);
            }
        });
    }

    private void signCertForNoPwd() {
        // Kept in a field and passed along with loadingDialog so the signing step can show this
        // progress text.
        dialogInfo = new DialogInfo("正在开通免密认证");
        CommonSignUtils.signCert(context, user.userUuid, user.entpriseId, user.identityType, "1",
                0, loadingDialog, dialogInfo, new CertUtils.CerSignListener() {
                    @Override
                    public void onSuccess(String msg) {
                        // Set before the request so that both the server call and the saved user
                        // carry the value 1.
                        noPwdStatus = 1;
                        submitNoPwdLogin();
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.show2(context, msg);
                    }
                });
    }

    private void submitNoPwdLogin() {
        // Shown again for the network request; resultListener's three callbacks each dismiss it.
        showLoading();
        ApiManage.getInstance().updateNoPwdLoginSwitch(user.userUuid, noPwdStatus, resultListener);
    }

    /**
     * A single listener instance is shared by every submission. On success it converts noPwdStatus
     * to a string such as "1" and persists the user through saveUser, so the enabled state
     * survives beyond this screen.
     */
    private RxResultListener<Object> resultListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String tag, String msg, Object obj) {
            dismissLoading();
            user.noPwdLoginStatus = String.valueOf(noPwdStatus);
            UserManager.getInstance().saveUser(user);
            ItsmeToast.showWarning(context, "开通免密认证成功");
        }

        @Override
        public void onFailure(String tag, String errorMsg) {
            dismissLoading();
            ItsmeToast.showWarning(context, errorMsg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending from submitNoPwdLogin so its callbacks do not touch a
        // destroyed activity.
        resultListener.cancel();
    }

    @OnClick({R.id.iv_back, R.id.tv_finish})
    public void onClick(View view) {
        // Both the back and finish buttons simply close the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_finish:
                finish();
                break;
        }
    }
}
