/*
 * Butter Knife binding for PersonMineCheckInAdapter: it resolves four text views from a row into
 * the adapter's fields, and unbind nulls them again.
 */
package com.meltavan.isme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class PersonMineCheckInAdapter_ViewBinding implements Unbinder {
  private PersonMineCheckInAdapter target;

  @UiThread
  public PersonMineCheckInAdapter_ViewBinding(PersonMineCheckInAdapter target, View source) {
    this.target = target;

    // Required lookup: a missing view or a view of the wrong type throws, with the quoted field
    // name in the error.
    target.tvWeekend = Utils.findRequiredViewAsType(source, R.id.tv_weekend, "field 'tvWeekend'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.tv_hour, "field 'tvHour'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonMineCheckInAdapter target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so that the adapter no longer holds the row's views.
    target.tvWeekend = null;
    target.tvDate = null;
    target.tvHour = null;
    target.tvAddress = null;
  }
}
