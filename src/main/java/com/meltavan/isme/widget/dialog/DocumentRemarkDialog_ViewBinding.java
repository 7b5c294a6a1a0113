/*
 * Binds the empty-hint text, remark text and hint panel of a DocumentRemarkDialog, and routes
 * clicks on the close icon to its onViewClicked. Only the close view is held here, so that unbind
 * can remove its listener. The other three views live as fields on the dialog and are nulled
 * there.
 */
package com.meltavan.isme.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class DocumentRemarkDialog_ViewBinding implements Unbinder {
  private DocumentRemarkDialog target;

  private View closeView;

  @UiThread
  public DocumentRemarkDialog_ViewBinding(DocumentRemarkDialog target) {
    // Looks up views from the dialog window's decor view, which requires the window to exist
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentRemarkDialog_ViewBinding(final DocumentRemarkDialog target, View source) {
    this.target = target;

    View view;
    target.tvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'tvEmptyHint'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.llEmptyHint = Utils.findRequiredViewAsType(source, R.id.ll_empty_hint, "field 'llEmptyHint'", LinearLayout.class);
    // The close icon has no field on the dialog, so it is found without a type check. Lookup still
    // throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentRemarkDialog target = this.target;
    // Throws if unbind has already run, because the first call clears target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmptyHint = null;
    target.tvRemark = null;
    target.llEmptyHint = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
