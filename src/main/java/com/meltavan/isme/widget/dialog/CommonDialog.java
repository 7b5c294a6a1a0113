/*
 * initView finds the four text views and wires the two buttons to onClick. initData then copies
 * the stored strings into them, and onStart centres the window at content size. The setters only
 * store values and return this for chaining, except setOnSelectListener, which returns nothing.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

/**
 * Two-button dialog: an optional top line, a title, and cancel and sure buttons. Texts take
 * effect when the dialog is first shown; an empty button text keeps the layout's default. Either
 * button tells the listener and then closes the dialog.
 */
public class CommonDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvTop;
    private TextView tvTitle;
    private TextView tvCancel;
    private TextView tvSure;

    private String topText;
    private String title;
    private String cancelText;
    private String sureText;
    private OnSelectListener onSelectListener;

    public CommonDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common;
    }

    @Override
    protected void initView() {
        tvTop = findViewById(R.id.tv_top);
        tvTitle = findViewById(R.id.tv_title);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSure = findViewById(R.id.tv_sure);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // When StringUtils.isEmpty holds for the top text, the top line is GONE and takes no space
        // in the layout.
        tvTop.setVisibility(StringUtils.isEmpty(topText) ? View.GONE : View.VISIBLE);
        tvTop.setText(topText);
        tvTitle.setText(title);
        if (!StringUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
        }
        if (!StringUtils.isEmpty(sureText)) {
            tvSure.setText(sureText);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public CommonDialog setTopText(String topText) {
        this.topText = topText;
        return this;
    }

    /**
     * A String argument picks this overload over Dialog.setTitle(CharSequence), so the text goes
     * to tv_title and not to the window title.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public CommonDialog setSureText(String sureText) {
        this.sureText = sureText;
        return this;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public void onClick(View view) {
        // The listener runs before the dialog closes, so it still sees the dialog showing; with no
        // listener a click only closes the dialog.
        if (onSelectListener != null) {
            // Any clicked view other than tv_sure, which here can only be tv_cancel, counts as
            // cancel.
            if (view.getId() == R.id.tv_sure) {
                onSelectListener.onSure();
            } else {
                onSelectListener.onCancel();
            }
        }
        // The isShowing check keeps dismiss from running on a dialog the listener may already have
        // closed.
        if (isShowing()) {
            dismiss();
        }
    }

    public interface OnSelectListener {
        void onSure();

        void onCancel();
    }
}
