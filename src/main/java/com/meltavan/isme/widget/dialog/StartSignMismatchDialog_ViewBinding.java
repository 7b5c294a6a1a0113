/*
 * Binds the content text view and the confirm button of a StartSignMismatchDialog, and routes
 * confirm clicks through a debounced listener to onClick. unbind undoes both.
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

public class StartSignMismatchDialog_ViewBinding implements Unbinder {
  private StartSignMismatchDialog target;

  private View sureView;

  @UiThread
  public StartSignMismatchDialog_ViewBinding(StartSignMismatchDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartSignMismatchDialog_ViewBinding(final StartSignMismatchDialog target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The confirm view is stored in the dialog's tvSure field and also given a click listener, so
    // one lookup serves both.
    View view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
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
    // The target is copied to a local before the field is cleared, so the dialog's view fields can
    // still be nulled afterward. A second call throws.
    StartSignMismatchDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvSure = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
