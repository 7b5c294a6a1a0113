/*
 * Binds CompanyWorkFragment's view fields to views found by id in its inflated layout, and routes
 * taps on three of them to the fragment's onClick. The constructor finds each required view and
 * casts it to the field's type. For clickable views it also keeps the view and attaches a
 * debouncing listener. unbind reverses this by clearing the fragment's fields and the kept views'
 * listeners, and it can succeed only once.
 */
package com.meltavan.isme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class CompanyWorkFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; null means the bindings were already cleared.
     */
    private CompanyWorkFragment target;

    /**
     * These three views are held only so unbind can detach their click listeners.
     */
    private View viewUserInfo;
    private View viewWorkSelect;
    private View viewAddWork;

    @UiThread
    public CompanyWorkFragment_ViewBinding(final CompanyWorkFragment target, View source) {
        this.target = target;

        View view;
        // Required lookup: a layout without this id throws, with this field and method description
        // in the message.
        view = Utils.findRequiredView(source, R.id.tv_add_work, "field 'tvAddWork' and method 'onClick'");
        target.tvAddWork = Utils.castView(view, R.id.tv_add_work, "field 'tvAddWork'", TextView.class);
        viewAddWork = view;
        // A debouncing listener ignores a click arriving right after another, so a quick double
        // tap on add starts one query.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvUserAuth = Utils.findRequiredViewAsType(source, R.id.tv_user_auth, "field 'tvUserAuth'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo' and method 'onClick'");
        target.llUserInfo = Utils.castView(view, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
        viewUserInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SmartTabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_work_select, "field 'tvWorkSelect' and method 'onClick'");
        target.tvWorkSelect = Utils.castView(view, R.id.tv_work_select, "field 'tvWorkSelect'", TextView.class);
        viewWorkSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyWorkFragment target = this.target;
        // A second call fails here rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddWork = null;
        target.tvUserAuth = null;
        target.tvName = null;
        target.llUserInfo = null;
        target.stlTab = null;
        target.vpContent = null;
        target.tvWorkSelect = null;
        target.tvLine = null;

        // Detaching listeners drops their reference back to the fragment.
        viewAddWork.setOnClickListener(null);
        viewAddWork = null;
        viewUserInfo.setOnClickListener(null);
        viewUserInfo = null;
        viewWorkSelect.setOnClickListener(null);
        viewWorkSelect = null;
    }
}
