/*
 * Shows that the user's real-name identity is now bound to their phone number, then sends them on
 * to a certificate screen. The haveCert flag, injected in initView, decides the destination:
 * without a certificate it opens the cert password screen with type 1, otherwise the certificate
 * list. The back arrow, the check button and the system back key all take that same route and
 * finish this screen.
 */
package com.meltavan.isme.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/itsme/PersonSureNameSuccessActivity")
public class PersonSureNameSuccessActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_bind_success)
    TextView tvBindSuccess;
    @BindView(R.id.tv_check)
    TextView tvCheck;

    /**
     * Filled from the haveCert intent extra by ARouter.inject in initView; it stays false when the
     * extra is absent.
     */
    @Autowired boolean haveCert;

    private User user;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_sure_name_success;
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);

    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.person_sure_name));
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
        // Fills the %1$s placeholder with the current user's phone number.
        tvBindSuccess.setText(String.format("您的实名身份已与手机号%1$s绑定", user.phoneNumber));
    }

    private void toCertPage() {
        if (!haveCert) {
            ARouter.getInstance().build("/itsme/PersonSureNameCertPasswordActivity")
                    .withString("type", "1")
                    .navigation();
        } else {
            ARouter.getInstance().build("/itsme/PersonSureNameCertsActivity")
                    .navigation();
        }
        // Finishing after navigating removes this screen, so returning from the next page does not
        // land back here.
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; toCertPage still runs afterward and
        // starts the next screen.
        super.onBackPressed();
        toCertPage();
    }

    @OnClick({R.id.iv_back, R.id.tv_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                toCertPage();
                break;
            case R.id.tv_check:
                toCertPage();
                break;
        }
    }
}
