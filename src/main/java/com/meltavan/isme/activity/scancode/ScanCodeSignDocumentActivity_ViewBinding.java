/*
 * Connects ScanCodeSignDocumentActivity to its layout: the constructor finds each required view
 * under a root view, stores it in the activity's field, and routes clicks on the back, confirm and
 * cancel views to the activity's onClick. unbind undoes this by clearing those fields and click
 * listeners, and it may run only once per binding.
 */
package com.meltavan.isme.activity.scancode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class ScanCodeSignDocumentActivity_ViewBinding implements Unbinder {
  private ScanCodeSignDocumentActivity target;

  /**
   * The back view is kept here only so that unbind can remove its click listener; viewSource2 and
   * viewSource3 do the same for the confirm and cancel views.
   */
  private View viewSource;

  private View viewSource2;

  private View viewSource3;

  @UiThread
  public ScanCodeSignDocumentActivity_ViewBinding(ScanCodeSignDocumentActivity target) {
    // With no explicit root, the window's decor view is used, so the id lookups search the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodeSignDocumentActivity_ViewBinding(final ScanCodeSignDocumentActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails at once if the id is missing, and the description string names the
    // field and method in the error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewSource = view;
    // The debouncing listener swallows a burst of rapid taps, so onClick runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
    target.tvLaughMan = Utils.findRequiredViewAsType(source, R.id.tv_laugh_man, "field 'tvLaughMan'", TextView.class);
    target.tvSignerName = Utils.findRequiredViewAsType(source, R.id.tv_signer_name, "field 'tvSignerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cancel view has no field in the activity, so it is held only through viewSource3 for its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCodeSignDocumentActivity target = this.target;
    // A null target means the binding was already undone, so a second unbind throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvPdfName = null;
    target.tvLaughMan = null;
    target.tvSignerName = null;
    target.tvConfirm = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
  }
}
