/*
 * Connects ChangeCertPasswordActivity's view fields to the views in its layout, and routes clicks
 * on the back icon, the two show-password icons and the confirm text to the activity's single
 * onClick method. The constructor finds each required view by id, casts it and stores it in the
 * activity. For each clickable view it also keeps its own reference, which unbind later uses to
 * reverse the work. Binding must happen after the activity's content view is set, and unbind may
 * run only once.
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

public class ChangeCertPasswordActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ChangeCertPasswordActivity target;

  /**
   * These four references hold the views that received a click listener, so that unbind can still
   * remove those listeners after it has nulled the activity's fields.
   */
  private View ivBackView;

  private View ivNewShowView;

  private View ivConfirmShowView;

  private View tvSureView;

  @UiThread
  public ChangeCertPasswordActivity_ViewBinding(ChangeCertPasswordActivity target) {
    // The window's decor view is used as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeCertPasswordActivity_ViewBinding(final ChangeCertPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this description when the id is
    // absent. A layout missing the view therefore fails at bind time instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Every clickable view forwards to the same onClick, which must branch on the view id. The
    // debouncing listener ignores further clicks until the main thread runs the reset it posts
    // after the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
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
    ChangeCertPasswordActivity target = this.target;
    // The first call cleared target, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.ivNewShow = null;
    target.etConfirmPassword = null;
    target.ivConfirmShow = null;
    target.tvSure = null;

    // Listeners are detached so the views stop holding the anonymous listeners that captured the
    // activity.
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
