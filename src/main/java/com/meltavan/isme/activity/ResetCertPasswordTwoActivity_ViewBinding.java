/*
 * Binds ResetCertPasswordTwoActivity's back icon and title onto its fields, and sends clicks on
 * the back icon and on tv_check to its onClick. tv_check gets only a listener and no field, so it
 * is kept just in tvCheckView for unbind to detach. The one-argument constructor searches the
 * activity window's decor view.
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

public class ResetCertPasswordTwoActivity_ViewBinding implements Unbinder {
  private ResetCertPasswordTwoActivity target;

  private View ivBackView;

  private View tvCheckView;

  @UiThread
  public ResetCertPasswordTwoActivity_ViewBinding(ResetCertPasswordTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetCertPasswordTwoActivity_ViewBinding(final ResetCertPasswordTwoActivity target,
      View source) {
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
    // The message names only the method because no field receives tv_check. A missing id still
    // throws at bind time.
    view = Utils.findRequiredView(source, R.id.tv_check, "method 'onClick'");
    tvCheckView = view;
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
    ResetCertPasswordTwoActivity target = this.target;
    // A second unbind throws because the first one set target to null. The activity's fields are
    // nulled before the listeners are removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
  }
}
