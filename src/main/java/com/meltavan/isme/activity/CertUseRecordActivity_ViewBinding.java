/*
 * Binds CertUseRecordActivity's view fields and routes taps on the all, date, type and back views
 * to its onClick. The constructor looks up each view by id, casts the ones that fill fields, and
 * wraps each click in a debouncing listener. unbind clears the fields and listeners and may run
 * only once. The one-argument constructor takes the window's decor view as its root, so the layout
 * must already be set.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CertUseRecordActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so it also serves as the already-unbound marker.
     */
    private CertUseRecordActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners. The back view has no
     * activity field, so this is its only reference.
     */
    private View tvAllView;
    private View tvDateView;
    private View tvTypeView;
    private View ivBackView;

    @UiThread
    public CertUseRecordActivity_ViewBinding(CertUseRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CertUseRecordActivity_ViewBinding(final CertUseRecordActivity target, View source) {
        this.target = target;

        target.rvCertRecord = Utils.findRequiredViewAsType(source, R.id.rv_cert_record, "field 'rvCertRecord'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
        // Each clickable view is looked up once and used both for its field and for its listener.
        View view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
        target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        tvAllView = view;
        // Butter Knife's debouncing listener drops repeat clicks that arrive in quick succession,
        // so a fast double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        tvDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onClick'");
        target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
        tvTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back view is bound only for its click, with no field on the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CertUseRecordActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCertRecord = null;
        target.tvTitle = null;
        target.srlContent = null;
        target.tvAll = null;
        target.tvDate = null;
        target.tvType = null;

        // Removing the listeners drops their references to the activity.
        tvAllView.setOnClickListener(null);
        tvAllView = null;
        tvDateView.setOnClickListener(null);
        tvDateView = null;
        tvTypeView.setOnClickListener(null);
        tvTypeView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
