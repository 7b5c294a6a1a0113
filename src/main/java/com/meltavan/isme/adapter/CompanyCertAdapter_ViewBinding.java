/*
 * Wires the five text views of a company certificate row into CompanyCertAdapter's fields and sets
 * them back to null on unbind. Each lookup uses findRequiredViewAsType, which throws
 * IllegalStateException when the id is absent or the view has a different type.
 */
package com.meltavan.isme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CompanyCertAdapter_ViewBinding implements Unbinder {
  private CompanyCertAdapter target;

  @UiThread
  public CompanyCertAdapter_ViewBinding(CompanyCertAdapter target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.tvIndate = Utils.findRequiredViewAsType(source, R.id.tv_indate, "field 'tvIndate'", TextView.class);
    target.tvCertNum = Utils.findRequiredViewAsType(source, R.id.tv_cert_num, "field 'tvCertNum'", TextView.class);
    target.tvCreateCompany = Utils.findRequiredViewAsType(source, R.id.tv_create_company, "field 'tvCreateCompany'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the adapter's views can
    // still be released after the binding is marked spent. A second call throws.
    CompanyCertAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvIdCard = null;
    target.tvIndate = null;
    target.tvCertNum = null;
    target.tvCreateCompany = null;
  }
}
