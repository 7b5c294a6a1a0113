/*
 * Butter Knife view binding for SetLoginPwdActivity. It finds the back, title, password, skip and
 * submit views in the layout, fills the activity's fields and routes clicks from back, skip and
 * submit to onClick through debouncing listeners. unbind clears the fields, detaches the three
 * listeners and throws if it is called a second time.
 */
package com.meltavan.isme.activity.common;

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

public class SetLoginPwdActivity_ViewBinding implements Unbinder {
  private SetLoginPwdActivity target;

  /**
   * Listener owners are kept here so they can be detached after the activity's fields are nulled.
   */
  private View viewIvBack;

  private View viewTvSkip;

  private View viewTvSubmit;

  @UiThread
  public SetLoginPwdActivity_ViewBinding(SetLoginPwdActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLoginPwdActivity_ViewBinding(final SetLoginPwdActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    // Skip is bound even when initListener hides it. It must be present in the layout, otherwise
    // findRequiredView throws.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onClick'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    viewTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Submit has no field in the activity. It is looked up only to attach the click listener, so
    // its error text names just the method.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewTvSubmit = view;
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
    SetLoginPwdActivity target = this.target;
    // Rejects a second unbind, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;
    target.tvSkip = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
    // Submit's listener is removed through the stored reference, the only handle this class has to
    // that view.
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
