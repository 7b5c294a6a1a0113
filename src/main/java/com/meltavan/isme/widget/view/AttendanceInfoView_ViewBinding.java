/*
 * Connects AttendanceInfoView's three annotated fields to the views in its inflated layout and
 * clears them again on unbind. It sets no click listeners; the view wires its own.
 */
package com.meltavan.isme.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AttendanceInfoView_ViewBinding implements Unbinder {
  private AttendanceInfoView target;

  @UiThread
  public AttendanceInfoView_ViewBinding(AttendanceInfoView target) {
    // With one argument the view itself is the root searched for the child ids.
    this(target, target);
  }

  @UiThread
  public AttendanceInfoView_ViewBinding(AttendanceInfoView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has a different type.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceInfoView target = this.target;
    // unbind may run only once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.rvAddress = null;
    target.tvExit = null;
  }
}
