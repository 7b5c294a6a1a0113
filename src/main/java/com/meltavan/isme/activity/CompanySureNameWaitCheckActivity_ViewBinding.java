/*
 * Binds the wait-check screen's back icon, title and back button to the activity's fields, and
 * routes taps on both back views to its onClick. It follows the same pattern as the other
 * bindings: required lookups that throw when an id is absent, debounced click listeners, and an
 * unbind that may run only once.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CompanySureNameWaitCheckActivity_ViewBinding implements Unbinder {
  private CompanySureNameWaitCheckActivity target;

  private View ivBackView;

  private View tvBackView;

  @UiThread
  public CompanySureNameWaitCheckActivity_ViewBinding(CompanySureNameWaitCheckActivity target) {
    // Uses the decor view as the root, so the ids may sit anywhere in the window's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanySureNameWaitCheckActivity_ViewBinding(
      final CompanySureNameWaitCheckActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tvBack is found first and then cast, so the same view fills the field and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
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
    CompanySureNameWaitCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvBack = null;

    // Listeners are removed before the references are dropped, so the views can no longer reach
    // the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
