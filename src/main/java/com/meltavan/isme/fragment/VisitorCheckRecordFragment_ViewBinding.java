/*
 * Connects VisitorCheckRecordFragment to its inflated layout: the constructor looks up the list,
 * refresh layout and state view by id and writes them into the fragment's bound fields, and unbind
 * clears the same three fields.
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

public class VisitorCheckRecordFragment_ViewBinding implements Unbinder {
  private VisitorCheckRecordFragment target;

  @UiThread
  public VisitorCheckRecordFragment_ViewBinding(VisitorCheckRecordFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorCheckRecordFragment target = this.target;
    // Only the first unbind succeeds; the target is nulled right after this check, so any later
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.srlContent = null;
    target.stateView = null;
  }
}
