/*
 * Binds MyContactActivity's annotated view fields and click handler in the Butter Knife style. The
 * constructor looks up each id under the given root, or under the window's decor view for the
 * one-argument form. It casts each view and stores it in the activity's package-private field,
 * failing with an exception that names the field if a view is missing or of the wrong type.
 * iv_back and tv_more both forward to onClick through Butter Knife's debouncing listener, which
 * ignores rapid repeat clicks, and unbind clears every field and listener.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.isme.R;
import com.king.view.slidebar.SlideBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyContactActivity_ViewBinding implements Unbinder {

    private MyContactActivity target;

    /**
     * Kept only so unbind can detach the click listeners set on these views.
     */
    private View ivBackView;
    private View tvMoreView;

    @UiThread
    public MyContactActivity_ViewBinding(MyContactActivity activity) {
        // Binds against the whole window, so the activity's content view must already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MyContactActivity_ViewBinding(MyContactActivity target, View view) {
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
        View tv_more = Utils.findRequiredView(view, R.id.tv_more, "field 'tvMore' and method 'onClick'");
        target.tvMore = Utils.castView(tv_more, R.id.tv_more, "field 'tvMore'", TextView.class);
        tvMoreView = tv_more;
        tv_more.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etNameOrPhone = Utils.findRequiredViewAsType(view, R.id.et_name_or_phone, "field 'etNameOrPhone'", EditText.class);
        target.rvContent = Utils.findRequiredViewAsType(view, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.srlContent = Utils.findRequiredViewAsType(view, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
        target.stateView = Utils.findRequiredViewAsType(view, R.id.state_view, "field 'stateView'", StateView.class);
      target.slideBar = Utils.findRequiredViewAsType(view, R.id.slide_bar, "field 'slideBar'", SlideBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyContactActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvMore = null;
        target.etNameOrPhone = null;
        target.rvContent = null;
        target.srlContent = null;
        target.stateView = null;
        target.slideBar = null;

        // Detaching the listeners drops their captured reference to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvMoreView.setOnClickListener(null);
        tvMoreView = null;
    }

}
