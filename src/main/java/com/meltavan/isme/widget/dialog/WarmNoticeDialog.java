/*
 * A general-purpose centered notice with a title, a message and two buttons, all of whose texts
 * can be replaced. Chained setters store the texts, and initData copies the non-empty ones into
 * the views. onClick tells an optional OnClickListener which button was pressed, then closes the
 * dialog. Texts left unset keep what the layout provides.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

public class WarmNoticeDialog extends BaseDialog {
    private String title;

    private String content;

    private String cancelText;

    private String sureText;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Optional; without a listener, each button only closes the dialog.
     */
    private OnClickListener clickListener;

    public WarmNoticeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_warm_notice;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // A value counts as missing when StringUtils.isEmpty says so, and the view then keeps its
        // layout text. A value that StringUtils.isEmpty treats as empty therefore cannot clear a
        // view.
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!StringUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

        if (!StringUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
        }

        if (!StringUtils.isEmpty(sureText)) {
            tvSure.setText(sureText);
        }
    }

    /**
     * A String argument selects this overload over Dialog's setTitle(CharSequence), so the text
     * goes to tvTitle, not to the window title.
     */
    public WarmNoticeDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public WarmNoticeDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public WarmNoticeDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public WarmNoticeDialog setSureText(String sureText) {
        this.sureText = sureText;
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != getWindow()) {
            // Applied in onStart, once the window exists. Wrap-content size keeps the dialog at
            // its layout's natural size in the middle of the screen.
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (null != clickListener) {
                    // The listener is notified before dismiss is requested, so it runs while the
                    // dialog is still showing.
                    clickListener.onCancel();
                }
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_sure:
                if (null != clickListener) {
                    clickListener.onConfirm();
                }
                if (isShowing()) {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    public interface OnClickListener {
        void onConfirm();

        void onCancel();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }
}
