/*
 * Binds the three text views of a seal row into CheckSealInfoAdapter's fields and clears them on
 * unbind. findRequiredViewAsType throws if an id is missing from the row or has another view type,
 * and names the field in its message.
 */
package com.meltavan.isme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CheckSealInfoAdapter_ViewBinding implements Unbinder {
  private CheckSealInfoAdapter target;

  @UiThread
  public CheckSealInfoAdapter_ViewBinding(CheckSealInfoAdapter target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckSealInfoAdapter target = this.target;
    // Unbinding twice throws, since target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCount = null;
    target.tvTime = null;
  }
}
