/*
 * Binds the views of ResetCertPasswordThreeActivity's layout onto its fields and sends clicks from
 * four of them to its single onClick, using Butter Knife's helpers. The one-argument constructor
 * uses the activity window's decor view as the search root, and the other accepts any root view.
 * Each clickable view is also kept in a private field, because unbind detaches its listener after
 * the activity's fields are gone. unbind may run only once: it nulls the activity's fields first,
 * then removes the listeners.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class ResetCertPasswordThreeActivity_ViewBinding implements Unbinder {
  private ResetCertPasswordThreeActivity target;

  /**
   * Holds the raw clicked view so unbind can still reach it after target.ivBack has been set to
   * null.
   */
  private View ivBackView;

  private View ivNewShowView;

  private View ivConfirmShowView;

  private View tvSureView;

  @UiThread
  public ResetCertPasswordThreeActivity_ViewBinding(ResetCertPasswordThreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetCertPasswordThreeActivity_ViewBinding(final ResetCertPasswordThreeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws at bind time if the id is missing from the layout, and the quoted
    // field and method go into the message, so a renamed view fails here rather than later as a
    // null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debounced listener drops a second tap that arrives before the first is handled. All four
    // clickable views share target.onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_new_show, "field 'ivNewShow' and method 'onClick'");
    target.ivNewShow = Utils.castView(view, R.id.iv_new_show, "field 'ivNewShow'", ImageView.class);
    ivNewShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_confirm_show, "field 'ivConfirmShow' and method 'onClick'");
    target.ivConfirmShow = Utils.castView(view, R.id.iv_confirm_show, "field 'ivConfirmShow'", ImageView.class);
    ivConfirmShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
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
    ResetCertPasswordThreeActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etNewPassword = null;
    target.ivNewShow = null;
    target.etConfirmPassword = null;
    target.ivConfirmShow = null;
    target.tvSure = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivNewShowView.setOnClickListener(null);
    ivNewShowView = null;
    ivConfirmShowView.setOnClickListener(null);
    ivConfirmShowView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
