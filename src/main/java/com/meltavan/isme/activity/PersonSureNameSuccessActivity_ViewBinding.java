/*
 * Binds the success screen's back arrow, title, bind-message and check views, and sends clicks on
 * the back arrow and check button to the activity's onClick through debouncing listeners. The two
 * clickable views are kept in fields so that unbind can detach their listeners, and unbind throws
 * if it is called a second time.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class PersonSureNameSuccessActivity_ViewBinding implements Unbinder {
  private PersonSureNameSuccessActivity target;

  private View viewIvBack;

  private View viewTvCheck;

  @UiThread
  public PersonSureNameSuccessActivity_ViewBinding(PersonSureNameSuccessActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonSureNameSuccessActivity_ViewBinding(final PersonSureNameSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent, so a layout without
    // the matching view fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Rapid repeated taps are collapsed before the click reaches target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title and bind-message views are display-only and get no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBindSuccess = Utils.findRequiredViewAsType(source, R.id.tv_bind_success, "field 'tvBindSuccess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onClick'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    viewTvCheck = view;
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
    PersonSureNameSuccessActivity target = this.target;
    // A null target means unbind already ran, so a repeat call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvBindSuccess = null;
    target.tvCheck = null;

    // Detaching the listeners stops the views from referencing the activity after release.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCheck.setOnClickListener(null);
    viewTvCheck = null;
  }
}
