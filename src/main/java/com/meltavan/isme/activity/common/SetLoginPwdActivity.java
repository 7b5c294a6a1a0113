/*
 * Lets the current user set a login password, either as an optional first step (pageType 1) or as
 * a change (pageType 2). pageType is filled by the ARouter injection in initView, and initListener
 * reads it to show or hide the skip control. Submitting checks the raw password's format and that
 * both entries match, then sends the user's uuid and a SHA-256 Base64Url hash. Success, back and
 * skip all end in exitPage. In the first-time flow exitPage also opens the main screen, and in
 * every flow it posts EventMessage 31 and finishes.
 */
package com.meltavan.isme.activity.common;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.EncryptUtil;
import com.meltavan.hbhx.couple.util.RegUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;

/**
 * 设置登录密码界面，初始化、修改
 */
@Route(path = "/itsme/SetLoginPwdActivity")
public class SetLoginPwdActivity extends BaseActivity {

    /**
     * 页面类型，初始化
     */
    public static final int typeInitial = 1;
    /**
     * 页面类型，修改
     */
    public static final int typeChange = 2;

    /**
     * 页面类型
     * 1-初始化，可跳过，关闭时跳转到首页
     * 2-修改
     */
    @Autowired
    int pageType;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.tv_skip)
    TextView tvSkip;

    private Context context = this;
    private String password, confirmPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_login_pwd;
    }

    @Override
    protected void initView() {
        // Fills pageType from the intent extra "type". Any code that reads pageType depends on
        // this having run.
        ARouter.getInstance().inject(context);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.set_login_pwd));
        // Skip is shown only for typeInitial. If the page is launched without the extra, pageType
        // stays 0, so skip is hidden and exitPage does not open the main screen.
        tvSkip.setVisibility(typeInitial == pageType ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_skip, R.id.tv_submit})
    public void onClick(View view) {
        // Back and skip share one path, so in the first-time flow pressing back also leads to the
        // main screen.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_skip: {
                exitPage();
                break;
            }
            case R.id.tv_submit: {
                setPassword();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 设置登录密码
     * Params:
     * user_uuid
     * password
     */
    private void setPassword() {
        password = EncryptUtil.sha256Base64Url(StringUtils.getText(etNewPassword));
        confirmPassword = EncryptUtil.sha256Base64Url(StringUtils.getText(etConfirmPassword));
        // Format is checked on the typed text; the hashes are used only to compare the two entries
        // and for the request.
        if (!RegUtil.isValidPassword(StringUtils.getText(etNewPassword))) {
            ItsmeToast.showWarning(context, "密码格式错误");
            return;
        }
        if (!password.equals(confirmPassword)) {
            ItsmeToast.showWarning(context, "两次输入密码不一致，请重新输入");
            return;
        }

        User user = UserManager.getInstance().getCurrentUser();
        HashMap<String, Object> map = new HashMap<>();
        // The uuid comes from the user held by UserManager, so this screen expects a signed-in
        // user.
        map.put("user_uuid", user.userUuid);
        map.put("password", password);
        showLoading();
        ApiManage.getInstance().setPassword(map, loginListener);
    }

    /**
     * Handles the set-password response. A failure keeps the page open with the typed text, so the
     * user can submit again.
     */
    private RxResultListener<Object> loginListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object data) {
            dismissLoading();
            exitPage();
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    private void exitPage() {
        // Only the first-time flow opens the main screen. In the change flow the page only closes,
        // back to the screen that opened it.
        if (typeInitial == pageType) {
            //跳转到首页
            ARouter.getInstance().build("/itsme/MainActivity").navigation();
        }
        // Posted whether or not a password was set, so listeners also hear about a skip or a back
        // press.
        EventBusManager.post(new EventMessage<>(31));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending request listener when the page is destroyed.
        loginListener.cancel();
    }
}
