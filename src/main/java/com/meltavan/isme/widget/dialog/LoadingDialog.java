/*
 * Shows a centered, content-sized loading dialog with one line of message text. Whether the user
 * can cancel it is fixed when the dialog is constructed.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

public class LoadingDialog extends BaseDialog {
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Defaults to true through the one-argument constructor. It is passed to setCancelable in
     * initView rather than in the constructor.
     */
    private boolean cancelable;

    public LoadingDialog(@NonNull Context context) {
        super(context);
        cancelable = true;
    }

    public LoadingDialog(@NonNull Context context, boolean cancelable) {
        super(context);
        this.cancelable = cancelable;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected void initView() {
        setCancelable(cancelable);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Writes straight to the bound view without storing the text, so tvContent needs to be bound
     * already.
     */
    public void setMessage(String message) {
        tvContent.setText(message);
    }
}
