/*
 * Shows an about screen with a fixed title, a hidden developer line and a version label built from
 * a literal string. One click handler routes back, version check and service agreement. The
 * version check runs through the UpdateManager singleton behind a loading indicator that each of
 * its callbacks dismisses. The agreement opens another screen by route path, passing url and title
 * extras. The update request is cancelled in onDestroy.
 */
package com.meltavan.isme.activity.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.apientity.CheckAppUpdateEntity;
import com.meltavan.hbhx.couple.util.UpdateManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 关于
 */

@Route(path = "/itsme/AboutActivity")
public class AboutActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_dev)
    TextView tvDev;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    /**
     * Activity context used by the anonymous update callbacks for toasts.
     */
    private Context context = this;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.about_itsme));
        tvDev.setVisibility(View.GONE);
        // The version text is a literal passed into the version_code format string, not read from
        // the package.
        tvVersion.setText(getString(R.string.version_code, "2.2.21"));
    }

    @Override
    protected void loadData() {
    }

    @OnClick({R.id.iv_back, R.id.ll_version_check, R.id.ll_service_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_version_check:
                checkVersion();
                break;
            case R.id.ll_service_agreement:
                openAgreement(getString(R.string.service_agreement), "https://app.example/h/protocol?type=useProtocol");
                break;
            default:
                break;
        }
    }

    /**
     * Each of the three callbacks first dismisses the loading shown here, so the result is
     * reported only after the indicator is gone.
     */
    private void checkVersion() {
        showLoading();
        UpdateManager.getInstance().checkVersion(context, new UpdateManager.OnVersionCheckListener() {
            @Override
            public void onUpdateAvailable(CheckAppUpdateEntity entity) {
                dismissLoading();
                UpdateManager.getInstance().showUpdateActivity(entity);
            }

            @Override
            public void onNoUpdate() {
                dismissLoading();
                ToastUtil.show2(context, "当前已是最新版本");
            }

            @Override
            public void onCheckFailed(String message) {
                dismissLoading();
                ToastUtil.show2(context, message);
            }
        });
    }

    /**
     * Both values go to the routed screen as string extras under the keys url and title.
     */
    private void openAgreement(String title, String agreementUrl) {
        ARouter.getInstance()
                .build("/itsme/ItsmeAgreementActivity")
                .withString("url", agreementUrl)
                .withString("title", title)
                .navigation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the shared UpdateManager to cancel its request when the screen goes away, since the
        // check callbacks use this activity's loading view and context.
        UpdateManager.getInstance().cancelRequest();
    }
}
