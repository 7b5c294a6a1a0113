/*
 * Binds SelectEnterpriseSealDialog's RecyclerView and content panel from its layout and clears
 * them in unbind(). The dialog has no click handlers, so the binding keeps no views of its own,
 * and a second unbind() throws IllegalStateException.
 */
package com.meltavan.isme.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

/**
 * 企业印章选择
 */
public class SelectEnterpriseSealDialog_ViewBinding implements Unbinder {
    private SelectEnterpriseSealDialog target;

    @UiThread
    public SelectEnterpriseSealDialog_ViewBinding(SelectEnterpriseSealDialog target) {
        // Looks up views under the window's decor view, so getWindow() must be non-null and the
        // layout must hold rv_content and rl_content, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectEnterpriseSealDialog_ViewBinding(SelectEnterpriseSealDialog target, View source) {
        this.target = target;

        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectEnterpriseSealDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;
        target.rlContent = null;
    }
}
