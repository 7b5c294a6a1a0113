/*
 * Binds ScanCodeWebLoginActivity's three views with Butter Knife and sends clicks on confirm,
 * cancel and the back icon to its onClick, which tells them apart by view id. unbind undoes all of
 * it and can run only once per binding.
 */
package com.meltavan.isme.activity.scancode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class ScanCodeWebLoginActivity_ViewBinding implements Unbinder {
  private ScanCodeWebLoginActivity target;

  private View viewTvConfirm;

  private View viewTvCancel;

  private View viewIvBack;

  @UiThread
  public ScanCodeWebLoginActivity_ViewBinding(ScanCodeWebLoginActivity target) {
    // Uses the window's decor view, so every id is looked up in the whole content of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodeWebLoginActivity_ViewBinding(final ScanCodeWebLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field if the layout lacks
    // the id, so a missing view fails here at bind time.
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before passing the
    // view on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back icon has no field in the activity; viewIvBack is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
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
    ScanCodeWebLoginActivity target = this.target;
    // A second unbind finds target null and throws; target is cleared first, then the fields and
    // the listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvError = null;
    target.tvConfirm = null;
    target.tvCancel = null;

    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
