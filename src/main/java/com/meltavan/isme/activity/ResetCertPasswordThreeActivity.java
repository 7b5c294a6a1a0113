/*
 * Last step of resetting the certificate password: the user types a new six-digit password and its
 * confirmation on two custom KeyBoardView keyboards, while the EditTexts show one asterisk per
 * entered character. On confirm, the real inputs are read from the keyboards, checked for length
 * and match, and sent to the company or personal certificate reset depending on the user's
 * identity type. Only after that reset succeeds is the password-free login switch updated through
 * the API. That update's success saves the user with noPwdLoginStatus "2", posts event code 16 so
 * the first step closes, and finishes this screen.
 */
package com.meltavan.isme.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.cloudsign.KeyBoardViewManager;
import com.meltavan.hbhx.basics.retrofit2.RxResultListener;
import com.meltavan.hbhx.couple.api.ApiManage;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.eventbus.EventBusManager;
import com.meltavan.hbhx.couple.eventbus.EventMessage;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CompanyCertUtils;
import com.meltavan.hbhx.couple.util.cert.PersonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.meltavan.keyboard.KeyBoardView;
import com.meltavan.keyboard.listener.KeyBoardOptionListener;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 类描述：重置证书密码第三步：修改证书密码
 */
@Route(path = "/itsme/ResetCertPasswordThreeActivity")
public class ResetCertPasswordThreeActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_new_show)
    ImageView ivNewShow;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.iv_confirm_show)
    ImageView ivConfirmShow;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private Context context = this;
    private User user;

    /**
     * Each is created on the first touch of its field and reused afterwards; these keyboards, not
     * the EditTexts, hold the typed input.
     */
    private KeyBoardView newPwdKeyboard, confirmPwdKeyboard;
    /**
     * Filled only at submit time, from the keyboards' input.
     */
    private String newPassword, confirmPassword;

    private RxResultListener<Object> resetListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String result_code, String result_msg, Object data) {
            dismissLoading();
            //修改缓存中noPwdLoginStatus状态
            user.noPwdLoginStatus = "2";
            UserManager.getInstance().saveUser(user);
            // ResetCertPasswordOneActivity listens for code 16 to close itself.
            EventBusManager.post(new EventMessage<>(16));
            ItsmeToast.showWarning(context, "重置证书密码成功");
            finish();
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
        return R.layout.activity_reset_cert_password_three;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.reset_certificate_pwd));
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
        KeyBoardViewManager.setEditTextNotPopup(context, etNewPassword);
        KeyBoardViewManager.setEditTextNotPopup(context, etConfirmPassword);
        etNewPassword.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("SecurityKeyBoard", "initView setOnTouchListener");
                // The system input is hidden before the custom keyboard is shown, so only the
                // custom keyboard is on screen.
                KeyBoardView.hideSoftInput(v);
                showNewKeyBoard();
                etNewPassword.requestFocus();
                // Moves the cursor to the end of the masked text; returning false lets the
                // EditText still handle the touch itself.
                etNewPassword.setSelection(etNewPassword.getText().length());
                return false;
            }
        });
        etConfirmPassword.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("SecurityKeyBoard", "initView setOnTouchListener");
                KeyBoardView.hideSoftInput(v);
                showConfirmKeyBoard();
                etConfirmPassword.requestFocus();
                etConfirmPassword.setSelection(etConfirmPassword.getText().length());
                return false;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showNewKeyBoard() {
        // The keyboard is built only once; later touches reuse the same instance and only replace
        // its listener.
        if (newPwdKeyboard == null) newPwdKeyboard = KeyBoardViewManager.getKeyBoardView(context, 6, 0);
        newPwdKeyboard.setOptionListener(new KeyBoardOptionListener() {
            @Override
            public void onInputChanged(int length, int cursorPosition) {
                // Masks the field: for a length of 4 the text becomes "****" with the cursor after
                // the last star, and the typed characters never reach the EditText.
                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < length; j++) {
                    sb.append("*");
                }
                String string = sb.toString();
                etNewPassword.setText(string);
                etNewPassword.setSelection(string.length());
            }

            @Override
            public void onFinish() {
                // Finishing input only closes the keyboard; the value is read at submit.
                newPwdKeyboard.dismiss();
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {

            }
        });
        // Touching outside the keyboard closes it.
        newPwdKeyboard.setCanceledOnTouchOutside(true);
        newPwdKeyboard.show();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showConfirmKeyBoard() {
        // Same as the new-password keyboard, but for the confirmation field.
        if (confirmPwdKeyboard == null)confirmPwdKeyboard = KeyBoardViewManager.getKeyBoardView(context, 6, 1);
        confirmPwdKeyboard.setOptionListener(new KeyBoardOptionListener() {
            @Override
            public void onInputChanged(int length, int cursorPosition) {
                StringBuilder sb = new StringBuilder();
                for (int j = 0; j < length; j++) {
                    sb.append("*");
                }
                String string = sb.toString();
                etConfirmPassword.setText(string);
                etConfirmPassword.setSelection(string.length());
            }

            @Override
            public void onFinish() {
                confirmPwdKeyboard.dismiss();
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {

            }
        });
        confirmPwdKeyboard.setCanceledOnTouchOutside(true);
        confirmPwdKeyboard.show();
    }

    private void submitNewPassword() {
        // A keyboard that was never opened has no input to read, so submitting before touching
        // both fields only shows a warning.
        if (newPwdKeyboard == null || confirmPwdKeyboard == null) {
            ItsmeToast.showWarning(context, "请设置6位的证书密码");
        } else {
            newPassword = newPwdKeyboard.getInputText();
            confirmPassword = confirmPwdKeyboard.getInputText();
            // The masks are cleared on every submit, whatever the checks below decide.
            etNewPassword.setText("");
            etConfirmPassword.setText("");
            // Example: five characters fail here, and six that differ from the confirmation fail
            // on the next check.
            if (newPassword.length() != 6) {
                ItsmeToast.showWarning(context, "请设置6位的证书密码");
            } else if (!newPassword.equals(confirmPassword)) {
                ItsmeToast.showWarning(context, "两次输入的证书密码不一致");
            } else {
                showLoading(false);
                // Identity type "0" takes the company path; any other value, including null, takes
                // the personal one.
                if ("0".equals(user.identityType)) resetCompanyCert();
                else resetPersonCert();
            }
        }
    }

    /**重置企业证书密码*/
    private void resetCompanyCert() {
        // The company reset also needs the enterprise id. The loading indicator shown in
        // submitNewPassword stays up until this call fails or the API step that follows ends.
        CompanyCertUtils.resetCertPassword(user.userUuid, user.entpriseId, newPassword, new CompanyCertUtils.CertListener() {
            @Override
            public void onSuccess(String message) {
                resetCertPassword();
            }

            @Override
            public void onFailure(String message) {
                dismissLoading();
                ItsmeToast.showWarning(context, message);
            }
        });
    }

    /**重置个人证书密码*/
    private void resetPersonCert() {
        // The personal reset uses CompanyCertUtils.CertListener as its callback type.
        PersonCertUtils.resetCertificatePassword(user.userUuid, newPassword, new CompanyCertUtils.CertListener() {
            @Override
            public void onSuccess(String message) {
                resetCertPassword();
            }

            @Override
            public void onFailure(String message) {
                dismissLoading();
                ItsmeToast.showWarning(context, message);
            }
        });
    }

    /**更新免密登录状态*/
    private void resetCertPassword() {
        // Runs only after a certificate reset has succeeded, and resetListener dismisses the
        // loading indicator on every outcome.
        ApiManage.getInstance().updateNoPwdLoginSwitch(user.userUuid, 2, resetListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetListener.cancel();
    }

    @OnClick({R.id.iv_back, R.id.iv_new_show, R.id.iv_confirm_show, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_new_show:
                break;
            case R.id.iv_confirm_show:
                break;
            case R.id.tv_sure:
                submitNewPassword();
                break;
            default:
                break;
        }
    }
}
