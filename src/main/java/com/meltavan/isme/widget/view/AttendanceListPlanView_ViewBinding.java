/*
 * Connects AttendanceListPlanView's four annotated fields to the views of its inflated layout and
 * nulls them on unbind; it holds no click listeners.
 */
package com.meltavan.isme.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AttendanceListPlanView_ViewBinding implements Unbinder {
  private AttendanceListPlanView target;

  @UiThread
  public AttendanceListPlanView_ViewBinding(AttendanceListPlanView target) {
    // Uses the view itself as the root searched for the child ids.
    this(target, target);
  }

  @UiThread
  public AttendanceListPlanView_ViewBinding(AttendanceListPlanView target, View source) {
    this.target = target;

    // A missing id or a view of a different type throws, naming the field in the message.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceListPlanView target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.srlContent = null;
    target.llRoot = null;
    target.llEmpty = null;
  }
}
