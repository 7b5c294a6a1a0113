/*
 * Runs the login screen: the user enters a phone number and either a password or an SMS code. A
 * successful login chains into a user-info query, and the result is merged with the stored user,
 * saved and bound for push. The flow then opens either the set-password screen or the main screen
 * and finishes this activity. loginMode decides which form is visible and which request login()
 * sends. The SMS button is guarded by canSendCode and driven by a one-second countdown posted on
 * the base class handler, while EventBus events can prefill the phone or switch the mode.
 */
package com.meltavan.isme.activity.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.retrofit2.HttpConfigManager;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.basics.util.SharedPreferencesUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.CheckAppUpdateEntity;
import com.meltavan.hbhx.couple.apientity.LoginSuccessEntity;
import com.meltavan.hbhx.couple.apientity.QueryUserInfoEntity;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.EncryptUtil;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.hbhx.couple.util.UpdateManager;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.push.PushManager;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.OnKeyboardListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 *
 */
@Route(path = "/itsme/LoginActivity")
public class LoginActivity extends BaseActivity {

    /**
     * Values of loginMode. login() and switchLoginType() both switch on them, so a new mode needs
     * a case in both and a show method that sets the field.
     */
    private static final int MODE_PASSWORD = 0;
    private static final int MODE_SMS = 1;
    /**
     * Length of the resend lockout in seconds; the button label counts down from this value to 1.
     */
    public static final int SMS_COUNTDOWN_SECONDS = 60;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_pwd_show)
    ImageView ivPwdShow;
    @BindView(R.id.ll_sms)
    LinearLayout llSms;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_check_code)
    EditText etCheckCode;
    @BindView(R.id.tv_pwd_agreement)
    TextView tvPwdAgreement;
    @BindView(R.id.tv_sms_agreement)
    TextView tvSmsAgreement;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;

    /**
     * Kept as a field so the anonymous listeners and spans can pass the activity as a Context.
     */
    private Context context = this;
    /**
     * Set twice: loadData() loads the stored user, and a successful user-info query replaces it
     * with the fetched copy before saving.
     */
    private User user;
    /**
     * Login response kept between the two requests, because userInfoListener needs its uuid,
     * tokens and register status after the second call returns.
     */
    private LoginSuccessEntity loginEntity;
    /**
     * 登录方式，密码登录或者短信登录
     */
    private int loginMode = MODE_PASSWORD;
    /**
     * 能否发送验证码
     */
    private boolean canSendCode = true;
    /**
     * 倒计时秒数
     */
    private int countdownSeconds;
    /**
     * Each tick lowers the count and redraws. updateCountdown() reposts this runnable only while
     * canSendCode is false, so the chain ends by itself.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            updateCountdown();
        }
    };
    /**
     * First step of both login modes. On success the loading dialog stays up because the user-info
     * request is still pending; error and failure dismiss it.
     */
    private RxResultListener<LoginSuccessEntity> loginListener = new RxResultListener<LoginSuccessEntity>() {
        @Override
        public void onSuccess(String code, String message, LoginSuccessEntity entity) {
            loginEntity = entity;

            // Registers the new token as an extra parameter in the shared HTTP config before the
            // user-info query is sent.
            HttpConfigManager.getInstance().putExtraParam("access_token", loginEntity.token);

            ApiManage.getInstance()
                    .queryUserInfo(loginEntity.user_uuid, userInfoListener);
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            ItsmeToast.showWarning(context, message);

            // For failure code 1003 the password field is also cleared; other failure codes only
            // show the message.
            if ("1003".equals(code)) {
                etPassword.setText("");
            }
        }
    };

    /**
     * Second step of login. Every branch dismisses the loading dialog that was shown before the
     * login request.
     */
    private RxResultListener<QueryUserInfoEntity> userInfoListener = new RxResultListener<QueryUserInfoEntity>() {
        @Override
        public void onSuccess(String code, String message, QueryUserInfoEntity entity) {
            dismissLoading();
            if (entity.user == null) {
                ItsmeToast.showWarning(context, "用户信息为空");
            } else {
                user = entity.user;

                // The fields below are copied from the locally stored user only when its uuid
                // matches the new login. Logging in again as the same account keeps the stored
                // enterprise, identity, audit and duty values, while a different account keeps the
                // fetched ones.
                User currentUser = UserManager.getInstance().getCurrentUser();
                if (currentUser != null) {
                    if (!StringUtils.isEmpty(currentUser.userUuid)
                            && currentUser.userUuid.equals(loginEntity.user_uuid)) {
                        user.entpriseId = currentUser.entpriseId;
                        user.entpriseName = currentUser.entpriseName;
                        user.identityType = currentUser.identityType;
                        user.auditStatus = currentUser.auditStatus;
                        user.duty_paragraph = currentUser.duty_paragraph;
                    }
                }

                // This default applies after the merge, so it only fills in when neither the
                // fetched value nor the copied value is set.
                if (StringUtils.isEmpty(user.identityType)) {
                    user.identityType = "1";
                }

                // The uuid and tokens come from the login response, not the user-info response.
                // They are set before saving so the stored user carries them.
                user.userUuid = loginEntity.user_uuid;
                user.token = loginEntity.token;
                user.refreshToken = loginEntity.refresh_token;
                // The saved phone is read back in initListener() to prefill the field on the next
                // visit.
                SharedPreferencesUtil.getInstance().putString("pref_user_uuid", user.userUuid);
                SharedPreferencesUtil.getInstance().putString("pref_user_phone", user.phoneNumber);
                UserManager.getInstance().saveUser(user);

                PushManager.getInstance().bindUser(context, user);

                //重置用户证书路径
                UserManager.getInstance().resetCertPath(context);

                // A registerstatus of 1 sends the user to set a login password with type 1; any
                // other value goes to the main screen. Either way this activity finishes.
                if (1 == loginEntity.registerstatus) {
                    ARouter.getInstance()
                            .build("/itsme/SetLoginPwdActivity")
                            .withInt("type", 1)
                            .navigation();
                } else {
                    ARouter.getInstance().build("/itsme/MainActivity").navigation();
                }
                finish();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }

        @Override
        public void onFailure(String code, String message) {
            dismissLoading();
            ItsmeToast.showWarning(context, message);
        }
    };

    /**
     * Starts or undoes the resend lockout: success begins the countdown, while failure and error
     * restore the button so the user can retry.
     */
    private RxResultListener<Object> sendCodeListener = new RxResultListener<Object>() {

        @Override
        public void onSuccess(String code, String message, Object data) {
            // Example: the label shows 60S now and 59S one second later, down to 1S. The tick
            // after that shows the send text again.
            countdownSeconds = SMS_COUNTDOWN_SECONDS;
            updateCountdown();

            ToastUtil.show2(context, message);
        }

        @Override
        public void onFailure(String code, String message) {
            resetSendCodeButton();
            ToastUtil.show2(context, message);
        }

        @Override
        public void onError(Throwable throwable) {
            resetSendCodeButton();
            ToastUtil.show2(context, throwable.getMessage());
        }
    };

    /**
     * 服务协议
     */
    private ClickableSpan serviceAgreementSpan = new ClickableSpan() {

        @Override
        public void onClick(@NonNull View widget) {
            openAgreement(getString(R.string.service_agreement), "https://portal.example/h/protocol?type=useProtocol");
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // All three agreement spans share this colour and drop the default link underline.
            ds.setColor(getResources().getColor(R.color.color_d0af7d));
            ds.setUnderlineText(false);
        }
    };

    /**
     * 隐私协议
     */
    private ClickableSpan privacyAgreementSpan = new ClickableSpan() {

        @Override
        public void onClick(@NonNull View widget) {
            openAgreement(getString(R.string.secret_agreement), "https://portal.example/h/protocol?type=privacyProtocol");
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_d0af7d));
            ds.setUnderlineText(false);
        }
    };

    /**
     * 证书协议
     */
    private ClickableSpan certAgreementSpan = new ClickableSpan() {

        @Override
        public void onClick(@NonNull View widget) {
            openAgreement(getString(R.string.cert_agreement), "https://portal.example/h/protocol?type=lceProtocol");
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_d0af7d));
            ds.setUnderlineText(false);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Injects ARouter extras and registers for EventBus here. A sticky mode-selection event
        // that was already posted is delivered during this registration.
        ARouter.getInstance().inject(context);
        EventBusManager.register(context);
    }

    @Override
    protected void setupStatusBar() {
        super.setupStatusBar();
        // keyboardEnable lets the bar library adjust for the soft keyboard. The listener hides the
        // bottom area while the keyboard is up.
        immersionBar.keyboardEnable(true).init();
        immersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                llBottom.setVisibility(isPopup ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void initListener() {
        // Prefills the phone saved by the last successful login, or an empty string if none was
        // saved.
        String phone = SharedPreferencesUtil.getInstance().getString("pref_user_phone", "");
        etPhone.setText(phone);

        // Selected state encodes UI state. The eye icon starts unselected to match the hidden
        // password, and the send button starts selected, meaning available.
        ivPwdShow.setSelected(false);
        tvSendCode.setSelected(true);

        setupAgreementSpans();
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
        checkForUpdate();
    }

    private void checkForUpdate() {
        UpdateManager.getInstance().checkVersion(context, new UpdateManager.OnVersionCheckListener() {
            @Override
            public void onUpdateAvailable(CheckAppUpdateEntity entity) {
                // An updatestyle of "2" forces the update screen; otherwise UpdateManager decides
                // from the version whether to prompt. No-update and failed checks are ignored.
                boolean forceUpdate = "2".equals(entity.updatestyle);
                if (forceUpdate || UpdateManager.getInstance().shouldPromptUpdate(entity.distributionversion)) {
                    UpdateManager.getInstance().showUpdateActivity(entity);
                }
            }

            @Override
            public void onNoUpdate() {
            }

            @Override
            public void onCheckFailed(String message) {
            }
        });
    }

    @OnClick({R.id.tv_forget_pwd, R.id.iv_pwd_show, R.id.tv_login_type, R.id.tv_register, R.id.tv_send_code, R.id.tv_login_help, R.id.tv_no_pwd_login, R.id.tv_login})
    public void onClick(View view) {
        // Every bound click view arrives here and is dispatched by id. tv_login goes through
        // login(), which picks the request by loginMode.
        switch (view.getId()) {
            case R.id.tv_forget_pwd:
                openForgetPassword();
                break;
            case R.id.iv_pwd_show:
                //切换密码显示，隐藏状态
                togglePasswordVisibility();
                break;
            case R.id.tv_login_type:
                switchLoginType();
                break;
            case R.id.tv_register:
                goRegister();
                break;
            case R.id.tv_send_code:
                //发送验证码操作
                sendSmsCode();
                break;
            case R.id.tv_login_help:
                // Login help opens in the same agreement screen as the policy links.
                String url = "https://portal.example/h/protocol?type=loginHelp";
                openAgreement(getString(R.string.login_help), url);
                break;
            case R.id.tv_no_pwd_login:
                loginWithoutPassword();
                break;
            case R.id.tv_login:
                login();
                break;
            default:
                break;
        }
    }

    private void openForgetPassword() {
        ARouter.getInstance().build("/itsme/ForgetLoginPwdActivity").navigation();
    }

    private void goRegister() {
        ARouter.getInstance().build("/itsme/RegisterActivity").navigation();
    }

    /**
     * 免密登录
     */
    private void loginWithoutPassword() {
        // The loading dialog is dismissed in both callbacks. On success the flow continues in the
        // no-password login screen rather than here.
        showLoading(false);
        UserManager.getInstance().loginNoPassword(new UserManager.NoPwdLoginListener() {
            @Override
            public void onSuccess() {
                dismissLoading();
                ARouter.getInstance().build("/itsme/LoginNoPwdActivity").navigation();
            }

            @Override
            public void onFailure(String message) {
                dismissLoading();
                ItsmeToast.showWarning(context, message);
            }
        });
    }

    private void login() {
        switch (loginMode) {
            case MODE_PASSWORD:
                loginWithPassword();
                break;
            case MODE_SMS:
                loginWithSmsCode();
                break;
            default:
                break;
        }
    }

    /**
     * 密码登录
     */
    private void loginWithPassword() {
        String phone = StringUtils.getText(etPhone);
        // The request sends this digest, never the typed text. The emptiness check below reads the
        // raw field rather than the digest.
        String password = EncryptUtil.sha256Base64Url(StringUtils.getText(etPassword));

        // Checks run in order and stop at the first one that fails, so each tap shows at most one
        // warning.
        if (StringUtils.isEmpty(phone)) {
            ItsmeToast.showWarning(context, "手机号不得为空");
        } else if (! PhoneUtil.isValidPhone(phone)) {
            ItsmeToast.showWarning(context, "手机号格式不对");
        } else if (StringUtils.isTextEmpty(etPassword)) {
            ItsmeToast.showWarning(context, "密码不得为空");
        } else {
            showLoading();
            ApiManage.getInstance().login(phone, password, loginListener);
        }
    }

    /**
     * 验证码登录
     */
    private void loginWithSmsCode() {
        String phone = StringUtils.getText(etPhone);
        String checkCode = StringUtils.getText(etCheckCode);

        if (StringUtils.isEmpty(phone)) {
            ItsmeToast.showWarning(context, "手机号不得为空");
        } else if (! PhoneUtil.isValidPhone(phone)) {
            ItsmeToast.showWarning(context, "手机号格式不对");
        } else if (StringUtils.isEmpty(checkCode)) {
            ItsmeToast.showWarning(context, "短信验证码不得为空");
        } else {
            showLoading();
            // Both modes share loginListener, so everything after the first request is the same.
            ApiManage.getInstance().loginByVerifyCode(phone, checkCode, loginListener);
        }
    }

    /**
     * 切换密码显示，隐藏状态
     */
    private void togglePasswordVisibility() {
        if (ivPwdShow.isSelected()) {
            ivPwdShow.setSelected(false);
            //隐藏密码文字
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            ivPwdShow.setSelected(true);
            //显示密码文字
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        // Moves the cursor to the end after the display change, so typing continues after the last
        // character.
        Spannable text = etPassword.getText();
        if (text != null) {
            Selection.setSelection(text, text.length());
        }
    }

    /**
     * 切换登录模式
     */
    private void switchLoginType() {
        // Toggles between the two modes. The show methods also set loginMode, which keeps the
        // state and the visible form in step.
        switch (loginMode) {
            case MODE_PASSWORD:
                showSmsLoginMode();
                break;
            case MODE_SMS:
                showPasswordLoginMode();
                break;
            default:
                break;
        }
    }

    /**
     * Each show method must flip the same seven views as its counterpart, or views from the other
     * mode stay visible.
     */
    private void showPasswordLoginMode() {
        loginMode = MODE_PASSWORD;
        llPassword.setVisibility(View.VISIBLE);
        llSms.setVisibility(View.GONE);
        tvLogin.setText(getString(R.string.login));
        tvLoginType.setText(getString(R.string.sms_login));
        tvPwdAgreement.setVisibility(View.VISIBLE);
        tvSmsAgreement.setVisibility(View.GONE);
        tvForgetPwd.setVisibility(View.VISIBLE);
    }

    private void showSmsLoginMode() {
        loginMode = MODE_SMS;
        llPassword.setVisibility(View.GONE);
        llSms.setVisibility(View.VISIBLE);
        tvLogin.setText(getString(R.string.register_or_login));
        tvLoginType.setText(getString(R.string.pwd_login));
        tvPwdAgreement.setVisibility(View.GONE);
        tvSmsAgreement.setVisibility(View.VISIBLE);
        tvForgetPwd.setVisibility(View.GONE);
    }

    /**
     * 发送验证码操作
     */
    private void sendSmsCode() {
        String phone = etPhone.getText().toString().trim();

        if (StringUtils.isEmpty(phone)) {
            ItsmeToast.showWarning(context, "手机号不得为空");
        } else if (!  PhoneUtil.isValidPhone(phone)) {
            ToastUtil.show2(context, "手机号格式不对");
        } else if (canSendCode) {
            // Drops any pending tick before a new request so that two countdown chains never run
            // at once.
            handler.removeCallbacks(countdownRunnable);
            tvSendCode.setText("正在获取...");
            canSendCode = false;
            //发送短信验证码
            ApiManage.getInstance().getCheckCode(phone, "sign-up", sendCodeListener);
        }
    }

    /**
     * 重置验证码按钮
     */
    private void resetSendCodeButton() {
        // Used only when the request fails; the selected state marks the button as available.
        tvSendCode.setSelected(true);
        tvSendCode.setText(getString(R.string.send_sms));
        canSendCode = true;
    }

    /**
     * 刷新验证码倒计时
     */
    private void updateCountdown() {
        // The selected state mirrors canSendCode, so the button looks active only when a send is
        // allowed.
        tvSendCode.setSelected(canSendCode);
        if (canSendCode) {
            tvSendCode.setText(getString(R.string.send_sms));
        } else {
            tvSendCode.setText("重新发送(" + countdownSeconds + "S)");
            // At 1 the flag is released but the label still shows 1S. The next tick, at 0, takes
            // the other branch, restores the send text and stops reposting.
            if (countdownSeconds == 1) {
                canSendCode = true;
            }
            handler.postDelayed(countdownRunnable, 1000);
        }
    }

    /**
     * 设置协议文字
     */
    private void setupAgreementSpans() {
        //密码登录界面，文字
        SpannableString pwdSpannable = new SpannableString(getString(R.string.pwd_login_agreement));
        // These offsets are fixed character positions in the password-mode string: [6,12) service,
        // [13,19) privacy, [20,28) certificate. If that text or a translation changes, these
        // numbers must change too. Otherwise the links cover the wrong characters, or setSpan
        // throws when a range passes the end.
        pwdSpannable.setSpan(serviceAgreementSpan, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pwdSpannable.setSpan(privacyAgreementSpan, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        pwdSpannable.setSpan(certAgreementSpan,20, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the spans respond to taps, and the transparent highlight hides
        // the press colour.
        tvPwdAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvPwdAgreement.setText(pwdSpannable);
        tvPwdAgreement.setHighlightColor(getResources().getColor(R.color.transparent));

        //短信登录模块文字
        SpannableString smsSpannable = new SpannableString(getString(R.string.sms_login_agreement));
        // The same three spans at offsets shifted by three for the SMS-mode text. The span objects
        // are shared between both strings.
        smsSpannable.setSpan(serviceAgreementSpan, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        smsSpannable.setSpan(privacyAgreementSpan, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        smsSpannable.setSpan(certAgreementSpan,23, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSmsAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvSmsAgreement.setText(smsSpannable);
        tvSmsAgreement.setHighlightColor(getResources().getColor(R.color.transparent));
    }

    /**
     * 打开协议界面
     * @param title 协议标题
     * @param url 协议地址
     */
    private void openAgreement(String title, String url) {
        // Single entry point for every agreement and help page; the target screen reads the url
        // and title extras.
        ARouter.getInstance()
                .build("/itsme/ItsmeAgreementActivity")
                .withString("url", url)
                .withString("title", title)
                .navigation();
    }

    @Subscribe
    public void registerSuccess(EventMessage<String> eventMessage) {
        if (eventMessage.getCode() == 0) {
            String phone = eventMessage.getData();
            etPhone.setText(phone);
        }
    }

    /**
     * Sticky, so a mode choice posted before this screen registers still applies. Code 32 shows
     * password mode and 33 shows SMS mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void selectLoginType(EventMessage<Object> eventMessage) {
        switch (eventMessage.getCode()) {
            case 32:
                showPasswordLoginMode();
                break;
            case 33:
                showSmsLoginMode();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home send the whole task to the background instead of finishing this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts an event with code 1 each time the screen returns to the front.
        EventBusManager.post(new EventMessage<>(1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels all three request listeners so no late callback reaches this destroyed screen.
        // It then unregisters from EventBus and cancels the update check.
        loginListener.cancel();
        userInfoListener.cancel();
        sendCodeListener.cancel();
        EventBusManager.unregister(context);
        UpdateManager.getInstance().cancelRequest();
    }
}
