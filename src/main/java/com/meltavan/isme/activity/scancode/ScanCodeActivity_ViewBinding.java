/*
 * Binds ScanCodeActivity's back button and title view into its fields and forwards back-button
 * clicks to onClick through a debouncing listener. unbind clears the fields and the click
 * listener, and calling it a second time throws IllegalStateException.
 */
package com.meltavan.isme.activity.scancode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class ScanCodeActivity_ViewBinding implements Unbinder {
    private ScanCodeActivity activity;
    private View backView;

    @UiThread
    public ScanCodeActivity_ViewBinding(ScanCodeActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanCodeActivity_ViewBinding(final ScanCodeActivity target, View source) {
        this.activity = target;

        View view;
        // Throws if iv_back is missing from the layout, and the description string names the field
        // and method involved.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanCodeActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.ivBack = null;
        target.tvTitle = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
