/*
 * Lets the logged-in user change the login password. changePassword hashes all three inputs with
 * sha256Base64Url and then validates them in order: the old password must be present, the raw new
 * password must match RegUtil, and the new and confirm digests must be equal. It then clears the
 * fields and sends the old and new hashes with the user's uuid to updatePassword. On success
 * passwordListener shows a dialog that can only be dismissed by finishing the screen; on failure
 * it shows a toast and focuses the old-password field. Two icons switch the new and confirm fields
 * between masked and plain text, using their selected state as the record of which mode is active.
 */
package com.meltavan.isme.activity.common;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.util.EncryptUtil;
import com.meltavan.hbhx.couple.util.RegUtil;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.dialog.CommonSureDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.yinglan.keyboard.HideUtil;

import java.util.HashMap;

/**
 * 修改登录密码
 */
@Route(path = "/itsme/ModifyLoginPwdActivity")
public class ModifyLoginPwdActivity extends BaseActivity {

    private Context context = this;
    /**
     * Loaded in loadData; only its userUuid is sent with the update request.
     */
    private User user;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.iv_new_show)
    ImageView ivNewShow;
    @BindView(R.id.iv_confirm_show)
    ImageView ivConfirmShow;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_login_pwd;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.modify_login_pwd));

        // Unselected means masked. The toggles rely on this matching the fields' initial password
        // transformation.
        ivNewShow.setSelected(false);
        ivConfirmShow.setSelected(false);
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();
    }

    @OnClick({R.id.iv_back, R.id.iv_new_show, R.id.iv_confirm_show, R.id.btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Hides the keyboard before finishing so it does not stay open over the previous
                // screen.
                HideUtil.hideSoftKeyboard(ModifyLoginPwdActivity.this);
                finish();
                break;
            case R.id.iv_new_show:
                toggleNewPasswordVisibility();
                break;
            case R.id.iv_confirm_show:
                toggleConfirmPasswordVisibility();
                break;
            case R.id.btn_confirm:
                changePassword();
                break;
            default:
                break;
        }
    }

    /**
     * Hold the hashed forms of the three inputs, which are filled on each confirm tap.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    private void changePassword() {

        // Inputs are trimmed before hashing, so leading and trailing spaces are ignored. Because
        // hashing happens first, the later equality test compares digests; equal inputs give equal
        // digests.
        oldPassword = EncryptUtil.sha256Base64Url(etOldPassword.getText().toString().trim());
        newPassword = EncryptUtil.sha256Base64Url(etNewPassword.getText().toString().trim());
        confirmPassword = EncryptUtil.sha256Base64Url(etConfirmPassword.getText().toString().trim());

        //正则验证"可见，不可见哈希前"的新密码
        if (StringUtils.isTextEmpty(etOldPassword)) {
            // Only the first failing check shows its message, and no request is sent.
            ToastUtil.show2(context, getString(R.string.set_old_login_pwd));
        } else if (!RegUtil.isValidPassword(StringUtils.getText(etNewPassword))) {
            ItsmeToast.showWarning(context, "密码格式错误");
        } else if (!newPassword.equals(confirmPassword)) {
            ToastUtil.show2(context, getString(R.string.please_input_same_pwd));
        } else {

            HashMap<String, Object> params = new HashMap<>();
            params.put("oldpassword", oldPassword);
            params.put("newpassword", newPassword);
            params.put("user_uuid", user.userUuid);

            // The fields are emptied before the request, so after a failure the user must type
            // everything again.
            etOldPassword.setText("");
            etNewPassword.setText("");
            etConfirmPassword.setText("");

            showLoading(false);
            ApiManage.getInstance().updatePassword(params, passwordListener);
        }
    }

    private RxResultListener<Object> passwordListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String message, Object entity) {
            dismissLoading();
            showSuccessDialog();
        }

        @Override
        public void onFailure(String code, String msg) {
            dismissLoading();
            ToastUtil.show2(context, msg);
            etOldPassword.requestFocus();
        }

        @Override
        public void onError(Throwable throwable) {
            dismissLoading();
            ToastUtil.show2(context, throwable.getMessage());
            etOldPassword.requestFocus();
        }
    };

    private void showSuccessDialog() {
        CommonSureDialog sureDialog = new CommonSureDialog(context)
                .setTitle(getString(R.string.update_success))
                .setSureText(getString(R.string.confirm));
        // Not cancelable, so the sure button is the only way out, and it finishes the screen.
        sureDialog.setCancelable(false);
        sureDialog.setOnSureClickListener(new CommonSureDialog.OnSureClickListener() {
            @Override
            public void onSure() {
                finish();
            }
        });
        sureDialog.show();
    }

    /*------------------------- 交互样式 -------------------------*/

    private void toggleNewPasswordVisibility() {
        // A selected icon means the text is showing, so a tap masks it again. Otherwise
        // HideReturnsTransformationMethod shows the plain text.
        if (ivNewShow.isSelected()) {
            ivNewShow.setSelected(false);
            etNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            ivNewShow.setSelected(true);
            etNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        // 切换后将 EditText 光标置于末尾
        CharSequence charSequence = etNewPassword.getText();
        if (charSequence != null) {
            // The cast holds because an EditText's text is an Editable, which is Spannable.
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    private void toggleConfirmPasswordVisibility() {
        if (ivConfirmShow.isSelected()) {
            ivConfirmShow.setSelected(false);
            etConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            ivConfirmShow.setSelected(true);
            etConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        // 切换后将 EditText 光标置于末尾
        CharSequence charSequence = etConfirmPassword.getText();
        if (charSequence != null) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending update so its callback does not touch views after destruction.
        passwordListener.cancel();
    }
}
