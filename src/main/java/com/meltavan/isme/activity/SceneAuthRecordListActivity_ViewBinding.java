/*
 * Binds SceneAuthRecordListActivity's back icon, title, RecyclerView and SmartRefreshLayout onto
 * its fields, and sends back-icon clicks to its onClick. Only the back icon gets a listener here,
 * so it is the only view kept for unbind. The list and the refresh layout are only looked up, and
 * each lookup throws at bind time if its id is missing from the layout.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SceneAuthRecordListActivity_ViewBinding implements Unbinder {
  private SceneAuthRecordListActivity target;

  private View ivBackView;

  @UiThread
  public SceneAuthRecordListActivity_ViewBinding(SceneAuthRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneAuthRecordListActivity_ViewBinding(final SceneAuthRecordListActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debounced listener drops a repeat tap that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneAuthRecordListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw. The four activity fields are then
    // nulled, and the back listener is removed so that view no longer refers to the activity.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rvContent = null;
    target.srlContent = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
