/*
 * Connects a DocumentFilterItem's tvName field to a row's TextView by id and later clears it;
 * ButterKnife.bind creates one instance per call.
 */
package com.meltavan.isme.adapter.itemdelegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class DocumentFilterItem_ViewBinding implements Unbinder {
  private DocumentFilterItem target;

  @UiThread
  public DocumentFilterItem_ViewBinding(DocumentFilterItem target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentFilterItem target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
