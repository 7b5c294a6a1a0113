/*
 * Connects the about screen's views to the activity. It looks up four fields in the given root
 * view and attaches debouncing click listeners for back, version check and service agreement, each
 * forwarding to the activity's onClick. The three clickable views are kept here so unbind can
 * detach their listeners. unbind runs once and nulls everything.
 */
package com.meltavan.isme.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View backView;
    private View versionCheckView;
    private View serviceAgreementView;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with this description, naming the field and method involved,
        // when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // The debouncing listener drops a click that arrives right after another, so a double tap
        // does not finish twice or start two checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDev = Utils.findRequiredViewAsType(source, R.id.tv_dev, "field 'tvDev'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        // This row has no field in the activity; only its listener is bound, so the view is kept
        // solely for unbind.
        view = Utils.findRequiredView(source, R.id.ll_version_check, "method 'onClick'");
        versionCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_service_agreement, "method 'onClick'");
        serviceAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // Nulling target first makes a second unbind fail at once instead of running on views that
        // were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.tvDev = null;
        target.tvVersion = null;

        backView.setOnClickListener(null);
        backView = null;
        versionCheckView.setOnClickListener(null);
        versionCheckView = null;
        serviceAgreementView.setOnClickListener(null);
        serviceAgreementView = null;
    }
}
