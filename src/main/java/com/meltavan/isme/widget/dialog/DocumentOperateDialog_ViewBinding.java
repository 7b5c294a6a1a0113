/*
 * Binds the title, red-circle image and reason field of a DocumentOperateDialog, and sends clicks
 * on the cancel and submit views to its OnClick, which branches on the view id. The two click
 * views are kept here only so that unbind can detach their listeners; the three fields are set and
 * cleared on the dialog itself. A second unbind throws.
 */
package com.meltavan.isme.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class DocumentOperateDialog_ViewBinding implements Unbinder {
  private DocumentOperateDialog target;

  private View cancelView;

  private View submitView;

  @UiThread
  public DocumentOperateDialog_ViewBinding(DocumentOperateDialog target) {
    // The dialog window's decor view is the lookup root, so getWindow must not return null at this
    // point.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentOperateDialog_ViewBinding(final DocumentOperateDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRedCircle = Utils.findRequiredViewAsType(source, R.id.iv_red_circle, "field 'ivRedCircle'", ImageView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    // Cancel and submit have no field on the dialog, only a listener, so they are found without a
    // cast. A missing id throws, and the message includes the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
    cancelView = view;
    // Each listener passes the clicked view itself, so OnClick can tell cancel from submit by its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'OnClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentOperateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields marks this binding as used, so any repeat call
    // fails fast at the check above.
    this.target = null;

    target.tvTitle = null;
    target.ivRedCircle = null;
    target.etReason = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
