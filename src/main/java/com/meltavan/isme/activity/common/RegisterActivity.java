/*
 * Runs the sign-up screen. The user enters a phone number, an SMS code and the password twice; the
 * input is checked on the device, and then the phone, the code and a SHA-256 Base64Url hash of the
 * password go to ApiManage.register. The SMS button is gated by canSendCode: sendVerifyCode clears
 * it before the request, and it is set again either by resetSendCodeButton or on the last
 * countdown tick. updateCountdown reposts countdownRunnable through handler once a second, while
 * countdownRunnable lowers countdown. A successful registration opens a dialog that cannot be
 * cancelled, posts the phone in an EventMessage with code 0 and closes the page.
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
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.EncryptUtil;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.hbhx.couple.util.RegUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yinglan.keyboard.HideUtil;

import java.util.HashMap;

/**
 * 注册页面
 */
@Route(path = "/itsme/RegisterActivity")
public class RegisterActivity extends BaseActivity {
    /**
     * 倒计时时间
     */
    public static final int countdownSeconds = 60;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_auth_code)
    EditText etAuthCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.tv_service_agreement)
    TextView tvServiceAgreement;
    @BindView(R.id.tv_secret_agreement)
    TextView tvSecretAgreement;
    @BindView(R.id.tv_cert_agreement)
    TextView tvCertAgreement;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    /**
     * Kept for the toasts, dialogs and listeners, which run inside anonymous classes where this
     * would refer to the inner object.
     */
    private Context context = this;
    private boolean canSendCode = true;//发送验证码功能
    private int countdown; //倒计时剩余秒数

    /**
     * Shared across methods. sendVerifyCode and register both overwrite phone, and the success
     * dialog later reads phone to post it.
     */
    private String phone, authCode, password, confirmPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setupStatusBar() {
        super.setupStatusBar();
        immersionBar
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.register_now));
        // The selected state marks the send-code label as available. updateCountdown later mirrors
        // canSendCode into it.
        tvSendCode.setSelected(true);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Single dispatcher for every clickable view in the layout. The binding class routes each
     * click here by view id.
     */
    @OnClick({R.id.btn_submit, R.id.iv_back, R.id.tv_cert_agreement, R.id.tv_read,
            R.id.tv_secret_agreement, R.id.tv_send_code, R.id.tv_service_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            }
            case R.id.tv_read: {
                // tvRead works as the agreement checkbox through its selected state. register
                // refuses to submit until it is selected.
                tvRead.setSelected(!tvRead.isSelected());
                break;
            }
            case R.id.tv_secret_agreement: {
                openAgreement(getString(R.string.secret_agreement), "https://portal.example/h/protocol?type=privacyProtocol");
                break;
            }
            case R.id.tv_cert_agreement: {
                openAgreement(getString(R.string.cert_agreement), "https://portal.example/h/protocol?type=lceProtocol");
                break;
            }
            case R.id.tv_service_agreement: {
                openAgreement(getString(R.string.service_agreement), "https://portal.example/h/protocol?type=useProtocol");
                break;
            }
            case R.id.btn_submit: {
                register();
                break;
            }
            case R.id.tv_send_code: {
                sendVerifyCode();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 打开用户协议界面
     * Params:
     * title 标题
     * url 链接
     */
    private void openAgreement(String title, String url) {
        // Opens the agreement page through ARouter, passing the page title and the address as
        // string extras named "title" and "url".
        ARouter.getInstance().build("/itsme/ItsmeAgreementActivity")
                .withString("url", url)
                .withString("title", title)
                .navigation();
    }

    /**
     * 注册功能
     * <p>
     * Params:
     * phone_number
     * verifycode
     * password
     */
    private void register() {
        phone = StringUtils.getText(etPhone);
        authCode = StringUtils.getText(etAuthCode);
        // Both fields are hashed before any check. Equal raw text gives equal hashes, so the
        // comparison further down matches on the typed text.
        password = EncryptUtil.sha256Base64Url(StringUtils.getText(etNewPassword));
        confirmPassword = EncryptUtil.sha256Base64Url(StringUtils.getText(etConfirmPassword));
        if (StringUtils.isEmpty(phone)) {
            ItsmeToast.showWarning(context, "手机号不得为空");
            return;
        }
        if (!PhoneUtil.isValidPhone(phone)) {
            ItsmeToast.showWarning(context, "手机号格式不对");
            return;
        }
        if (StringUtils.isEmpty(authCode)) {
            ItsmeToast.showWarning(context, "验证码不得为空");
            return;
        }

        // The format rule is applied to the raw password, not to its hash. The hash would always
        // have the same shape.
        if (!RegUtil.isValidPassword(StringUtils.getText(etNewPassword))) {
            ItsmeToast.showWarning(context, "密码格式错误");
            return;
        }
        if (!password.equals(confirmPassword)) {
            ItsmeToast.showWarning(context, "两次输入密码不一致，请重新输入");
            return;
        }
        if (!tvRead.isSelected()) {
            ItsmeToast.showWarning(context, "请阅读并同意协议");
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("phone_number", phone);
        map.put("verifycode", authCode);
        map.put("password", password);
        showLoading(false);
        // Both password fields are emptied as soon as the request is sent, so after a failure the
        // user has to type the password again.
        etNewPassword.setText("");
        etConfirmPassword.setText("");
        ApiManage.getInstance().register(map, registerListener);
    }

    /**
     * Result handler for the registration request. Every path dismisses the loading indicator
     * before showing anything else.
     */
    private RxResultListener<Object> registerListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object data) {
            dismissLoading();
            showRegisterSuccessDialog();
        }

        @Override
        public void onFailure(String code, String msg) {
            // Resets the SMS button on failure. If a countdown is still running, its next tick
            // sees canSendCode as true, restores the label and stops reposting.
            resetSendCodeButton();
            dismissLoading();
            ItsmeToast.showWarning(context, msg);
        }

        @Override
        public void onError(Throwable throwable) {
            resetSendCodeButton();
            dismissLoading();
            ItsmeToast.showWarning(context, throwable.getMessage());
        }
    };

    private void showRegisterSuccessDialog() {
        CommonSureDialog dialog = new CommonSureDialog(context)
                .setTitle(getString(R.string.register_success))
                .setSureText(getString(R.string.confirm));
        // The dialog cannot be dismissed with Back, so the user can only leave through onSure,
        // which posts the event and finishes the page.
        dialog.setCancelable(false);
        dialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
            @Override
            public void onSure() {
                EventBusManager.post(new EventMessage<>(0, phone));
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 发送验证码
     * des
     * 1.先判断是否符合要求
     * 2.获取验证码并倒计时
     */
    private void sendVerifyCode() {
        // Reads the phone straight from the field, trimmed, then applies the same empty and format
        // checks that register uses.
        phone = etPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ItsmeToast.showWarning(context, "手机号不得为空");
            return;
        }
        if (!PhoneUtil.isValidPhone(phone)) {
            ToastUtil.show2(context, "手机号格式不对");
            return;
        }
        if (canSendCode) {//判断60秒之内不可以重复发送
            // Removes any pending tick before a new request. canSendCode can only be true during a
            // countdown at the "1S" step, and that step still has a tick queued. Without this
            // removal, the old tick would run with canSendCode false, show "0S" and keep reposting
            // below zero, because the stop test only matches 1.
            handler.removeCallbacks(countdownRunnable);
            tvSendCode.setText("正在获取...");
            // Cleared before the request goes out, so repeated taps send only one request until
            // the listener answers.
            canSendCode = false;
            ApiManage.getInstance().getCheckCode(phone, "sign-up", sendCodeListener);
        }
    }

    private RxResultListener<Object> sendCodeListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object data) {
            // Starts the countdown only once the server confirms; a failure or an error resets the
            // button instead.
            countdown = countdownSeconds;
            updateCountdown();
            ToastUtil.show2(context, msg);
        }

        @Override
        public void onFailure(String code, String msg) {
            resetSendCodeButton();
            ToastUtil.show2(context, msg);
        }

        @Override
        public void onError(Throwable throwable) {
            resetSendCodeButton();
            ToastUtil.show2(context, throwable.getMessage());
        }
    };

    private void resetSendCodeButton() {
        tvSendCode.setSelected(true);
        tvSendCode.setText(getString(R.string.get_sms));
        canSendCode = true;
    }

    /**
     * 倒计时
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            updateCountdown();
        }
    };

    /**
     * Draws the label from canSendCode. While sending is blocked it shows the seconds left and
     * queues the next tick one second later. Trace from 2: the label shows "2S", then on the next
     * tick countdown is 1, "1S" is shown, canSendCode becomes true and one more tick is queued.
     * That tick lowers countdown to 0, sees canSendCode true, shows the get_sms text and queues
     * nothing.
     */
    private void updateCountdown() {
        tvSendCode.setSelected(canSendCode);
        if (canSendCode) {
            tvSendCode.setText(getString(R.string.get_sms));
        } else {
            tvSendCode.setText("重新发送(" + countdown + "S)");
            if (countdown == 1) {
                canSendCode = true;
            }
            handler.postDelayed(countdownRunnable, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both request listeners when the page is destroyed.
        registerListener.cancel();
        sendCodeListener.cancel();
    }
}
