/*
 * Butter Knife binding that fills MineMenuAdapter's two view fields from a row view and clears
 * them on unbind.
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

public class MineMenuAdapter_ViewBinding implements Unbinder {
  private MineMenuAdapter target;

  @UiThread
  public MineMenuAdapter_ViewBinding(MineMenuAdapter target, View source) {
    this.target = target;

    // Throws if the view is missing or of the wrong type, and the quoted field name goes into that
    // error message.
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMenuAdapter target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMenu = null;
    target.tvTitle = null;
  }
}
