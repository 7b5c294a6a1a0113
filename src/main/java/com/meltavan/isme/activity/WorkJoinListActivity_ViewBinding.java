/*
 * Binds WorkJoinListActivity's views from its layout and routes back-button clicks to the
 * activity's onClick. The constructor looks up each required view by ID in the window's decor
 * view, or in a supplied root, and assigns it to the matching field. unbind reverses this and may
 * run only once.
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

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkJoinListActivity_ViewBinding implements Unbinder {
  private WorkJoinListActivity target;

  /**
   * Kept so unbind can still detach the click listener after the activity's fields are cleared.
   */
  private View ivBackView;

  @UiThread
  public WorkJoinListActivity_ViewBinding(WorkJoinListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkJoinListActivity_ViewBinding(final WorkJoinListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener collapses rapid repeat taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkJoinListActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rvContent = null;
    target.srlContent = null;
    target.stateView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
