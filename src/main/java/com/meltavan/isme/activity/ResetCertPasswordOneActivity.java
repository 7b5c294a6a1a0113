/*
 * First step of resetting the certificate password: the user confirms a phone number, requests an
 * SMS code and submits it for checking. Sending a code clears canSendCode. A successful send
 * starts a one-second countdown that runs on handler through countdownRunnable and
 * updateCountdown, and a failed send resets the button. A correct code opens the real-name info
 * screen with isResetCert set, and this screen stays open until an event with code 16 arrives,
 * which the third step posts after a successful reset. loadData must run before verifyAuthCode,
 * because the check sends the cached user's userUuid.
 */
package com.meltavan.isme.activity;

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
import com.meltavan.hbhx.couple.entity.ResetCertOneEntity;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yinglan.keyboard.HideUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * 类描述：重置证书密码第一步:填写手机号码和验证码
 */
@Route(path = "/itsme/ResetCertPasswordOneActivity")
public class ResetCertPasswordOneActivity extends BaseActivity {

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
    @BindView(R.id.btn_next)
    TextView btnNext;
    private Context context = this;
    private User user;
    private String phone;
    /**
     * True while a new code may be requested; it is cleared on send and restored by the countdown
     * or by a failed send.
     */
    private boolean canSendCode = true;
    /**
     * Seconds left before a resend; it only matters while canSendCode is false.
     */
    private int countdown;

    public static final int countdownSeconds = 60;

    /**
     * One tick: decrement, then redraw. updateCountdown posts this again each second while sending
     * is blocked.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown--;
            updateCountdown();
        }
    };

    private RxResultListener<Object> sendCodeListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String result_code, String result_msg, Object data) {
            // Starts at 60: updateCountdown shows 60S and schedules the first tick, because
            // sendSmsCode already cleared canSendCode.
            countdown = countdownSeconds;
            updateCountdown();
            ItsmeToast.showWarning(context, result_msg);
        }

        @Override
        public void onFailure(String result_code, String result_msg) {
            // On a failed request the button is restored at once, with no countdown, so the user
            // can retry.
            resetSendCodeButton();
            ItsmeToast.showWarning(context, result_msg);
        }

        @Override
        public void onError(Throwable e) {
            resetSendCodeButton();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    private RxResultListener<ResetCertOneEntity> verifyListener = new RxResultListener<ResetCertOneEntity>() {
        @Override
        public void onSuccess(String result_code, String result_msg, ResetCertOneEntity data) {
            dismissLoading();
            // The request can succeed while the code is wrong; checkresult carries the actual
            // verdict.
            if (data.checkresult) {
                //验证成功
                HideUtil.hideSoftKeyboard(ResetCertPasswordOneActivity.this);
                // This activity is not finished here; it closes later, when the code 16 event
                // arrives.
                ARouter.getInstance().build("/itsme/PersonSureNameInfoActivity")
                        .withBoolean("isResetCert", true)
                        .navigation();
            } else {
                ItsmeToast.showWarning(context, "验证码错误");
            }
        }

        @Override
        public void onFailure(String result_code, String result_msg) {
            dismissLoading();
            ItsmeToast.showWarning(context, result_msg);
        }

        @Override
        public void onError(Throwable e) {
            dismissLoading();
            ItsmeToast.showWarning(context, e.getMessage());
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_cert_password_one;
    }

    @Override
    protected void initView() {
        EventBusManager.register(this);
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.reset_certificate_pwd));
        // The selected state follows canSendCode; updateCountdown keeps them in step.
        tvSendCode.setSelected(true);
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
        // Prefills the phone field from the cached user, and the user may still edit it before
        // sending.
        etPhone.setText(user.phoneNumber);
    }

    /**
     * 获取验证码部分
     */
    private void updateCountdown() {
        tvSendCode.setSelected(canSendCode);
        if (canSendCode) {
            //发送验证码按钮没有点击过,或重发计时器已经清零
            tvSendCode.setText(getString(R.string.get_sms));
        } else {
            // Trace from 60: the ticks show 60S down to 1S. At 1S canSendCode becomes true and one
            // more tick is posted, which drops countdown to 0 and lands in the branch above,
            // showing the get-code text without posting again.
            tvSendCode.setText("重新发送(" + countdown + "S)");
            if (countdown == 1) {
                canSendCode = true;
            }
            handler.postDelayed(countdownRunnable, 1000);
        }
    }

    private void sendSmsCode() {
        // Kept in a field, but verifyAuthCode rereads the EditText, so an edit made between
        // sending and verifying is what gets checked.
        phone = etPhone.getText().toString().trim();
        if (!PhoneUtil.isValidPhone(phone)) {
            ItsmeToast.showWarning(context, getString(R.string.please_input_phone_number));
        } else if (canSendCode) {
            tvSendCode.setText("正在获取...");
            canSendCode = false;
            // Clears any pending tick, so an earlier countdown cannot run alongside the new one.
            handler.removeCallbacks(countdownRunnable);
            ApiManage.getInstance().getCheckCode(phone, "reset-cert-pass", sendCodeListener);
        }
    }

    /**
     * 发送验证码失败，将发送按钮重置
     */
    private void resetSendCodeButton() {
        // Returns the button to its state before any send: selected, showing the get-code text,
        // with sending allowed.
        tvSendCode.setSelected(true);
        tvSendCode.setText(getString(R.string.get_sms));
        canSendCode = true;
    }

    /**
     * 验证验证码正确性
     */
    private void verifyAuthCode() {
        String phone = StringUtils.getText(etPhone);
        String authCode = StringUtils.getText(etAuthCode);
        if (!PhoneUtil.isValidPhone(phone)) {
            ItsmeToast.showWarning(context, getString(R.string.please_input_phone_number));
        } else if (StringUtils.isEmpty(authCode)) {
            ItsmeToast.showWarning(context, getString(R.string.please_input_check_code));
        } else {
            // Every verifyListener callback dismisses this loading indicator.
            showLoading();
            ApiManage.getInstance().checkPhoneVerifyCode(user.userUuid, phone, authCode, verifyListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so no event-bus message is delivered to this activity
        // once it is destroyed.
        EventBusManager.unregister(this);
        sendCodeListener.cancel();
        verifyListener.cancel();
    }

    @OnClick({R.id.iv_back, R.id.tv_send_code, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.tv_send_code:
                sendSmsCode();
                break;
            case R.id.btn_next:
                verifyAuthCode();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void evenBusMessage(EventMessage<Object> message) {
        switch (message.getCode()) {
            // Code 16 is posted by ResetCertPasswordThreeActivity after the reset succeeds, and it
            // closes this first step as well.
            case 16:
                //重置证书密码完成,关闭界面
                finish();
                break;
            default:
                break;
        }
    }
}
