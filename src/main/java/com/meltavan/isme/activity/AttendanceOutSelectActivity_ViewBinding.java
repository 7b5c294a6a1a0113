/*
 * Connects AttendanceOutSelectActivity to its layout. The constructor finds iv_back, tv_title and
 * rv_content under the given root, stores them in the activity's fields and sends back-button taps
 * to the activity's onClick through a debouncing listener. unbind reverses this and may be called
 * only once.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AttendanceOutSelectActivity_ViewBinding implements Unbinder {
  private AttendanceOutSelectActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on it.
   */
  private View viewIvBack;

  @UiThread
  public AttendanceOutSelectActivity_ViewBinding(AttendanceOutSelectActivity target) {
    // When no root is given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceOutSelectActivity_ViewBinding(final AttendanceOutSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceOutSelectActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rvContent = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
