/*
 * Fills a MyCompanySealItem's name TextView and seal ImageView fields from a row's views, failing
 * fast if either id is absent, and releases them in unbind.
 */
package com.meltavan.isme.adapter.itemdelegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class MyCompanySealItem_ViewBinding implements Unbinder {
  private MyCompanySealItem target;

  @UiThread
  public MyCompanySealItem_ViewBinding(MyCompanySealItem target, View source) {
    this.target = target;

    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.ivSeal = Utils.findRequiredViewAsType(source, R.id.iv_seal, "field 'ivSeal'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCompanySealItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind hits the null check above and
    // throws instead of running twice.
    this.target = null;

    target.tvCompanyName = null;
    target.ivSeal = null;
  }
}
