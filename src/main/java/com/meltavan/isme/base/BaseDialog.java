/*
 * Base for full-screen dialogs built from a layout: onCreate sets the layout, binds views, then
 * calls initView before initData. onStart centres the window and stretches it to fill the screen.
 */
package com.meltavan.isme.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;

import butterknife.ButterKnife;

import com.meltavan.isme.R;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.notitle_dialog);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            // -1 is MATCH_PARENT, so width and height both fill the screen; this runs on every
            // start, once the window exists.
            getWindow().setLayout(-1, -1);
        }
    }

    @Override
    public void show() {
        // The guard makes repeated show calls harmless while the dialog is already up.
        if (!isShowing()) {
            super.show();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

}
