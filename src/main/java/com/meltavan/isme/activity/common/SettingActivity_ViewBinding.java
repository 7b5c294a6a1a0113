/*
 * Connects SettingActivity to its layout for ButterKnife: the constructor looks up each required
 * view by id, stores the typed ones in the activity's fields, and gives eight clickable views a
 * DebouncingOnClickListener that forwards to OnClick. The clickable views are also kept here so
 * unbind can remove their listeners; unbind clears the activity fields and may run only once.
 */
package com.meltavan.isme.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private SettingActivity target;

  /**
   * Each clickable view is kept only so unbind can detach its click listener.
   */
  private View viewIvBack;

  private View viewIvPwdSetting;

  private View viewIvSmsSetting;

  private View viewIvPushSetting;

  private View viewTvLogout;

  private View viewLlLoginPwd;

  private View viewLlModifyCertificatePwd;

  private View viewLlResetCertificatePwd;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener collapses rapid repeated taps before they reach OnClick, so a
    // double tap does not start the same request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Views without a click handler are looked up and cast to their type in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvLoginPwd = Utils.findRequiredViewAsType(source, R.id.tv_login_pwd, "field 'tvLoginPwd'", TextView.class);
    target.llNotPwd = Utils.findRequiredViewAsType(source, R.id.ll_not_pwd, "field 'llNotPwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_setting, "field 'ivPwdSetting' and method 'OnClick'");
    target.ivPwdSetting = Utils.castView(view, R.id.iv_pwd_setting, "field 'ivPwdSetting'", ImageView.class);
    viewIvPwdSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sms_setting, "field 'ivSmsSetting' and method 'OnClick'");
    target.ivSmsSetting = Utils.castView(view, R.id.iv_sms_setting, "field 'ivSmsSetting'", ImageView.class);
    viewIvSmsSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_push_setting, "field 'ivPushSetting' and method 'OnClick'");
    target.ivPushSetting = Utils.castView(view, R.id.iv_push_setting, "field 'ivPushSetting'", ImageView.class);
    viewIvPushSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'OnClick'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    viewTvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // These three rows have no field in the activity; only their click listener is bound.
    view = Utils.findRequiredView(source, R.id.ll_login_pwd, "method 'OnClick'");
    viewLlLoginPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modify_certificate_pwd, "method 'OnClick'");
    viewLlModifyCertificatePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reset_certificate_pwd, "method 'OnClick'");
    viewLlResetCertificatePwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views so the activity holds no references to them after
    // unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvLoginPwd = null;
    target.llNotPwd = null;
    target.ivPwdSetting = null;
    target.ivSmsSetting = null;
    target.ivPushSetting = null;
    target.tvLogout = null;

    // Removing each listener stops further taps from reaching OnClick on the released target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvPwdSetting.setOnClickListener(null);
    viewIvPwdSetting = null;
    viewIvSmsSetting.setOnClickListener(null);
    viewIvSmsSetting = null;
    viewIvPushSetting.setOnClickListener(null);
    viewIvPushSetting = null;
    viewTvLogout.setOnClickListener(null);
    viewTvLogout = null;
    viewLlLoginPwd.setOnClickListener(null);
    viewLlLoginPwd = null;
    viewLlModifyCertificatePwd.setOnClickListener(null);
    viewLlModifyCertificatePwd = null;
    viewLlResetCertificatePwd.setOnClickListener(null);
    viewLlResetCertificatePwd = null;
  }
}
