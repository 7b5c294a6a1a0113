/*
 * Sets the adapter's tvAddress and viewSpace from a row view and clears both on unbind. viewSpace
 * is looked up as a plain View, so any view type with that id satisfies it.
 */
package com.meltavan.isme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AttendanceItemAddressAdapter_ViewBinding implements Unbinder {
  private AttendanceItemAddressAdapter target;

  @UiThread
  public AttendanceItemAddressAdapter_ViewBinding(AttendanceItemAddressAdapter target,
      View source) {
    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.viewSpace = Utils.findRequiredView(source, R.id.view_space, "field 'viewSpace'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceItemAddressAdapter target = this.target;
    // Throws on a second unbind, since target is nulled here on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.viewSpace = null;
  }
}
