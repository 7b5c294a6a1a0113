/*
 * Binds the six views of a document-check row, image, text and container views, into
 * DocumentCheckResultAdapter's fields, and unbind releases them. Every lookup goes through
 * findRequiredViewAsType, so a missing id or a mismatched view type throws IllegalStateException
 * while the row is being bound.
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

public class DocumentCheckResultAdapter_ViewBinding implements Unbinder {
  private DocumentCheckResultAdapter target;

  @UiThread
  public DocumentCheckResultAdapter_ViewBinding(DocumentCheckResultAdapter target, View source) {
    this.target = target;

    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llCertInfo = Utils.findRequiredViewAsType(source, R.id.ll_cert_info, "field 'llCertInfo'", LinearLayout.class);
    target.ivReason = Utils.findRequiredViewAsType(source, R.id.iv_reason, "field 'ivReason'", ImageView.class);
    target.ivTimeFlow = Utils.findRequiredViewAsType(source, R.id.iv_time_flow, "field 'ivTimeFlow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentCheckResultAdapter target = this.target;
    // Once target has been cleared, any further unbind call throws instead of clearing fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivResult = null;
    target.tvDate = null;
    target.tvName = null;
    target.llCertInfo = null;
    target.ivReason = null;
    target.ivTimeFlow = null;
  }
}
