/*
 * Assigns the adapter's four TextView fields by id from a row view and nulls them all on unbind.
 * If any of the four views is missing or has the wrong type, the lookup throws.
 */
package com.meltavan.isme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AttendanceDetailAdapter_ViewBinding implements Unbinder {
  private AttendanceDetailAdapter target;

  @UiThread
  public AttendanceDetailAdapter_ViewBinding(AttendanceDetailAdapter target, View source) {
    this.target = target;

    target.tvWeekend = Utils.findRequiredViewAsType(source, R.id.tv_weekend, "field 'tvWeekend'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceDetailAdapter target = this.target;
    // Guards against a repeated unbind, which would otherwise null fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeekend = null;
    target.tvDate = null;
    target.tvHour = null;
    target.tvAddress = null;
  }
}
