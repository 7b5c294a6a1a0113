/*
 * Binds MyEnterpriseSealActivity's three view fields and routes iv_back clicks to its onClick
 * through a debouncing listener, looking views up under the window's decor view or a given root;
 * unbind clears them and may be called only once.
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

public class MyEnterpriseSealActivity_ViewBinding implements Unbinder {
    private MyEnterpriseSealActivity target;

    /**
     * Held so unbind can remove the back button's click listener.
     */
    private View ivBackView;

    @UiThread
    public MyEnterpriseSealActivity_ViewBinding(MyEnterpriseSealActivity activity) {
        // The one-argument form binds against the window's decor view, so the content view must
        // already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MyEnterpriseSealActivity_ViewBinding(MyEnterpriseSealActivity target, View view) {
        this.target = target;

        View iv_back = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(iv_back, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = iv_back;
        iv_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvContent = Utils.findRequiredViewAsType(view, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyEnterpriseSealActivity target = this.target;
        // Throws if the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.rvContent = null;

        // Removing the listener drops the anonymous listener's captured reference to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
