/*
 * Butter Knife view binding for RegisterActivity. It finds each view by id in the activity's
 * layout, stores it in the matching activity field, and sends clicks from seven views to
 * RegisterActivity.onClick through debouncing listeners. It keeps its own references to those
 * seven views so unbind can detach the listeners after the activity fields have been cleared.
 * unbind works only once, because a second call finds target null and throws.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound flag: unbind sets it to null, and it is checked there to reject a
   * repeat call.
   */
  private RegisterActivity target;

  /**
   * Click views are kept here separately because unbind nulls the activity's fields before it
   * removes the listeners.
   */
  private View viewIvBack;

  private View viewTvSendCode;

  private View viewTvRead;

  private View viewTvServiceAgreement;

  private View viewTvSecretAgreement;

  private View viewTvCertAgreement;

  private View viewBtnSubmit;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Without an explicit root, views are searched for under the window's decor view, which covers
    // the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id. The description string names the field and
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView checks that the view found is an ImageView and names the field if it is not.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores rapid repeat taps, so one quick double tap calls onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that only need a field, with no click handler, are found and type-checked in a single
    // call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    // The send-code label gets both a field and a click listener, like the other clickable views.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    viewTvSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_read, "field 'tvRead' and method 'onClick'");
    target.tvRead = Utils.castView(view, R.id.tv_read, "field 'tvRead'", TextView.class);
    viewTvRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_agreement, "field 'tvServiceAgreement' and method 'onClick'");
    target.tvServiceAgreement = Utils.castView(view, R.id.tv_service_agreement, "field 'tvServiceAgreement'", TextView.class);
    viewTvServiceAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_secret_agreement, "field 'tvSecretAgreement' and method 'onClick'");
    target.tvSecretAgreement = Utils.castView(view, R.id.tv_secret_agreement, "field 'tvSecretAgreement'", TextView.class);
    viewTvSecretAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cert_agreement, "field 'tvCertAgreement' and method 'onClick'");
    target.tvCertAgreement = Utils.castView(view, R.id.tv_cert_agreement, "field 'tvCertAgreement'", TextView.class);
    viewTvCertAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The submit control is declared as a TextView and is bound with that type.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the activity's view fields so that they no longer point at views. It then removes every
   * click listener that the constructor set.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind call lands here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.etAuthCode = null;
    target.tvSendCode = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;
    target.tvRead = null;
    target.tvServiceAgreement = null;
    target.tvSecretAgreement = null;
    target.tvCertAgreement = null;
    target.btnSubmit = null;

    // Each listener is removed through the stored view reference, since the matching activity
    // field is already null at this point.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSendCode.setOnClickListener(null);
    viewTvSendCode = null;
    viewTvRead.setOnClickListener(null);
    viewTvRead = null;
    viewTvServiceAgreement.setOnClickListener(null);
    viewTvServiceAgreement = null;
    viewTvSecretAgreement.setOnClickListener(null);
    viewTvSecretAgreement = null;
    viewTvCertAgreement.setOnClickListener(null);
    viewTvCertAgreement = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
