/*
 * Looks up the photo and name views of a people row and stores them in CompanyPeopleShowAdapter's
 * fields. unbind sets both fields back to null.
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

public class CompanyPeopleShowAdapter_ViewBinding implements Unbinder {
  private CompanyPeopleShowAdapter target;

  @UiThread
  public CompanyPeopleShowAdapter_ViewBinding(CompanyPeopleShowAdapter target, View source) {
    this.target = target;

    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyPeopleShowAdapter target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.tvName = null;
  }
}
