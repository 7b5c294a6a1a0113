/*
 * Sets the adapter's tvAddress from a row view by id and nulls it on unbind. If the view is
 * missing or is not a TextView, the lookup throws.
 */
package com.meltavan.isme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AttendanceAddressAdapter_ViewBinding implements Unbinder {
  private AttendanceAddressAdapter target;

  @UiThread
  public AttendanceAddressAdapter_ViewBinding(AttendanceAddressAdapter target, View source) {
    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceAddressAdapter target = this.target;
    // Throws on a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
  }
}
