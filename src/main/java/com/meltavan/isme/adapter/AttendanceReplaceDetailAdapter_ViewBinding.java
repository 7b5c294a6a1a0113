/*
 * Assigns the adapter's three TextView fields from a row view by id and clears them on unbind. If
 * any view is absent or is not a TextView, the lookup throws.
 */
package com.meltavan.isme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AttendanceReplaceDetailAdapter_ViewBinding implements Unbinder {
  private AttendanceReplaceDetailAdapter target;

  @UiThread
  public AttendanceReplaceDetailAdapter_ViewBinding(AttendanceReplaceDetailAdapter target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPlan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'tvPlan'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceReplaceDetailAdapter target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPlan = null;
    target.tvTime = null;
  }
}
