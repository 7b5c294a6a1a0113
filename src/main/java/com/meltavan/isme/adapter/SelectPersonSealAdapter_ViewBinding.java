/*
 * Finds the seal image and default-flag views in an item view and stores them in a
 * SelectPersonSealAdapter's fields; unbind nulls both fields again.
 */
package com.meltavan.isme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SelectPersonSealAdapter_ViewBinding implements Unbinder {
  private SelectPersonSealAdapter target;

  @UiThread
  public SelectPersonSealAdapter_ViewBinding(SelectPersonSealAdapter target, View source) {
    this.target = target;

    target.ivSeal = Utils.findRequiredViewAsType(source, R.id.iv_seal, "field 'ivSeal'", ImageView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPersonSealAdapter target = this.target;
    // Nulling the target before clearing fields makes a second unbind throw instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSeal = null;
    target.tvDefault = null;
  }
}
