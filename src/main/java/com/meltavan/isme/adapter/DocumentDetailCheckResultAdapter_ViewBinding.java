/*
 * Connects a DocumentDetailCheckResultAdapter's view fields to the children of a row view and
 * clears them again. The constructor looks up each id in the source view and stores the view on
 * the target. unbind drops the target, nulls every bound field, and can succeed only once per
 * binding object.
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

public class DocumentDetailCheckResultAdapter_ViewBinding implements Unbinder {
  private DocumentDetailCheckResultAdapter target;

  @UiThread
  public DocumentDetailCheckResultAdapter_ViewBinding(DocumentDetailCheckResultAdapter target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the row layout or the view has a
    // different type. The quoted field name is used in that error message.
    target.ivBeginFlow = Utils.findRequiredViewAsType(source, R.id.iv_begin_flow, "field 'ivBeginFlow'", ImageView.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.ivEndFlow = Utils.findRequiredViewAsType(source, R.id.iv_end_flow, "field 'ivEndFlow'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentDetailCheckResultAdapter target = this.target;
    // A second unbind call lands here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the adapter from holding onto row views after unbinding.
    target.ivBeginFlow = null;
    target.ivResult = null;
    target.ivEndFlow = null;
    target.tvName = null;
    target.tvDate = null;
  }
}
