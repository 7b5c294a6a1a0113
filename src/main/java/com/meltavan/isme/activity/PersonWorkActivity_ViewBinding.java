/*
 * Binds PersonWorkActivity's views from its layout and routes clicks on three views to the
 * activity's onClick. The constructor looks up each required view under source and casts it where
 * the activity has a field for it. Each click target gets a debouncing listener that forwards to
 * target.onClick, and the three click views are kept in fields so unbind can detach them. unbind
 * may run only once: it clears the activity's view fields and listeners, then drops the target.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PersonWorkActivity_ViewBinding implements Unbinder {
  private PersonWorkActivity target;

  private View viewIvBack;

  private View viewTvSelect;

  private View viewLlCreateWork;

  @UiThread
  public PersonWorkActivity_ViewBinding(PersonWorkActivity target) {
    // The single-argument form binds against the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonWorkActivity_ViewBinding(final PersonWorkActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SmartTabLayout.class);
    // tv_select is both a field and a click target, so it is fetched once as a plain View, then
    // cast for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onClick'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    viewTvSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // iv_back has no field on the activity, so only its click is wired.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_create_work, "method 'onClick'");
    viewLlCreateWork = view;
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
    PersonWorkActivity target = this.target;
    // A second call finds target already null and throws instead of touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvName = null;
    target.stlTab = null;
    target.tvSelect = null;
    target.vpContent = null;
    target.viewLine = null;

    // Removing the listeners stops these views from holding references back to the activity.
    viewTvSelect.setOnClickListener(null);
    viewTvSelect = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlCreateWork.setOnClickListener(null);
    viewLlCreateWork = null;
  }
}
