/*
 * Drives a reset-password screen: the user enters a phone number, requests an SMS code with the
 * "reset-login-pass" purpose, then submits that code with the new password typed twice. Clicks
 * arrive in onClick, which hands off to requestSmsCode or submitForm; both call ApiManage
 * asynchronously and get their results through the two listener fields. The send-code button's
 * state lives in canSendCode and countdownSeconds: a successful code request starts a one-second
 * countdown through the handler, and a failure from either request restores the button. A
 * successful reset shows a non-cancellable dialog whose confirm button closes the activity.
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
import com.meltavan.hbhx.couple.util.EncryptUtil;
import com.meltavan.hbhx.couple.util.PhoneUtil;
import com.meltavan.hbhx.couple.util.RegUtil;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.yinglan.keyboard.HideUtil;

import java.util.HashMap;

/**
 * com.meltavan.isme.activity.common
 * 重置密码窗口
 */
@Route(path = "/itsme/ForgetLoginPwdActivity")
public class ForgetLoginPwdActivity extends BaseActivity {
    public static final int COUNTDOWN_SECONDS = 60;    // 验证码发送过一次后，重新发送的倒计时秒数
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.et_auth_code) EditText etAuthCode;
    @BindView(R.id.tv_send_code) TextView tvSendCode;
    @BindView(R.id.et_new_password) EditText etNewPassword;
    @BindView(R.id.et_confirm_password) EditText etConfirmPassword;
    /**
     * Assigned at construction, so it refers to this activity; it is used for toasts and for the
     * success dialog.
     */
    private Context context = this;
    private String phoneNumber;                         // 手机号码
    private String authCode;                            // 验证码
    private String newPassword;                           // 新密码
    private String confirmPassword;                     // 确认密码
    /**
     * False while a code request is pending or a countdown is running; requestSmsCode ignores taps
     * while it is false.
     */
    private boolean canSendCode = true;                 // 是否允许发送验证码到服务器
    private int countdownSeconds;                       // 获取验证码后，剩余的倒计时秒数

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_login_pwd;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.forget_pwd));
        // The selected state marks the send-code button as clickable, matching
        // resetSendCodeButton; updateCountdown clears it while counting down.
        tvSendCode.setSelected(true);
    }

    @Override
    protected void loadData() {
    }

    @OnClick({
            R.id.iv_back,
            R.id.tv_send_code,
            R.id.tv_submit
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: // 返回键
                HideUtil.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.tv_send_code: // 发送验证码
                requestSmsCode();
                break;
            case R.id.tv_submit: // 确认修改
                submitForm();
                break;
        }
    }

    /**
     * 输入框检查和数据提交
     */
    private void submitForm() {
        // Every input is read again on each submit; both password fields go through
        // EncryptUtil.sha256Base64Url, so the confirmation check compares the encoded values
        // rather than the raw text.
        phoneNumber = etPhone.getText().toString().trim();
        authCode = etAuthCode.getText().toString().trim();
        newPassword = EncryptUtil.sha256Base64Url(StringUtils.getText(etNewPassword));
        confirmPassword = EncryptUtil.sha256Base64Url(StringUtils.getText(etConfirmPassword));
        // Checks run in order and only the first failing one is shown; for example, an empty phone
        // field warns about the phone even if the code is also empty.
        if (StringUtils.isEmpty(phoneNumber)) {
            ItsmeToast.showWarning(context, "手机号不得为空");
        } else if (!PhoneUtil.isValidPhone(phoneNumber)) {
            ItsmeToast.showWarning(context, "手机号格式不对");
        } else if (StringUtils.isEmpty(authCode)) {
            ItsmeToast.showWarning(context, "验证码不得为空");
        } else if (!RegUtil.isValidPassword(StringUtils.getText(etNewPassword))) {
            ItsmeToast.showWarning(context, "密码格式错误");
        } else if (!newPassword.equals(confirmPassword)) {
            ItsmeToast.showWarning(context, "两次输入密码不一致，请重新输入");
        } else {
            // The request carries the phone, the code and the encoded new password; the
            // confirmation value is not sent.
            HashMap<String, Object> map = new HashMap<>();
            map.put("phone_number", phoneNumber);
            map.put("verifycode", authCode);
            map.put("password", newPassword);
            showLoading();

            // Both password fields are cleared before the request goes out, so after a failure the
            // user must type them again.
            etNewPassword.setText("");
            etConfirmPassword.setText("");

            ApiManage.getInstance().resetPassword(map, resetPasswordListener);
        }
    }

    /**
     * 获取修改密码接口异步请求回调
     */
    private RxResultListener<Object> resetPasswordListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object obj) {
            dismissLoading();
            showResetSuccessDialog();
        }

        @Override
        public void onFailure(String code, String msg) {
            // A failed reset re-enables the send-code button so a fresh code can be requested.
            resetSendCodeButton();
            dismissLoading();
            ToastUtil.show2(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            resetSendCodeButton();
            dismissLoading();
            ToastUtil.show2(context, e.getMessage());
        }
    };

    /**
     * 修改密码成功后显示提示框
     */
    private void showResetSuccessDialog() {
        // The dialog is not cancellable, so the only way out is the confirm button, which closes
        // the activity.
        CommonSureDialog dialog = new CommonSureDialog(context).setTitle(getString(R.string.reset_success)).setSureText(getString(R.string.confirm));
        dialog.setCancelable(false);
        dialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
            @Override
            public void onSure() {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 请求服务器，获取验证码
     */
    private void requestSmsCode() {
        phoneNumber = etPhone.getText().toString().trim();
        // An invalid number is rejected with a toast before canSendCode is checked; a valid number
        // while canSendCode is false does nothing.
        if (!PhoneUtil.isValidPhone(phoneNumber)) {
            ToastUtil.show2(context, getString(R.string.please_input_phone_number));
        } else if (canSendCode) {
            tvSendCode.setText("正在获取...");
            // Set before the request starts so repeated taps during the request send nothing more.
            canSendCode = false;
            // Drops any pending countdown tick so that an old countdown cannot keep updating the
            // button once a new request starts.
            handler.removeCallbacks(countdownRunnable);
            ApiManage.getInstance().getCheckCode(phoneNumber, "reset-login-pass", sendCodeListener);
        }
    }

    /**
     * 获取验证码接口异步请求回调
     */
    private RxResultListener<Object> sendCodeListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String msg, Object obj) {
            // Starts at 60 with canSendCode still false, so updateCountdown shows the retry label
            // and schedules the first tick.
            countdownSeconds = COUNTDOWN_SECONDS;
            updateCountdown();
            ToastUtil.show2(context, msg);
        }

        @Override
        public void onFailure(String code, String msg) {
            resetSendCodeButton();
            ToastUtil.show2(context, msg);
        }

        @Override
        public void onError(Throwable e) {
            resetSendCodeButton();
            ToastUtil.show2(context, e.getMessage());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both request listeners once the activity is destroyed.
        resetPasswordListener.cancel();
        sendCodeListener.cancel();
    }

    /**
     * 恢复“发送验证码”按钮的状态——可点击状态
     */
    private void resetSendCodeButton() {
        tvSendCode.setSelected(true);
        tvSendCode.setText(getString(R.string.get_sms));
        canSendCode = true;
    }

    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick runs one second after the previous one and lowers the count by one before
            // redrawing.
            countdownSeconds--;
            updateCountdown();
        }
    };


    /**
     * 验证码获取成功，施行倒计时
     */
    private void updateCountdown() {
        // The selected state follows canSendCode, so the button looks clickable only when a new
        // code may be requested.
        tvSendCode.setSelected(canSendCode);
        if (canSendCode) {
            tvSendCode.setText(getString(R.string.get_sms));
        } else {
            tvSendCode.setText("重新发送" + "(" + countdownSeconds + "S)");
            // When the label shows 1S the flag is released, but one more tick is still posted;
            // that tick drops the count to 0, takes the canSendCode branch, shows the get-code
            // text and posts nothing further. Starting from 60, this gives labels from 60S down to
            // 1S, then the reset text about 60 seconds after success.
            if (countdownSeconds == 1) {
                canSendCode = true;
            }
            handler.postDelayed(countdownRunnable, 1000);
        }
    }


}
