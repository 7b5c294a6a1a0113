/*
 * Shows the end of the company real-name flow. When the finish button is tapped, it checks whether
 * the current user's company certificate already exists. initView injects the route extras that
 * verifyCertificate later passes on. The check's three outcomes decide whether the screen closes,
 * opens the certificate password screen first, or stays open with an error.
 */
package com.meltavan.isme.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CompanyCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 企业实名成功界面
 */
@Route(path = "/itsme/CompanySureNameSuccessActivity")
public class CompanySureNameSuccessActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    private Context context = this;

    @Autowired
    String enterpriseId;
    @Autowired
    int auditId;
    @Autowired
    String entpriseName;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_sure_name_success;
    }

    @Override
    protected void initView() {
        // Must run before any click, because verifyCertificate forwards the injected enterpriseId.
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.company_sure_name));
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_finish:
                verifyCertificate();
                break;
            default:
                break;
        }

    }

    /**
     * 验证证书
     */
    private void verifyCertificate() {

        //开始检测证书
        showLoading(false);
        // The certificate check uses the ids stored on the current user, while the password screen
        // below receives enterpriseId from the route extras.
        User user0 = UserManager.getInstance().getCurrentUser();
        CompanyCertUtils.checkCertificate(user0.userUuid, user0.entpriseId,
                new CompanyCertUtils.CertCheckListener() {
                    @Override
                    public void onExists() {
                        dismissLoading();
                        finish();
                    }

                    @Override
                    public void onNotFound() {
                        // The password screen is opened with type "0" before this one finishes, so
                        // going back from it skips this screen.
                        dismissLoading();
                        //证书不存在或证书密码不存在,去设置密码
                        ARouter.getInstance().build("/itsme/PersonSureNameCertPasswordActivity")
                                .withString("type", "0")
                                .withString("enterpriseId", enterpriseId).navigation();
                        finish();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // On error the screen stays open, so finish can be tapped again.
                        dismissLoading();
                        ItsmeToast.showWarning(context, errorMessage);
                    }
                });
    }
}
