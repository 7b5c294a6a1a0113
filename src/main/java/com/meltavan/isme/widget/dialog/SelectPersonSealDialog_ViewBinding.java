/*
 * Binds SelectPersonSealDialog's list, add-seal row and content panel, and routes debounced taps
 * on the add-seal row to onViewClicked(). unbind() nulls the three fields, removes that listener
 * and throws if called twice.
 */
package com.meltavan.isme.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SelectPersonSealDialog_ViewBinding implements Unbinder {
    private SelectPersonSealDialog target;

    private View addSealView;

    @UiThread
    public SelectPersonSealDialog_ViewBinding(SelectPersonSealDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectPersonSealDialog_ViewBinding(final SelectPersonSealDialog target, View source) {
        this.target = target;

        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        // The add-seal view is looked up once and used both as the llAddSeal field, after castView
        // checks that it is a LinearLayout, and as the click source; the description names both
        // uses for the error message.
        View view = Utils.findRequiredView(source, R.id.ll_add_seal, "field 'llAddSeal' and method 'onViewClicked'");
        target.llAddSeal = Utils.castView(view, R.id.ll_add_seal, "field 'llAddSeal'", LinearLayout.class);
        addSealView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectPersonSealDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
        target.llAddSeal = null;
        target.rlContent = null;

        // Removing the listener stops later taps from calling onViewClicked on a dialog whose
        // fields are now null.
        addSealView.setOnClickListener(null);
        addSealView = null;
    }
}
