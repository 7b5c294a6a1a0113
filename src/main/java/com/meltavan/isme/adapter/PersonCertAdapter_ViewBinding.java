/*
 * Butter Knife binding for PersonCertAdapter: the constructor resolves nine views from a row and
 * stores them in the adapter's fields, and unbind clears the same fields. Each ButterKnife.bind
 * call on the adapter creates a new binding that overwrites the fields set by the previous one.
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

public class PersonCertAdapter_ViewBinding implements Unbinder {
  private PersonCertAdapter target;

  @UiThread
  public PersonCertAdapter_ViewBinding(PersonCertAdapter target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws, and the message
    // names the field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    // The field tvIndate is filled from the tv_effective_date view.
    target.tvIndate = Utils.findRequiredViewAsType(source, R.id.tv_effective_date, "field 'tvIndate'", TextView.class);
    target.tvCertNum = Utils.findRequiredViewAsType(source, R.id.tv_cert_num, "field 'tvCertNum'", TextView.class);
    target.tvCertType = Utils.findRequiredViewAsType(source, R.id.tv_cert_type, "field 'tvCertType'", TextView.class);
    target.tvCreateCompany = Utils.findRequiredViewAsType(source, R.id.tv_create_company, "field 'tvCreateCompany'", TextView.class);
    target.tvTitleCertType = Utils.findRequiredViewAsType(source, R.id.tv_title_cert_type, "field 'tvTitleCertType'", TextView.class);
    // These two layouts are the title bar and the detail panel that the adapter shows and hides.
    target.llCertTitle = Utils.findRequiredViewAsType(source, R.id.ll_cert_title, "field 'llCertTitle'", LinearLayout.class);
    target.llCertContent = Utils.findRequiredViewAsType(source, R.id.ll_cert_content, "field 'llCertContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCertAdapter target = this.target;
    // A second call fails, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvIdCard = null;
    target.tvIndate = null;
    target.tvCertNum = null;
    target.tvCertType = null;
    target.tvCreateCompany = null;
    target.tvTitleCertType = null;
    target.llCertTitle = null;
    target.llCertContent = null;
  }
}
