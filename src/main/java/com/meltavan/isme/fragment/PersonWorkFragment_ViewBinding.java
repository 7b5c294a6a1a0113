/*
 * Binds PersonWorkFragment's five views by resource id and routes clicks on the user-info row to
 * its onClick through a listener that drops clicks arriving in quick succession. unbind clears the
 * fields and removes that listener.
 */
package com.meltavan.isme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PersonWorkFragment_ViewBinding implements Unbinder {
  private PersonWorkFragment target;

  /**
   * Held apart from target so unbind can still remove the click listener after the fragment's
   * fields are cleared.
   */
  private View viewUserInfo;

  @UiThread
  public PersonWorkFragment_ViewBinding(final PersonWorkFragment target, View source) {
    this.target = target;

    View view;
    target.tvUserAuth = Utils.findRequiredViewAsType(source, R.id.tv_user_auth, "field 'tvUserAuth'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Looked up as a plain View first because it serves both the field and the click binding;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo' and method 'onClick'");
    target.llUserInfo = Utils.castView(view, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    viewUserInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SmartTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonWorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserAuth = null;
    target.tvName = null;
    target.llUserInfo = null;
    target.stlTab = null;
    target.vpContent = null;

    // Removing the listener drops its reference to the fragment, so later clicks no longer reach
    // it.
    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;
  }
}
