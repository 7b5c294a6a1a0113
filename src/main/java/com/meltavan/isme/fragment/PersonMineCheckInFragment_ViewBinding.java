/*
 * Connects the fragment's view fields and click handlers to an inflated layout, and clears them
 * again on unbind. The constructor looks up each required view by id and casts it into the
 * target's field. For the retry and exit buttons it also keeps the view and installs a debouncing
 * listener that forwards to target.onClick. unbind nulls the target reference first, so a second
 * call throws, then clears every field and removes both click listeners.
 */
package com.meltavan.isme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 描述： {@link PersonMineCheckInFragment} 绑定
 *
 */

public class PersonMineCheckInFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run, which marks the bindings as cleared.
     */
    private PersonMineCheckInFragment target;

    /**
     * Kept only so unbind can detach the click listener set in the constructor.
     */
    private View showRetryView;
    private View exitAttendanceView;

    @UiThread
    public PersonMineCheckInFragment_ViewBinding(final PersonMineCheckInFragment target, View source) {
        this.target = target;

        // The lookup fails with the quoted field description if the id is missing or has the wrong
        // view type, so the layout must contain every bound id.
        target.tvActiveName = Utils.findRequiredViewAsType(source, R.id.tv_active_name, "field 'tvActiveName'", TextView.class);
        target.tvWorkStart = Utils.findRequiredViewAsType(source, R.id.tv_work_start, "field 'tvWorkStart'", TextView.class);
        target.tvWorkEnd = Utils.findRequiredViewAsType(source, R.id.tv_work_end, "field 'tvWorkEnd'", TextView.class);
        target.llWorkTime = Utils.findRequiredViewAsType(source, R.id.ll_work_time, "field 'llWorkTime'", LinearLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.ivShowContent = Utils.findRequiredViewAsType(source, R.id.iv_show_content, "field 'ivShowContent'", ImageView.class);
        target.tvShowContent = Utils.findRequiredViewAsType(source, R.id.tv_show_content, "field 'tvShowContent'", TextView.class);
        // For clickable views the lookup and cast are split, so that the same View object can also
        // receive the listener.
        View view = Utils.findRequiredView(source, R.id.tv_show_retry, "field 'tvShowRetry' and method 'onClick'");
        target.tvShowRetry = Utils.castView(view, R.id.tv_show_retry, "field 'tvShowRetry'", TextView.class);
        showRetryView = view;
        // Rapid repeated clicks are dropped before reaching onClick, which then branches on the
        // clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
        view = Utils.findRequiredView(source, R.id.tv_exit_attendance, "field 'tvExitAttendance' and method 'onClick'");
        target.tvExitAttendance = Utils.castView(view, R.id.tv_exit_attendance, "field 'tvExitAttendance'", TextView.class);
        exitAttendanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PersonMineCheckInFragment target = this.target;
        // Guards against a second unbind after the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvActiveName = null;
        target.tvWorkStart = null;
        target.tvWorkEnd = null;
        target.llWorkTime = null;
        target.llContent = null;
        target.llEmpty = null;
        target.ivShowContent = null;
        target.tvShowContent = null;
        target.tvShowRetry = null;
        target.rvContent = null;
        target.srlContent = null;
        target.stateView = null;
        target.tvExitAttendance = null;

        // Removing the listeners drops the anonymous classes' reference to the fragment held by
        // the views.
        showRetryView.setOnClickListener(null);
        showRetryView = null;
        exitAttendanceView.setOnClickListener(null);
        exitAttendanceView = null;
    }
}
