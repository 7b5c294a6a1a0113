/*
 * Connects CompanyNotAllWorkFragment's three bound view fields to views looked up by id under a
 * root view, and clears them on unbind.
 */
package com.meltavan.isme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CompanyNotAllWorkFragment_ViewBinding implements Unbinder {
    private CompanyNotAllWorkFragment target;

    @UiThread
    public CompanyNotAllWorkFragment_ViewBinding(CompanyNotAllWorkFragment target, View source) {
        this.target = target;

        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompanyNotAllWorkFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
        target.srlContent = null;
        target.stateView = null;
    }
}
