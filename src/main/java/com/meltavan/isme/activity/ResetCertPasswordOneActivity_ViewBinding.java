/*
 * Binds ResetCertPasswordOneActivity's six views from its layout and forwards clicks on back,
 * send-code and next to the activity's onClick. Each click target is found once as a View, cast
 * into the activity's field, stored here and given a debouncing listener. Storing it lets unbind
 * later null the fields, remove those listeners and drop the target. unbind may run only once per
 * binding.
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

public class ResetCertPasswordOneActivity_ViewBinding implements Unbinder {
  private ResetCertPasswordOneActivity target;

  private View viewIvBack;

  private View viewTvSendCode;

  private View viewBtnNext;

  @UiThread
  public ResetCertPasswordOneActivity_ViewBinding(ResetCertPasswordOneActivity target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetCertPasswordOneActivity_ViewBinding(final ResetCertPasswordOneActivity target,
      View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookup fails with the quoted description when the id is missing from
    // the layout, naming the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener forwards to target.onClick, where the activity's switch on the view
    // id decides what the click does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    viewTvSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    viewBtnNext = view;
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
    ResetCertPasswordOneActivity target = this.target;
    // A second call to unbind throws here instead of reaching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.etAuthCode = null;
    target.tvSendCode = null;
    target.btnNext = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSendCode.setOnClickListener(null);
    viewTvSendCode = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
