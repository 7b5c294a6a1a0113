/*
 * Binds the activity's views by id and routes their clicks to the activity's onClick. The
 * constructor finds each required view, casts it into the matching activity field, and attaches
 * debouncing listeners to back, confirm and cancel, all of which call onClick. It keeps those
 * three views so that unbind can detach their listeners and clear the fields. unbind may run only
 * once.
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

public class ScanCodeDocCommonActivity_ViewBinding implements Unbinder {
  private ScanCodeDocCommonActivity target;

  private View viewIvBack;

  private View viewTvConfirm;

  private View viewTvCancel;

  @UiThread
  public ScanCodeDocCommonActivity_ViewBinding(ScanCodeDocCommonActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodeDocCommonActivity_ViewBinding(final ScanCodeDocCommonActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need the view, for use when the
    // lookup or cast fails.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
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
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Cancel has no field in the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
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
    ScanCodeDocCommonActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvPdfName = null;
    target.tvLaughMan = null;
    target.tvSignerName = null;
    target.tvConfirm = null;

    // Detaching the listeners drops their references to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
