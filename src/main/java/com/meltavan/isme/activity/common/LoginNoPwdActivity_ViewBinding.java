/*
 * Binds LoginNoPwdActivity's views with ButterKnife. It looks up tvNoPwdAgreement and stores it in
 * the activity's field. It also gives five clickable views a debouncing listener that forwards
 * each tap to target.onClick, which chooses the action by view id. The clickable views are kept in
 * fields so unbind can detach their listeners and drop every reference. unbind works once; a
 * second call throws IllegalStateException.
 */
package com.meltavan.isme.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class LoginNoPwdActivity_ViewBinding implements Unbinder {
  private LoginNoPwdActivity target;

  private View checkFingerView;

  private View smsLoginView;

  private View loginHelpView;

  private View pwdLoginView;

  private View registerView;

  @UiThread
  public LoginNoPwdActivity_ViewBinding(LoginNoPwdActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginNoPwdActivity_ViewBinding(final LoginNoPwdActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes this throw, with the quoted field name in the
    // message.
    target.tvNoPwdAgreement = Utils.findRequiredViewAsType(source, R.id.tv_no_pwd_agreement, "field 'tvNoPwdAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_check_finger, "method 'onClick'");
    checkFingerView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap cannot start the login chain
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sms_login, "method 'onClick'");
    smsLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_help, "method 'onClick'");
    loginHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_login, "method 'onClick'");
    pwdLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginNoPwdActivity target = this.target;
    // target is cleared before the views are released, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoPwdAgreement = null;

    checkFingerView.setOnClickListener(null);
    checkFingerView = null;
    smsLoginView.setOnClickListener(null);
    smsLoginView = null;
    loginHelpView.setOnClickListener(null);
    loginHelpView = null;
    pwdLoginView.setOnClickListener(null);
    pwdLoginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
