/*
 * Collects a six-digit certificate password twice through two secure keyboard dialogs, and the
 * edit texts only ever show asterisks. On confirm, both inputs are read from the keyboards,
 * checked for length and equality, and submitted to CommonCertUtils.applyCert. A successful
 * application chains to updateNoPwdLoginSwitch with value 2. resultListener then saves the user
 * with noPwdLoginStatus "2", opens the company or personal certificates screen depending on
 * certType, and finishes. The loading indicator is shown on submit, and each failure path and the
 * final success dismiss it.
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
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.hbhx.couple.util.cert.CommonCertUtils;
import com.meltavan.hbhx.couple.util.cert.CompanyCertUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.meltavan.keyboard.KeyBoardView;
import com.meltavan.keyboard.listener.KeyBoardOptionListener;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/itsme/PersonSureNameCertPasswordActivity")
public class PersonSureNameCertPasswordActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_sure_password)
    EditText etSurePassword;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Created on the first touch of the password field. checkAndSubmit reads the real input from
     * here, because etPassword holds only asterisks.
     */
    private KeyBoardView passwordKeyBoard;
    private String password;

    private String confirmPassword;
    private KeyBoardView confirmKeyBoard;
    /**
     * Loaded in loadData; its uuid feeds both requests, and the same object is updated and saved
     * after success.
     */
    private User user;

    private Context context = this;
    @Autowired
    String certType;
    @Autowired
    String enterpriseId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_sure_name_cert_password;
    }

    @Override
    protected void initParam() {
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.cert_password_set);
    }

    @Override
    protected void loadData() {
        user = UserManager.getInstance().getCurrentUser();

        KeyBoardViewManager.setEditTextNotPopup(context, etPassword);
        KeyBoardViewManager.setEditTextNotPopup(context, etSurePassword);

        // Each touch hides the system input and opens the secure keyboard. Returning false lets
        // the EditText still handle the touch itself.
        etPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("SecurityKeyBoard", "initView setOnTouchListener");
                KeyBoardView.hideSoftInput(v);
                showPasswordKeyBoard();
                etPassword.requestFocus();
                // Puts the cursor after the asterisks already shown.
                etPassword.setSelection(etPassword.getText().length());
                return false;
            }
        });

        etSurePassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("SecurityKeyBoard", "initView setOnTouchListener");
                KeyBoardView.hideSoftInput(v);
                showConfirmKeyBoard();
                etSurePassword.requestFocus();
                etSurePassword.setSelection(etSurePassword.getText().length());
                return false;
            }
        });

    }


    @SuppressLint("ClickableViewAccessibility")
    private void showPasswordKeyBoard() {
        if (passwordKeyBoard == null) {
            // Built once and reused on later touches; the confirm keyboard is built the same way
            // except for its last argument.
            passwordKeyBoard = KeyBoardViewManager.getKeyBoardView(context, 6, 0);
        }

        // The listener is replaced on every show, so each show re-attaches the same behavior.
        passwordKeyBoard.setOptionListener(new KeyBoardOptionListener() {
            @Override
            public void onFinish() {
                passwordKeyBoard.dismiss();
            }

            @Override
            public void onInputChanged(int codeLength, int retryCount) {
                // Only asterisks are shown; the real input stays in the secure keyboard
                StringBuilder sb1 = new StringBuilder();
                for (int i = 0; i < codeLength; i++) {
                    sb1.append("*");
                }
                String block = sb1.toString();
                etPassword.setText(block);
                etPassword.setSelection(block.length());
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {

            }
        });
        // Tapping outside closes the keyboard without finishing input.
        passwordKeyBoard.setCanceledOnTouchOutside(true);
        passwordKeyBoard.show();
    }


    @SuppressLint("ClickableViewAccessibility")
    private void showConfirmKeyBoard() {

        if (confirmKeyBoard == null) {
            confirmKeyBoard = KeyBoardViewManager.getKeyBoardView(context, 6, 1);
        }

        confirmKeyBoard.setOptionListener(new KeyBoardOptionListener() {
            @Override
            public void onFinish() {
                confirmKeyBoard.dismiss();
            }

            @Override
            public void onInputChanged(int codeLength, int retryCount) {
                // Mirrors the password field: a codeLength of 4 shows "****" with the cursor at
                // the end.
                StringBuilder sb1 = new StringBuilder();
                for (int i = 0; i < codeLength; i++) {
                    sb1.append("*");
                }
                String block = sb1.toString();
                etSurePassword.setText(block);
                etSurePassword.setSelection(block.length());
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {

            }
        });
        confirmKeyBoard.setCanceledOnTouchOutside(true);
        confirmKeyBoard.show();
    }

    private void submitCertPassword(String certPwd) {
        showLoading(false);
        // Success does not finish the flow here; it starts the switch update, and resultListener
        // handles that result and dismisses loading.
        CommonCertUtils.applyCert(user.userUuid, enterpriseId, certPwd, certType, new CompanyCertUtils.CertListener() {
            @Override
            public void onSuccess(String result) {
                ApiManage.getInstance().updateNoPwdLoginSwitch(user.userUuid, 2, resultListener);
            }

            @Override
            public void onFailure(String errorMessage) {
                // An application failure ends the flow here, so loading is dismissed in this
                // branch.
                ItsmeToast.showWarning(context, errorMessage);
                dismissLoading();
            }
        });
    }

    private void checkAndSubmit() {
        // If either keyboard was never opened there is no input to read, so the same length
        // warning is shown.
        if (passwordKeyBoard == null || confirmKeyBoard == null) {
            ItsmeToast.showWarning(context, "请设置6位的证书密码");
            return;
        }
        password = passwordKeyBoard.getInputText();
        confirmPassword = confirmKeyBoard.getInputText();
        // The displayed asterisks are cleared before validation, so any rejection below leaves
        // both fields empty for re-entry.
        etPassword.setText("");
        etSurePassword.setText("");
        // Only exactly six characters pass; for example, five entered digits give a warning and
        // nothing is submitted.
        if (password.length() != 6) {
            ItsmeToast.showWarning(context, "请设置6位的证书密码");
            return;
        }
        if (!password.equals(confirmPassword)) {
            ItsmeToast.showWarning(context, "两次输入的证书密码不一致");
            return;
        }

        submitCertPassword(password);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // resultListener is a single field, so the same instance passed to updateNoPwdLoginSwitch
        // is the one cancelled here.
        resultListener.cancel();

    }

    @OnClick({R.id.iv_back, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                checkAndSubmit();
                break;
        }
    }

    /**
     * Handles the switch-update result, the last step after a successful certificate application.
     */
    private RxResultListener<Object> resultListener = new RxResultListener<Object>() {
        @Override
        public void onSuccess(String code, String message, Object object) {
            dismissLoading();
            // Stored as the string "2", matching the value 2 sent in updateNoPwdLoginSwitch.
            user.noPwdLoginStatus = "2";
            UserManager.getInstance().saveUser(user);
            if ("0".equals(certType)) {
                ARouter.getInstance().build("/itsme/CompanySureNameCertsActivity").withInt("type", 0).navigation();
            } else {
                ARouter.getInstance().build("/itsme/PersonSureNameCertsActivity").navigation();
            }
            // Finishing after navigating removes this screen from the back stack.
            finish();
        }

        @Override
        public void onFailure(String code, String message) {
            // Both failure paths dismiss loading and show the server or exception message, leaving
            // the screen open to retry.
            dismissLoading();
            ItsmeToast.showWarning(context, message);
        }

        @Override
        public void onError(Throwable t) {
            dismissLoading();
            ItsmeToast.showWarning(context, t.getMessage());
        }
    };


}
