/*
 * Connects a SwitchIdentityDialog's title and identity-name text views and its cancel and confirm
 * buttons. Both buttons feed the dialog's onClick through debounced listeners. unbind clears the
 * dialog's view fields and the listeners, and may run only once.
 */
package com.meltavan.isme.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SwitchIdentityDialog_ViewBinding implements Unbinder {
  private SwitchIdentityDialog target;

  private View cancelView;

  private View sureView;

  @UiThread
  public SwitchIdentityDialog_ViewBinding(SwitchIdentityDialog target) {
    // Views are looked up under the window's decor view, which requires the dialog's content to be
    // set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchIdentityDialog_ViewBinding(final SwitchIdentityDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvIdentityName = Utils.findRequiredViewAsType(source, R.id.tv_identity_name, "field 'tvIdentityName'", TextView.class);
    View view;
    // The two buttons are not stored in dialog fields. They are kept here only so unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchIdentityDialog target = this.target;
    // Guards against a second unbind, which would otherwise reach the already-nulled button
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvIdentityName = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
