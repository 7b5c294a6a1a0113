/*
 * Binds CertInputDialog's text field and its two buttons from the layout, and sends clicks on both
 * buttons to onClick through debouncing listeners. The one-argument constructor searches the
 * dialog window's decor view, so the content must be set first. unbind clears the fields and
 * listeners and throws if it is called twice.
 */
package com.meltavan.isme.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CertInputDialog_ViewBinding implements Unbinder {
  private CertInputDialog target;

  private View viewTvCancel;

  private View viewTvSure;

  @UiThread
  public CertInputDialog_ViewBinding(CertInputDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertInputDialog_ViewBinding(final CertInputDialog target, View source) {
    this.target = target;

    View view;
    // The text field gets no click handler here; the dialog attaches its own touch listener in
    // initData.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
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
    CertInputDialog target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.tvCancel = null;
    target.tvSure = null;

    // Detaching the listeners stops the buttons from keeping a reference back to the dialog.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
