/*
 * Butter Knife binding for PersonMineSignAdapter: four views, including the ll_sign layout, are
 * resolved from a row into the adapter fields, and unbind clears them.
 */
package com.meltavan.isme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class PersonMineSignAdapter_ViewBinding implements Unbinder {
  private PersonMineSignAdapter target;

  @UiThread
  public PersonMineSignAdapter_ViewBinding(PersonMineSignAdapter target, View source) {
    this.target = target;

    // Required lookup that throws when a view is absent or of another type, quoting the field name
    // in the message.
    target.tvWorkName = Utils.findRequiredViewAsType(source, R.id.tv_work_name, "field 'tvWorkName'", TextView.class);
    target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonMineSignAdapter target = this.target;
    // A second unbind throws because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all four fields drops the adapter's references to the row.
    target.tvWorkName = null;
    target.tvSignTime = null;
    target.llSign = null;
    target.tvAddress = null;
  }
}
