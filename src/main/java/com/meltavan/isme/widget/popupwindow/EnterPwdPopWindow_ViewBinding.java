/*
 * Connects an EnterPwdPopWindow to the views in its inflated content. The constructor looks up
 * each required view by id and casts the seven TextViews into the popup's fields. It gives all
 * nine views a debouncing click listener that calls the popup's onViewClicked. It also keeps its
 * own reference to each of those nine views so that unbind can remove their listeners. unbind can
 * succeed only once per instance, after the constructor has finished.
 */
package com.meltavan.isme.widget.popupwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class EnterPwdPopWindow_ViewBinding implements Unbinder {
  private EnterPwdPopWindow target;

  private View pwd1View;
  private View pwd2View;
  private View pwd3View;
  private View pwd4View;
  private View pwd5View;
  private View pwd6View;
  private View switchWayView;
  private View closeView;
  private View forgetPasswordView;

  @UiThread
  public EnterPwdPopWindow_ViewBinding(EnterPwdPopWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_pwd_1, "field 'tvPwd1' and method 'onViewClicked'");
    target.tvPwd1 = Utils.castView(view, R.id.tv_pwd_1, "field 'tvPwd1'", TextView.class);
    pwd1View = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved past the
    // current one, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_2, "field 'tvPwd2' and method 'onViewClicked'");
    target.tvPwd2 = Utils.castView(view, R.id.tv_pwd_2, "field 'tvPwd2'", TextView.class);
    pwd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_3, "field 'tvPwd3' and method 'onViewClicked'");
    target.tvPwd3 = Utils.castView(view, R.id.tv_pwd_3, "field 'tvPwd3'", TextView.class);
    pwd3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_4, "field 'tvPwd4' and method 'onViewClicked'");
    target.tvPwd4 = Utils.castView(view, R.id.tv_pwd_4, "field 'tvPwd4'", TextView.class);
    pwd4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_5, "field 'tvPwd5' and method 'onViewClicked'");
    target.tvPwd5 = Utils.castView(view, R.id.tv_pwd_5, "field 'tvPwd5'", TextView.class);
    pwd5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_6, "field 'tvPwd6' and method 'onViewClicked'");
    target.tvPwd6 = Utils.castView(view, R.id.tv_pwd_6, "field 'tvPwd6'", TextView.class);
    pwd6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_way, "field 'tvSwitchWay' and method 'onViewClicked'");
    target.tvSwitchWay = Utils.castView(view, R.id.tv_switch_way, "field 'tvSwitchWay'", TextView.class);
    switchWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close icon and the forget-password link have no fields in the popup. Only their click
    // listeners and the local references needed by unbind are set.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterPwdPopWindow target = this.target;
    // target is cleared right after this check, so a second unbind finds it null and throws. Each
    // binding can therefore be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the popup's fields releases the views. After this, fillPassword, clearPassword and
    // the switch-way methods would throw NullPointerException.
    target.tvPwd1 = null;
    target.tvPwd2 = null;
    target.tvPwd3 = null;
    target.tvPwd4 = null;
    target.tvPwd5 = null;
    target.tvPwd6 = null;
    target.tvSwitchWay = null;

    // Removing the listeners stops a click still queued on these views from calling back into the
    // popup. The local references are then dropped.
    pwd1View.setOnClickListener(null);
    pwd1View = null;
    pwd2View.setOnClickListener(null);
    pwd2View = null;
    pwd3View.setOnClickListener(null);
    pwd3View = null;
    pwd4View.setOnClickListener(null);
    pwd4View = null;
    pwd5View.setOnClickListener(null);
    pwd5View = null;
    pwd6View.setOnClickListener(null);
    pwd6View = null;
    switchWayView.setOnClickListener(null);
    switchWayView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
