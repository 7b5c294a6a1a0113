/*
 * Assigns the adapter's three TextView fields from a row view by id and nulls them on unbind. A
 * missing view or a view of the wrong type makes the lookup throw.
 */
package com.meltavan.isme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AttendanceOutDetailAdapter_ViewBinding implements Unbinder {
  private AttendanceOutDetailAdapter target;

  @UiThread
  public AttendanceOutDetailAdapter_ViewBinding(AttendanceOutDetailAdapter target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceOutDetailAdapter target = this.target;
    // A repeated unbind throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvCompany = null;
    target.tvRemark = null;
  }
}
