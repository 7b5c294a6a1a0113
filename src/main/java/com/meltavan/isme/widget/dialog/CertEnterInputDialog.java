/*
 * Shows a certificate-password dialog with six slots that fill with dots as characters are typed
 * on a separate secure keyboard window. Showing the dialog opens the keyboard. While the keyboard
 * is up, the dialog window is shifted by dialogYOffset, and it is moved back when the keyboard
 * closes. Each input change redraws the dots, and from six characters on, the keyboard's own text
 * goes to onPasswordEntered. Dismissing the dialog also dismisses the keyboard and clears the
 * dots. DialogInfo is read only in initView, so setDialogInfo has to come first to take effect.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.cloudsign.KeyBoardViewManager;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;
import com.meltavan.isme.widget.util.DialogInfo;
import com.meltavan.keyboard.KeyBoardView;
import com.meltavan.keyboard.listener.KeyBoardOptionListener;

//证书密码输入样式
public class CertEnterInputDialog extends BaseDialog {

    /**
     * The six password slots; each shows either a dot or nothing, and tapping any of them reopens
     * the keyboard through onViewClicked.
     */
    @BindView(R.id.tv_pwd_1)
    TextView tvPwd1;
    @BindView(R.id.tv_pwd_2)
    TextView tvPwd2;
    @BindView(R.id.tv_pwd_3)
    TextView tvPwd3;
    @BindView(R.id.tv_pwd_4)
    TextView tvPwd4;
    @BindView(R.id.tv_pwd_5)
    TextView tvPwd5;
    @BindView(R.id.tv_pwd_6)
    TextView tvPwd6;
    /**
     * Close icon; its click only notifies the listener, it does not dismiss the dialog here.
     */
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Title and description source; when null, initView leaves the layout's own texts untouched.
     */
    private DialogInfo dialogInfo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_des)
    TextView tvDes;

    /**
     * Created on the first showKeyBoard call and reused afterwards; it holds the real typed text,
     * which the dialog itself never stores.
     */
    private KeyBoardView keyBoardView;

    private OnSelectListener selectListener;

    //安全键盘对话框y轴方向参数
    private int dialogYOffset = -200;

    /**
     * Kept to create the keyboard window, which needs a context outside the dialog's own lifecycle
     * calls.
     */
    private Context context;

    public interface OnSelectListener {
        void onCloseClick();

        /**
         * Called on every input change while the length is six or more, so it can run more than
         * once for one entry.
         */
        void onPasswordEntered(String pwd);
    }

    public CertEnterInputDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_enter_input;
    }


    @Override
    protected void initView() {
        // Back key and outside taps cannot close the dialog, so it closes only through an explicit
        // dismiss.
        setCancelable(false);
        if (dialogInfo != null) {
            tvTitle.setText(dialogInfo.title);
            // An empty or missing description is hidden with GONE, so it also takes no space in
            // the layout.
            if (StringUtils.isEmpty(dialogInfo.content)) {
                tvDes.setVisibility(View.GONE);
            } else {
                tvDes.setText(dialogInfo.content);
                tvDes.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initData() {
        // The keyboard is its own window, so it must be dismissed with the dialog or it would stay
        // on screen; clearing the dots lets a reshown dialog start empty.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (keyBoardView != null) {
                    keyBoardView.dismiss();
                }
                clearPwdDots();
            }
        });

        // Opens the keyboard as soon as the dialog becomes visible, so the user never has to tap a
        // slot first.
        this.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                showKeyBoard();
            }
        });
    }


    // 显示安全键盘，键盘弹出时上移对话框，收起时复位
    private void showKeyBoard() {
        if (keyBoardView == null) {
            keyBoardView = KeyBoardViewManager.getKeyBoardView(context, 6, 0);
        }
        // The listener is set again on every call, replacing the previous one, so repeated calls
        // never stack callbacks.
        keyBoardView.setOptionListener(new KeyBoardOptionListener() {
            @Override
            public void onFinish() {
                keyBoardView.dismiss();
            }

            @Override
            public void onInputChanged(int inputLength, int type) {
                StringBuilder inputNumTxt = new StringBuilder();
                for (int i = 0; i < inputLength; i++) {
                    inputNumTxt.append("*");
                }
                String pwd = inputNumTxt.toString();
                // Example: after the third digit inputLength is 3, slots 1 to 3 show dots, and
                // nothing is reported until the length reaches 6.
                updatePwdDots(inputLength);
                if (selectListener != null && inputLength >= 6) {
                    String password = keyBoardView.getInputText();
                    selectListener.onPasswordEntered(password);
                }
            }

            @Override
            public void onShow() {
                if (CertEnterInputDialog.this == null) {
                    return;
                }
                // With centre gravity, a negative y moves the window up, so -200 raises the dialog
                // above the keyboard.
                Window dialogWindow = CertEnterInputDialog.this.getWindow();
                WindowManager.LayoutParams p = dialogWindow.getAttributes();
                p.y = dialogYOffset;
                dialogWindow.setAttributes(p);
            }

            @Override
            public void onDismiss() {
                // Resets only when an offset was applied, returning the dialog to the screen
                // centre.
                if (dialogYOffset != 0) {
                    Window dialogWindow = CertEnterInputDialog.this.getWindow();
                    WindowManager.LayoutParams p = dialogWindow.getAttributes();
                    p.y = 0;
                    dialogWindow.setAttributes(p);
                }

            }
        });

        // Not touch-modal, so touches outside the keyboard reach the dialog behind it; not
        // cancelable, so it closes only through onFinish or the dialog's own dismiss.
        keyBoardView.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        keyBoardView.setCanceledOnTouchOutside(false);
        keyBoardView.setCancelable(false);
        keyBoardView.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Centres the dialog and sizes it to its content each time it starts.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 显示已输入的密码点
     */
    public void updatePwdDots(int pwdLength) {
        // Clears first, then falls through the cases. For example, a length of 3 enters at case 3
        // and fills slots 3, 2 and 1, leaving 4 to 6 blank. Lengths above 6 or below 0 match no
        // case, so all slots stay blank.
        clearPwdDots();
        switch (pwdLength) {
            case 6:
                tvPwd6.setText("●");
            case 5:
                tvPwd5.setText("●");
            case 4:
                tvPwd4.setText("●");
            case 3:
                tvPwd3.setText("●");
            case 2:
                tvPwd2.setText("●");
            case 1:
                tvPwd1.setText("●");
            case 0:
                break;
        }

    }

    public void clearPwdDots() {
        tvPwd1.setText("");
        tvPwd2.setText("");
        tvPwd3.setText("");
        tvPwd4.setText("");
        tvPwd5.setText("");
        tvPwd6.setText("");
    }

    /**
     * Returns this so it can be chained before show.
     */
    public CertEnterInputDialog setDialogInfo(DialogInfo dialogInfo) {
        this.dialogInfo = dialogInfo;
        return this;
    }

    @OnClick({R.id.tv_pwd_1, R.id.tv_pwd_2, R.id.tv_pwd_3, R.id.tv_pwd_4, R.id.tv_pwd_5, R.id.tv_pwd_6, R.id.iv_close})
    public void onViewClicked(View view) {
        // Routes the close icon to the listener, and any of the six slots to reopening the
        // keyboard.
        switch (view.getId()) {
            case R.id.iv_close:
                if (selectListener != null) {
                    selectListener.onCloseClick();
                }
                break;
            case R.id.tv_pwd_1:
            case R.id.tv_pwd_2:
            case R.id.tv_pwd_3:
            case R.id.tv_pwd_4:
            case R.id.tv_pwd_5:
            case R.id.tv_pwd_6:
                showKeyBoard();
                break;
        }
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
