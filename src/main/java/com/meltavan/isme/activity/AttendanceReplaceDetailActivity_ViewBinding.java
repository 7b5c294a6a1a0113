/*
 * Finds each view that AttendanceReplaceDetailActivity needs inside a root view. It stores seven
 * of them in the activity's fields and sends taps on the back and more icons to the activity's
 * onClick. The one-argument constructor uses the window's decor view as the root. unbind may run
 * only once; it clears the fields and detaches both click listeners so neither keeps the activity
 * reachable.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AttendanceReplaceDetailActivity_ViewBinding implements Unbinder {
  private AttendanceReplaceDetailActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View viewIvBack;

  private View viewIvMore;

  @UiThread
  public AttendanceReplaceDetailActivity_ViewBinding(AttendanceReplaceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceReplaceDetailActivity_ViewBinding(final AttendanceReplaceDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and its message names both the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The listener is debounced, so taps that arrive before the previous one is released reach
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewLine = Utils.findRequiredViewAsType(source, R.id.view_line, "field 'viewLine'", View.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceReplaceDetailActivity target = this.target;
    // A second call to unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.viewLine = null;
    target.rvContent = null;
    target.srlContent = null;
    target.stateView = null;

    // The listeners capture the activity, so removing them stops the views from holding on to it.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
  }
}
