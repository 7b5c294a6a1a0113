/*
 * Connects LookVisitorAdapter's four TextView fields to the views with matching ids in a row view,
 * and nulls them on unbind. The fields are valid only after construction. unbind may be called
 * only once.
 */
package com.meltavan.isme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class LookVisitorAdapter_ViewBinding implements Unbinder {
  private LookVisitorAdapter target;

  @UiThread
  public LookVisitorAdapter_ViewBinding(LookVisitorAdapter target, View source) {
    this.target = target;

    // Throws when the id is absent or the view is not a TextView, naming the field in the error.
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookVisitorAdapter target = this.target;
    // After the first unbind, target is null, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvSignTime = null;
  }
}
