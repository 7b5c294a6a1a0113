/*
 * Looks up the select icon, name and phone views in one item view and assigns them to a
 * SelectPersonSignerAdapter's fields, which that adapter's ButterKnife.bind call triggers per row.
 * unbind nulls the same three fields and throws if it has already run.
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

public class SelectPersonSignerAdapter_ViewBinding implements Unbinder {
  private SelectPersonSignerAdapter target;

  @UiThread
  public SelectPersonSignerAdapter_ViewBinding(SelectPersonSignerAdapter target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type.
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPersonSignerAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelect = null;
    target.tvName = null;
    target.tvPhone = null;
  }
}
