/*
 * Binds the four views of CompanySureNameCertsActivity and routes clicks from its back and finish
 * views to the activity's onClick. unbind later reverses both steps once.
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

public class CompanySureNameCertsActivity_ViewBinding implements Unbinder {
  private CompanySureNameCertsActivity target;

  private View ivBackView;

  private View tvFinishView;

  /**
   * Searches the activity's decor view, so setContentView must already have run.
   */
  @UiThread
  public CompanySureNameCertsActivity_ViewBinding(CompanySureNameCertsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanySureNameCertsActivity_ViewBinding(final CompanySureNameCertsActivity target,
      View source) {
    this.target = target;

    View view;
    // Missing ids or wrong view types throw at once, and the message names the field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Title and list are display-only, so they get no listener and no kept view.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClick'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    tvFinishView = view;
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
    CompanySureNameCertsActivity target = this.target;
    // A second call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rvContent = null;
    target.tvFinish = null;

    // Detaching the listeners drops their captured reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvFinishView.setOnClickListener(null);
    tvFinishView = null;
  }
}
