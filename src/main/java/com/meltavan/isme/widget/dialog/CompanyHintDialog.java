/*
 * Shows a fixed hint whose texts all come from its layout. initView and initData do nothing, and
 * onStart centres the window and sizes it to its content.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

/**
 * Hint shown on the home page after an enterprise certificate application. Its texts come from
 * the layout; the button closes it.
 */
public class CompanyHintDialog extends BaseDialog {

    TextView tvTop;
    TextView tvTitle;
    TextView tvSure;

    public CompanyHintDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_company_hint;
    }

    @Override
    protected void initView() {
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
     * Only dismisses the dialog. No listener or result is passed out.
     */
    void onViewClicked() {
        dismiss();
    }
}
