/*
 * Binds CheckCertActivity's fields to its layout. It sends clicks on the back icon, both tab
 * labels, the captcha image and the check button to the activity's onClick, which tells them apart
 * by id. The constructor finds each required view, casts it to the declared type and stores it in
 * the activity. For the five clickable views it also keeps its own reference so unbind can later
 * remove their listeners. unbind nulls the activity's fields, detaches those listeners and can run
 * only once.
 */
package com.meltavan.isme.activity;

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

public class CheckCertActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, and a null value marks the bindings as already released.
   */
  private CheckCertActivity target;

  /**
   * These are private references to the five clickable views. They are needed because unbind nulls
   * the activity's fields before it removes the listeners.
   */
  private View ivBackView;

  private View tvSelectPhoneView;

  private View tvSelectIdcardView;

  private View ivCodeView;

  private View tvCheckView;

  @UiThread
  public CheckCertActivity_ViewBinding(CheckCertActivity target) {
    // Searching from the window's decor view means ids anywhere in the activity window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckCertActivity_ViewBinding(final CheckCertActivity target, View source) {
    this.target = target;

    View view;
    // This throws IllegalStateException with the given description if the layout lacks the id.
    // castView throws in the same way if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // After one click, the debouncing listener ignores further clicks on any debounced view until
    // the main thread runs the reset it posts. A fast double tap on the check button therefore
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in a single call, because no listener
    // reference has to be kept for them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_phone, "field 'tvSelectPhone' and method 'onClick'");
    target.tvSelectPhone = Utils.castView(view, R.id.tv_select_phone, "field 'tvSelectPhone'", TextView.class);
    tvSelectPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivSelectPhone = Utils.findRequiredViewAsType(source, R.id.iv_select_phone, "field 'ivSelectPhone'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_idcard, "field 'tvSelectIdcard' and method 'onClick'");
    target.tvSelectIdcard = Utils.castView(view, R.id.tv_select_idcard, "field 'tvSelectIdcard'", TextView.class);
    tvSelectIdcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivSelectIdcard = Utils.findRequiredViewAsType(source, R.id.iv_select_idcard, "field 'ivSelectIdcard'", ImageView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.llIdcard = Utils.findRequiredViewAsType(source, R.id.ll_idcard, "field 'llIdcard'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", EditText.class);
    target.etCord = Utils.findRequiredViewAsType(source, R.id.et_cord, "field 'etCord'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onClick'");
    target.ivCode = Utils.castView(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
    ivCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onClick'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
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
    CheckCertActivity target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvSelectPhone = null;
    target.ivSelectPhone = null;
    target.tvSelectIdcard = null;
    target.ivSelectIdcard = null;
    target.llPhone = null;
    target.llIdcard = null;
    target.etPhone = null;
    target.etIdcard = null;
    target.etCord = null;
    target.ivCode = null;
    target.tvCheck = null;

    // Removing each listener drops the view's reference to the anonymous listener that captured
    // the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSelectPhoneView.setOnClickListener(null);
    tvSelectPhoneView = null;
    tvSelectIdcardView.setOnClickListener(null);
    tvSelectIdcardView = null;
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
  }
}
