/*
 * Connects LoginActivity's fields and click handler to its layout. The constructor looks up each
 * view by id under the given root, casts it to the field type and stores it on the activity. Eight
 * clickable views get a debouncing listener that forwards to the activity's onClick. Those
 * clickable views are also kept here, so unbind() can detach their listeners after clearing every
 * bound field. Binding needs the layout to be set already, and unbind() may run only once.
 */
package com.meltavan.isme.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); a second unbind() sees that and throws.
   */
  private LoginActivity target;

  /**
   * These are held only to remove click listeners in unbind(). The last three have no matching
   * field on the activity.
   */
  private View ivPwdShowView;
  private View sendCodeView;
  private View loginView;
  private View loginTypeView;
  private View forgetPwdView;
  private View loginHelpView;
  private View noPwdLoginView;
  private View registerView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, which covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must keep every id used here.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // A view that is both a field and a click target is found once, cast for the field, kept for
    // unbind and given a listener.
    View iv_pwd_show_ = Utils.findRequiredView(source, R.id.iv_pwd_show, "field 'ivPwdShow' and method 'onClick'");
    target.ivPwdShow = Utils.castView(iv_pwd_show_, R.id.iv_pwd_show, "field 'ivPwdShow'", ImageView.class);
    ivPwdShowView = iv_pwd_show_;
    // DebouncingOnClickListener drops rapid repeated clicks before calling doClick. doClick
    // forwards the view to the activity's shared onClick switch.
    iv_pwd_show_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llSms = Utils.findRequiredViewAsType(source, R.id.ll_sms, "field 'llSms'", LinearLayout.class);
    View tv_send_code_ = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(tv_send_code_, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    sendCodeView = tv_send_code_;
    tv_send_code_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etCheckCode = Utils.findRequiredViewAsType(source, R.id.et_check_code, "field 'etCheckCode'", EditText.class);
    target.tvPwdAgreement = Utils.findRequiredViewAsType(source, R.id.tv_pwd_agreement, "field 'tvPwdAgreement'", TextView.class);
    target.tvSmsAgreement = Utils.findRequiredViewAsType(source, R.id.tv_sms_agreement, "field 'tvSmsAgreement'", TextView.class);
    View tv_login_ = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = Utils.castView(tv_login_, R.id.tv_login, "field 'tvLogin'", TextView.class);
    loginView = tv_login_;
    tv_login_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    View tv_login_type_ = Utils.findRequiredView(source, R.id.tv_login_type, "field 'tvLoginType' and method 'onClick'");
    target.tvLoginType = Utils.castView(tv_login_type_, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    loginTypeView = tv_login_type_;
    tv_login_type_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View tv_forget_pwd_ = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = Utils.castView(tv_forget_pwd_, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    forgetPwdView = tv_forget_pwd_;
    tv_forget_pwd_.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with only a click handler are not stored on the activity; the description names just
    // the method for error messages.
    View tv_login_help = Utils.findRequiredView(source, R.id.tv_login_help, "method 'onClick'");
    loginHelpView = tv_login_help;
    tv_login_help.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View tv_no_pwd_login = Utils.findRequiredView(source, R.id.tv_no_pwd_login, "method 'onClick'");
    noPwdLoginView = tv_no_pwd_login;
    tv_no_pwd_login.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View tv_register = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    registerView = tv_register;
    tv_register.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared before any other work, so a repeated call fails at once instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds the views after unbinding.
    target.etPhone = null;
    target.llPassword = null;
    target.etPassword = null;
    target.ivPwdShow = null;
    target.llSms = null;
    target.tvSendCode = null;
    target.etCheckCode = null;
    target.tvPwdAgreement = null;
    target.tvSmsAgreement = null;
    target.tvLogin = null;
    target.llBottom = null;
    target.tvLoginType = null;
    target.tvForgetPwd = null;

    // Listeners are removed so the views stop referencing the anonymous listeners, which hold the
    // activity.
    ivPwdShowView.setOnClickListener(null);
    ivPwdShowView = null;
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    loginTypeView.setOnClickListener(null);
    loginTypeView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    loginHelpView.setOnClickListener(null);
    loginHelpView = null;
    noPwdLoginView.setOnClickListener(null);
    noPwdLoginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
