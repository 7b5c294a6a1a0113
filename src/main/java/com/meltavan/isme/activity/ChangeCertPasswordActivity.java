/*
 * Changes the certificate password through three custom keyboards, one each for the old, new and
 * confirmation fields. Touching a field hides the system keyboard and opens that field's
 * KeyBoardView, which is created on first touch and then kept. The keyboard holds the typed
 * characters, while the field shows only one asterisk per character. submit reads the three
 * keyboards, clears the fields, and checks that all three entries are 6 long, that new and
 * confirmation match, and that new differs from old. It then sends the change to the company or
 * person certificate utility according to the user's identityType; success toasts and closes the
 * screen, and failure toasts and stays.
 */
package com.meltavan.isme.activity;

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
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CompanyCertUtils;
import com.meltavan.hbhx.couple.util.cert.PersonCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.meltavan.keyboard.KeyBoardView;
import com.meltavan.keyboard.listener.KeyBoardOptionListener;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/itsme/ChangeCertPasswordActivity")
public class ChangeCertPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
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
    @BindView(R.id.tv_sure)
    TextView tvSure;

    private Context context = this;
    /**
     * Set in loadData. submit reads identityType from it, and the change methods read its ids.
     */
    private User user;
    /**
     * These three are filled only by submit, from the keyboards, and read by the change methods.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;

    /**
     * Created on a field's first touch. A null keyboard means its field was never touched, which
     * submit rejects.
     */
    private KeyBoardView oldKeyBoard;
    private KeyBoardView newKeyBoard;
    private KeyBoardView confirmKeyBoard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_cert_password;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        tvTitle.setText(getString(R.string.modify_certificate_pwd));
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();

        //将编辑框设为不弹出系统键盘,而是弹出自定义数字键盘。
        KeyBoardViewManager.setEditTextNotPopup(context, etOldPassword);
        KeyBoardViewManager.setEditTextNotPopup(context, etNewPassword);
        KeyBoardViewManager.setEditTextNotPopup(context, etConfirmPassword);

        // The touch listener runs for every event of a touch, such as down and up, so one tap can
        // reach showOldKeyBoard more than once; the keyboard is reused rather than rebuilt.
        // Returning false leaves the event to the EditText as well.
        etOldPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("SecurityKeyBoard", "initView setOnTouchListener");
                KeyBoardView.hideSoftInput(v);
                //弹出自定义数字键盘
                showOldKeyBoard();
                //设置光标
                etOldPassword.requestFocus();
                // Places the cursor after the masked text.
                etOldPassword.setSelection(etOldPassword.getText().length());
                return false;
            }
        });

        // Same handling as the old-password field, but it opens the new-password keyboard.
        etNewPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("SecurityKeyBoard", "initView setOnTouchListener");
                KeyBoardView.hideSoftInput(v);
                //弹出自定义数字键盘
                showNewKeyBoard();
                //设置光标
                etNewPassword.requestFocus();
                etNewPassword.setSelection(etNewPassword.getText().length());
                return false;
            }
        });

        // Same handling again, for the confirmation field.
        etConfirmPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("SecurityKeyBoard", "initView setOnTouchListener");
                KeyBoardView.hideSoftInput(v);
                //弹出自定义数字键盘
                showConfirmKeyBoard();
                //设置光标
                etConfirmPassword.requestFocus();
                etConfirmPassword.setSelection(etConfirmPassword.getText().length());
                return false;
            }
        });
    }

    /**
     * Creates the keyboard once and keeps it, but installs a fresh option listener on every call,
     * replacing the previous one.
     */
    private void showOldKeyBoard() {
        if (oldKeyBoard == null) {
            oldKeyBoard = KeyBoardViewManager.getKeyBoardView(context, 6, 0);
        }
        oldKeyBoard.setOptionListener(new KeyBoardOptionListener() {

            @Override
            public void onFinish() {
                oldKeyBoard.dismiss();
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onInputChanged(int length, int maxLength) {
                // Mirrors only the count of typed characters, so a length of 4 shows as four
                // asterisks. The real input stays in the keyboard and is read by getInputText in
                // submit.
                StringBuilder sb = new StringBuilder();
                for (int index = 0; index < length; index++) {
                    sb.append("*");
                }
                String text = sb.toString();
                etOldPassword.setText(text);
                etOldPassword.setSelection(text.length());
            }

            @Override
            public void onDismiss() {
            }
        });

        // A touch outside the keyboard closes it.
        oldKeyBoard.setCanceledOnTouchOutside(true);
        oldKeyBoard.show();
    }

    /**
     * Same pattern as showOldKeyBoard, writing the mask into the new-password field.
     */
    private void showNewKeyBoard() {
        if (newKeyBoard == null) {
            newKeyBoard = KeyBoardViewManager.getKeyBoardView(context, 6, 1);
        }
        newKeyBoard.setOptionListener(new KeyBoardOptionListener() {

            @Override
            public void onFinish() {
                newKeyBoard.dismiss();
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onInputChanged(int length, int maxLength) {
                StringBuilder sb = new StringBuilder();
                for (int index = 0; index < length; index++) {
                    sb.append("*");
                }
                String text = sb.toString();
                etNewPassword.setText(text);
                etNewPassword.setSelection(text.length());
            }

            @Override
            public void onDismiss() {
            }
        });

        newKeyBoard.setCanceledOnTouchOutside(true);
        newKeyBoard.show();
    }

    /**
     * Same pattern, writing the mask into the confirmation field.
     */
    private void showConfirmKeyBoard() {
        if (confirmKeyBoard == null) {
            confirmKeyBoard = KeyBoardViewManager.getKeyBoardView(context, 6, 2);
        }
        confirmKeyBoard.setOptionListener(new KeyBoardOptionListener() {

            @Override
            public void onFinish() {
                confirmKeyBoard.dismiss();
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onInputChanged(int length, int maxLength) {
                StringBuilder sb = new StringBuilder();
                for (int index = 0; index < length; index++) {
                    sb.append("*");
                }
                String text = sb.toString();
                etConfirmPassword.setText(text);
                etConfirmPassword.setSelection(text.length());
            }

            @Override
            public void onDismiss() {
            }
        });

        confirmKeyBoard.setCanceledOnTouchOutside(true);
        confirmKeyBoard.show();
    }

    private void submit() {
        // A keyboard is still null if its field was never touched; this case gets the same warning
        // as a wrong length.
        if (oldKeyBoard == null || newKeyBoard == null || confirmKeyBoard == null) {
            ItsmeToast.showWarning(context, "请设置6位的证书密码");
            return;
        }

        // Read before the fields are cleared; the fields hold only asterisks anyway.
        oldPassword = oldKeyBoard.getInputText();
        newPassword = newKeyBoard.getInputText();
        confirmPassword = confirmKeyBoard.getInputText();

        // The masks are cleared on every path below, failed checks included, so after any warning
        // the fields show empty.
        etOldPassword.setText("");
        etNewPassword.setText("");
        etConfirmPassword.setText("");

        // All three entries must be exactly 6 long, so a 5-character entry in any field is
        // refused.
        if (oldPassword.length() != 6 || newPassword.length() != 6 || confirmPassword.length() != 6) {
            ItsmeToast.showWarning(context, "请设置6位的证书密码");
            return;
        }

        // The mismatch is checked before reuse, so old 111111, new 222222 and confirm 333333
        // reports the mismatch.
        if (!newPassword.equals(confirmPassword)) {
            ItsmeToast.showWarning(context, "两次输入的新证书密码不一致");
            return;
        }
        if (oldPassword.equals(newPassword)) {
            ItsmeToast.showWarning(context, "新密码不能与原密码重复");
            return;
        }
        // identity type "0" takes the company certificate path
        if ("0".equals(user.identityType)) {
            changeCompanyCert();
        } else {
            // Any other identityType, null included, takes the person path; calling equals on the
            // constant avoids a null dereference.
            changePersonCert();
        }
    }

    /**
     * The company path also sends the user's enterprise id. Loading stays up until either callback
     * dismisses it.
     */
    private void changeCompanyCert() {
        showLoading(false);
        CompanyCertUtils.changeCertPassword(user.userUuid, user.entpriseId, oldPassword, newPassword, new CompanyCertUtils.CertListener() {
            @Override
            public void onSuccess(String msg) {
                dismissLoading();
                ItsmeToast.showWarning(context, msg);
                // Only success closes the screen; on failure the user stays with emptied fields.
                finish();
            }

            @Override
            public void onFailure(String msg) {
                dismissLoading();
                ItsmeToast.showWarning(context, msg);
            }
        });
    }

    private void changePersonCert() {
        showLoading(false);
        // The person path goes through PersonCertUtils.signWithCertificate with the user's uuid
        // and the old and new passwords. It reports through the same CertListener type as the
        // company path.
        PersonCertUtils.signWithCertificate(user.userUuid, oldPassword, newPassword, new CompanyCertUtils.CertListener() {
            @Override
            public void onSuccess(String msg) {
                dismissLoading();
                ItsmeToast.showWarning(context, msg);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                dismissLoading();
                ItsmeToast.showWarning(context, msg);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_new_show, R.id.iv_confirm_show, R.id.tv_sure})
    public void onClick(View view) {
        // Back closes the screen without saving; sure runs submit.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                submit();
                break;
        }
    }

}
