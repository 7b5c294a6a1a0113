/*
 * Shows the current user's company certificate and, when type is 0, offers to turn on
 * password-free authentication for it. loadData reads the user, finds the stored certificate
 * record, and either lists the matching Cert or shows the empty state. Accepting the offer starts
 * a chain in which each step calls the next: checkCertAndNoPwdStatus checks expiry, then
 * fingerprint support; signCertForNoPwd signs with the certificate; requestNoPwdOpen sends the
 * switch request. resultListener then saves the new status onto the shared user. type also decides
 * whether the finish button shows and whether leaving the screen posts an event.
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
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.greendao.table.CertInfo;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CertInfoManage;
import com.meltavan.hbhx.couple.util.cert.CertUtils;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.hbhx.couple.util.cert.CompanyCertUtils;
import com.meltavan.hbhx.couple.util.cert.IfaaUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.adapter.CompanyCertAdapter;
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

@Route(path = "/itsme/CompanySureNameCertsActivity")
public class CompanySureNameCertsActivity extends BaseActivity {
    /**
     * Injected from the "type" intent extra in initView; it stays 0 if the extra is absent. The
     * value 0 selects the finish button, the offer dialog, and the event posted on leaving.
     */
    @Autowired
    int type;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    private Context context = this;
    /**
     * Read in loadData; the certificate steps and resultListener all read it, so none may run
     * before loadData.
     */
    private User user;
    private CompanyCertAdapter adapter;
    /**
     * Stays 0 until signing succeeds and sets it to 1. resultListener then stores it on the user
     * as a string, for example "1".
     */
    private int noPwdStatus;
    private DialogInfo dialogInfo;
    /**
     * One listener is shared by every switch request and cancelled in onDestroy. Each outcome
     * dismisses the loading view before showing its message.
     */
    private RxResultListener<Object> resultListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object data) {
            dismissLoading();
            // The server accepted the change, so the local user is updated and saved to match.
            user.noPwdLoginStatus = String.valueOf(noPwdStatus);
            UserManager.getInstance().saveUser(user);
            ItsmeToast.showWarning(context, "开通免密认证成功");
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_sure_name_certs;
    }

    @Override
    protected void initView() {
        // Must run before anything reads type; initListener and loadData both branch on it.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(R.string.company_cert);
        if (type == 0) {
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
        // Built with an empty list and attached to rvContent only when a Cert is found; otherwise
        // the RecyclerView gets no adapter and the empty state shows instead.
        adapter = new CompanyCertAdapter(context, new ArrayList<>());
        List<Cert> certs = new ArrayList<>();
        // Looked up by the user's uuid and enterprise id; a null result and a handle that matches
        // no Cert both lead to the same empty message.
        CertInfo certInfo = CertInfoManage.getCertInfoByNumber(user.userUuid, user.entpriseId);
        if (certInfo != null) {
            // The stored record's validity value is passed as the handle for finding the Cert.
            Cert cert = CertUtils.getInstance().findCertByHandle(certInfo.validity);
            if (cert != null) {
                hideStateView();
                certs.add(cert);
                adapter.setData(certs);
                rvContent.setAdapter(adapter);
            } else {
                showEmpty(getString(R.string.not_cert));
            }
        } else {
            showEmpty(getString(R.string.not_cert));
        }
        // Runs whether or not a certificate was found; the expiry check later reports an error if
        // there is none.
        if (type == 0) {
            CommonDialog commonDialog = new CommonDialog(context).setTopText("免密开通提示")
                    .setTitle("开启后可使用指纹完成快速认证，设置仅对本次申请的证书有效。")
                    .setCancelText("以后再说")
                    .setSureText("立即开通");
            // Only the sure button continues; cancel closes the dialog and changes nothing.
            commonDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
                @Override
                public void onSure() {
                    checkCertAndNoPwdStatus();
                }

                @Override
                public void onCancel() {

                }
            });
            commonDialog.show();
        }
    }

    /**
     * 检查证书有效期及免密状态，未开通时进入开通流程
     */
    private void checkCertAndNoPwdStatus() {
        // The loading view stays up through the asynchronous checks. Each branch that ends the
        // flow dismisses it; the branch that goes on to signing leaves it up.
        showLoading(false);
        CommonCertUtils.checkCertTime(user.userUuid, user.entpriseId, user.identityType, new CompanyCertUtils.CertCheckTimeListener() {
            @Override
            public void onRemainingTime(long remainingTime) {
                // Zero counts as expired, so with remainingTime = 0 the flow stops here.
                if (remainingTime <= 0) {
                    dismissLoading();
                    ItsmeToast.showWarning(context, "证书已过期，无法设置免密状态");
                } else {
                    // onEnabled means the setting is already on, so no request is sent. Only
                    // onDisabled goes on to signing.
                    IfaaUtils.getInstance().checkFingerprintSupport(context, new IfaaUtils.IfaaCheckListener() {
                        @Override
                        public void onEnabled() {
                            dismissLoading();
                            ItsmeToast.showWarning(context, "已开通免密设置");
                        }

                        @Override
                        public void onDisabled() {
                            signCertForNoPwd();
                        }

                        @Override
                        public void onUnavailable(String msg) {
                            dismissLoading();
                            ItsmeToast.showWarning(context, msg);
                        }
                    });
                }
            }

            @Override
            public void onError(String errMsg) {
                dismissLoading();
                ItsmeToast.showWarning(context, errMsg);
            }
        });
    }

    /**
     * 证书签名通过后开通免密
     */
    private void signCertForNoPwd() {
        // Kept in a field and passed with loadingDialog, so the signing step can show this message
        // in the same loading view.
        dialogInfo = new DialogInfo("正在开通免密认证");
        CommonSignUtils.signCert(
                context,
                user.userUuid,
                user.entpriseId,
                user.identityType,
                "1",
                0,
                loadingDialog,
                dialogInfo,
                new CertUtils.CerSignListener() {
                    @Override
                    public void onSuccess(String alias) {
                        // Set before the request so both the request and resultListener see the
                        // value 1.
                        noPwdStatus = 1;
                        requestNoPwdOpen();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A signing failure shows a toast and sends no switch request.
                        ToastUtil.show2(context, msg);
                    }
                });
    }

    /**
     * 发送开启免密接口
     */
    private void requestNoPwdOpen() {
        // The status sent is the value of noPwdStatus at call time, which is 1 on this path.
        showLoading();
        ApiManage.getInstance().updateNoPwdLoginSwitch(user.userUuid, noPwdStatus, resultListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the shared listener together with the activity's own teardown.
        resultListener.cancel();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Mirrors closePage, so leaving by the back key or by either button posts the same event
        // when type is 0.
        if (type == 0) {
            EventBusManager.post(new EventMessage<>(28));
        }
    }

    /**
     * Both ids take the same path; the tv_finish case can only occur when the button is visible,
     * that is when type is 0.
     */
    @OnClick({R.id.iv_back, R.id.tv_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                closePage();
                break;
            case R.id.tv_finish:
                closePage();
                break;
        }
    }

    /**
     * Finishes first and then posts message 28, only for type 0, so listeners elsewhere hear about
     * the exit from this flow.
     */
    private void closePage() {
        finish();
        if (type == 0) {
            EventBusManager.post(new EventMessage<>(28));
        }
    }
}
