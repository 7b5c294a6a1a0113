/*
 * Finds iv_toast and tv_toast_msg in ItsmeToastView's layout and assigns them to its fields,
 * throwing if either id is missing or has another view type. unbind clears both fields and may run
 * only once; a second call throws IllegalStateException.
 */
package com.meltavan.isme.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class ItsmeToastView_ViewBinding implements Unbinder {
  private ItsmeToastView target;

  @UiThread
  public ItsmeToastView_ViewBinding(ItsmeToastView target) {
    this(target, target);
  }

  @UiThread
  public ItsmeToastView_ViewBinding(ItsmeToastView target, View source) {
    this.target = target;

    target.ivToast = Utils.findRequiredViewAsType(source, R.id.iv_toast, "field 'ivToast'", ImageView.class);
    target.tvToastMsg = Utils.findRequiredViewAsType(source, R.id.tv_toast_msg, "field 'tvToastMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItsmeToastView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToast = null;
    target.tvToastMsg = null;
  }
}
