/*
 * Binds the seal image, name text and default-flag text views from one item view into the matching
 * fields of a SelectEnterpriseSealAdapter, and clears them again on unbind. Each lookup requires
 * the view to exist with the given type. unbind may run only once per binding, since a second call
 * throws.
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

public class SelectEnterpriseSealAdapter_ViewBinding implements Unbinder {
  private SelectEnterpriseSealAdapter target;

  @UiThread
  public SelectEnterpriseSealAdapter_ViewBinding(SelectEnterpriseSealAdapter target, View source) {
    this.target = target;

    target.ivSeal = Utils.findRequiredViewAsType(source, R.id.iv_seal, "field 'ivSeal'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectEnterpriseSealAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSeal = null;
    target.tvName = null;
    target.tvDefault = null;
  }
}
