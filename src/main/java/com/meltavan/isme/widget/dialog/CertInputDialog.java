/*
 * Asks for a certificate password in a text field that is filled only from a secure keyboard
 * window and shows one asterisk per typed character. There are cancel and confirm buttons.
 * Touching the field suppresses the system soft input and opens the keyboard, and the dialog moves
 * up while the keyboard is open. On confirm, the real text is read from the keyboard, not from the
 * field, and only exactly six characters reach onSure; otherwise a warning toast is shown. Hint
 * and button labels set through the chained setters are applied in initData, and dismissing the
 * dialog also dismisses the keyboard.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.cloudsign.KeyBoardViewManager;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;
import com.meltavan.isme.widget.view.ItsmeToast;
import com.meltavan.keyboard.KeyBoardView;
import com.meltavan.keyboard.listener.KeyBoardOptionListener;

//用于证书密码验证弹出输入框
public class CertInputDialog extends BaseDialog {


    /**
     * Optional labels; null or empty values keep the layout's default texts.
     */
    private String hintText;
    private String cancelText;
    private String sureText;

    private OnSelectListener selectListener;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * Created on first use and reused; its getInputText is the only source of the real password.
     */
    private KeyBoardView keyBoardView;

    //安全键盘对话框y轴方向参数
    private int dialogYOffset = -200;

    private Context context;

    public interface OnSelectListener {
        /**
         * Receives the plain six-character password read from the keyboard.
         */
        void onSure(String sure);

        void onCancel();
    }

    public CertInputDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_input;
    }


    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        if (!StringUtils.isEmpty(hintText)) {
            etContent.setHint(hintText);
        }
        if (!StringUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
        }
        if (!StringUtils.isEmpty(sureText)) {
            tvSure.setText(sureText);
        }
        KeyBoardViewManager.setEditTextNotPopup(context, etContent);
        // A touch listener runs for every touch event of a gesture, so one tap can call
        // showKeyBoard several times; each call reuses the same keyboard. Returning false lets the
        // EditText still handle the touch.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                Log.d("SecurityKeyBoard", "initView setOnTouchListener");

                KeyBoardView.hideSoftInput(view);
                showKeyBoard();
                etContent.requestFocus();
                etContent.setSelection(etContent.getText().length());
                return false;
            }
        });


        // The keyboard is a separate window, so it has to be dismissed together with the dialog.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (keyBoardView != null) {
                    keyBoardView.dismiss();
                }
            }
        });

    }


    // 显示安全键盘，键盘弹出时上移对话框，收起时复位
    private void showKeyBoard() {
        if (keyBoardView == null) {
            keyBoardView = KeyBoardViewManager.getKeyBoardView(context, 6, 0);
        }
        keyBoardView.setOptionListener(new KeyBoardOptionListener() {
            @Override
            public void onFinish() {
                keyBoardView.dismiss();
            }

            @Override
            public void onInputChanged(int inputLength, int type) {
                // Mirrors the length only. For example, three typed characters give "***", with
                // the cursor placed after the third asterisk.
                StringBuilder inputNumTxt = new StringBuilder();
                for (int i = 0; i < inputLength; i++) {
                    inputNumTxt.append("*");
                }
                String pwd = inputNumTxt.toString();
                etContent.setText(pwd);
                etContent.setSelection(pwd.length());
            }

            @Override
            public void onShow() {
                if (CertInputDialog.this == null) {
                    return;
                }
                // A negative y with centre gravity lifts the dialog by that many pixels above its
                // centred position.
                Window dialogWindow = CertInputDialog.this.getWindow();
                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                p.y = dialogYOffset;
                dialogWindow.setAttributes(p);
            }

            @Override
            public void onDismiss() {
                // Puts the dialog back at the centre when the keyboard closes.
                if (dialogYOffset != 0) {
                    Window dialogWindow = CertInputDialog.this.getWindow();
                    WindowManager.LayoutParams p = dialogWindow.getAttributes();
                    p.y = 0;
                    dialogWindow.setAttributes(p);
                }

            }
        });

        // Not touch-modal, so the field and buttons behind the keyboard stay usable; not
        // cancelable, so it closes only through onFinish or the dialog's dismiss.
        keyBoardView.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        keyBoardView.setCanceledOnTouchOutside(false);
        keyBoardView.setCancelable(false);
        keyBoardView.show();
    }

    public CertInputDialog setHint(String hintText) {
        this.hintText = hintText;
        return this;
    }

    public CertInputDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public CertInputDialog setSureText(String sureText) {
        this.sureText = sureText;
        return this;
    }


    /**
     * Acts on etContent directly, so it works only after the views are bound.
     */
    public void setInputType(int type) {
        etContent.setInputType(type);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View view) {
        // Cancel only notifies the listener and leaves closing to the caller; with no listener
        // set, neither button does anything.
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (selectListener != null) {
                    selectListener.onCancel();
                }
                break;
            case R.id.tv_sure:
                if (selectListener != null) {
                    if (keyBoardView != null) {
                        // Example: with five characters typed, the field is cleared and a warning
                        // is shown, and onSure is not called.
                        String password = keyBoardView.getInputText();
                        etContent.setText("");
                        if (password.length() == 6) {
                            selectListener.onSure(password);
                        } else {
                            ItsmeToast.showWarning(context, "请输入6位的证书密码");
                        }
                    } else {
                        // The keyboard was never opened, so no password can exist yet.
                        ItsmeToast.showWarning(context, "请输入6位的证书密码");
                    }
                }
                break;
        }
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
