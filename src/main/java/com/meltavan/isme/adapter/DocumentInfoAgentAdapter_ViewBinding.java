/*
 * Wires DocumentInfoAgentAdapter's five TextView fields to matching ids in a row view and nulls
 * them on unbind. The adapter's convert depends on these fields being set by this constructor.
 * unbind can run only once per instance.
 */
package com.meltavan.isme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class DocumentInfoAgentAdapter_ViewBinding implements Unbinder {
  private DocumentInfoAgentAdapter target;

  @UiThread
  public DocumentInfoAgentAdapter_ViewBinding(DocumentInfoAgentAdapter target, View source) {
    this.target = target;

    // A missing id or a non-TextView view makes this lookup throw, naming the field in the
    // message.
    target.tvDocumentName = Utils.findRequiredViewAsType(source, R.id.tv_document_name, "field 'tvDocumentName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvLaughMan = Utils.findRequiredViewAsType(source, R.id.tv_laugh_man, "field 'tvLaughMan'", TextView.class);
    target.tvSignatoryList = Utils.findRequiredViewAsType(source, R.id.tv_signatory_list, "field 'tvSignatoryList'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentInfoAgentAdapter target = this.target;
    // Guards against a second unbind call after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDocumentName = null;
    target.tvType = null;
    target.tvDate = null;
    target.tvLaughMan = null;
    target.tvSignatoryList = null;
  }
}
