/*
 * Looks up the seven views of an activity row, five text views and two LinearLayout containers,
 * and stores them in CompanyWorkActiveAdapter's fields. unbind sets all of them back to null. The
 * lookups run in the constructor, so binding fails at once with IllegalStateException if the row
 * layout lacks any of these ids or gives one a different view type.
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

public class CompanyWorkActiveAdapter_ViewBinding implements Unbinder {
  private CompanyWorkActiveAdapter target;

  @UiThread
  public CompanyWorkActiveAdapter_ViewBinding(CompanyWorkActiveAdapter target, View source) {
    this.target = target;

    target.tvWorkName = Utils.findRequiredViewAsType(source, R.id.tv_work_name, "field 'tvWorkName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tvWorkTime'", TextView.class);
    target.llWorkTime = Utils.findRequiredViewAsType(source, R.id.ll_work_time, "field 'llWorkTime'", LinearLayout.class);
    target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
    target.llSign = Utils.findRequiredViewAsType(source, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyWorkActiveAdapter target = this.target;
    // Guards against a double unbind: target is read and then cleared, so a later call sees null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWorkName = null;
    target.tvStatus = null;
    target.tvWorkTime = null;
    target.llWorkTime = null;
    target.tvSignTime = null;
    target.llSign = null;
    target.tvAddress = null;
  }
}
