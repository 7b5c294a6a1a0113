/*
 * Butter Knife binding that resolves the single enterprise-name text view into
 * QueryEnterpriseAdapter and clears it on unbind.
 */
package com.meltavan.isme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class QueryEnterpriseAdapter_ViewBinding implements Unbinder {
  private QueryEnterpriseAdapter target;

  @UiThread
  public QueryEnterpriseAdapter_ViewBinding(QueryEnterpriseAdapter target, View source) {
    this.target = target;

    // Throws when the view is missing or is not a TextView, naming the field in the message.
    target.tvEnterpriseName = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_name, "field 'tvEnterpriseName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryEnterpriseAdapter target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEnterpriseName = null;
  }
}
