/*
 * Binds the item container, name text and selection mark of one row view into a
 * SignerPositionSetAdapter's fields, and nulls them again on unbind. ButterKnife.bind in that
 * adapter's convert makes one of these per row, so the fields reflect the row bound most recently.
 */
package com.meltavan.isme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SignerPositionSetAdapter_ViewBinding implements Unbinder {
  private SignerPositionSetAdapter target;

  @UiThread
  public SignerPositionSetAdapter_ViewBinding(SignerPositionSetAdapter target, View source) {
    this.target = target;

    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignerPositionSetAdapter target = this.target;
    // A cleared target means unbind already ran on this binding; repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llItem = null;
    target.tvName = null;
    target.ivSelected = null;
  }
}
