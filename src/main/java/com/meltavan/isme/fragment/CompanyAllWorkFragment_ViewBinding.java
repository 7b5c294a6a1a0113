/*
 * Connects CompanyAllWorkFragment's four bound view fields to views found by id under a given
 * root, and clears them again on unbind.
 */
package com.meltavan.isme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CompanyAllWorkFragment_ViewBinding implements Unbinder {
    private CompanyAllWorkFragment target;

    @UiThread
    public CompanyAllWorkFragment_ViewBinding(CompanyAllWorkFragment target, View source) {
        this.target = target;

        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
        target.tvPop = Utils.findRequiredViewAsType(source, R.id.tv_pop, "field 'tvPop'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyAllWorkFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
        target.srlContent = null;
        target.stateView = null;
        target.tvPop = null;
    }
}
