/*
 * Holds the ButterKnife binding for a ChangeIdentityAdapter row. The constructor looks up tv_name
 * and iv_auth in the given row view and stores them in the adapter's fields, and unbind clears
 * those fields again.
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

public class ChangeIdentityAdapter_ViewBinding implements Unbinder {
  private ChangeIdentityAdapter target;

  @UiThread
  public ChangeIdentityAdapter_ViewBinding(ChangeIdentityAdapter target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivAuth = Utils.findRequiredViewAsType(source, R.id.iv_auth, "field 'ivAuth'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeIdentityAdapter target = this.target;
    // Calling unbind a second time throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivAuth = null;
  }
}
