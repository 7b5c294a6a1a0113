/*
 * Connects MyPersonSealActivity to its layout. The constructor looks up iv_back, tv_title and
 * rv_content under the given root, stores them in the activity's fields and routes iv_back clicks
 * to the activity's onClick. unbind nulls those fields and the click listener, and can succeed
 * only once per binding.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class MyPersonSealActivity_ViewBinding implements Unbinder {
    private MyPersonSealActivity target;

    private View ivBackView;

    @UiThread
    public MyPersonSealActivity_ViewBinding(MyPersonSealActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPersonSealActivity_ViewBinding(final MyPersonSealActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when the view is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener ignores a click that closely follows another, so a quick double
        // tap on back reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPersonSealActivity target = this.target;
        // A second call fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.rvContent = null;

        // ivBackView is kept separately so the listener can still be removed after the activity's
        // field is cleared.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
