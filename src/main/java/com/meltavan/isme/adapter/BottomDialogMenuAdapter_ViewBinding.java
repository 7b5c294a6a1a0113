/*
 * Sets the adapter's tvTitle from a row view by id and nulls it on unbind. If the view is missing
 * or is not a TextView, the lookup throws.
 */
package com.meltavan.isme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class BottomDialogMenuAdapter_ViewBinding implements Unbinder {
  private BottomDialogMenuAdapter target;

  @UiThread
  public BottomDialogMenuAdapter_ViewBinding(BottomDialogMenuAdapter target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomDialogMenuAdapter target = this.target;
    // Throws on a repeated unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
