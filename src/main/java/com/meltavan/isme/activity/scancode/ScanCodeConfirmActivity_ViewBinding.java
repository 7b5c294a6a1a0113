/*
 * Binds ScanCodeConfirmActivity's back arrow and title views from a root view and routes
 * back-arrow clicks, debounced, to the activity's onClick; unbind clears both the fields and the
 * listener.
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

public class ScanCodeConfirmActivity_ViewBinding implements Unbinder {
  private ScanCodeConfirmActivity activity;

  private View ivBackView;

  @UiThread
  public ScanCodeConfirmActivity_ViewBinding(ScanCodeConfirmActivity activity) {
    // With no explicit root, the window's decor view is searched.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodeConfirmActivity_ViewBinding(final ScanCodeConfirmActivity activity, View source) {
    this.activity = activity;

    View view;
    // Both lookups fail when the id is missing from source; the description string names the field
    // and method for that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    activity.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The view is kept so unbind can remove its click listener.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCodeConfirmActivity activity = this.activity;
    // A second unbind throws, because the first sets activity to null.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.ivBack = null;
    activity.tvTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
