/*
 * Connects CompanyWorkActivity to its layout. The constructor looks up each required view under
 * the given root, stores it in the activity's matching field, and gives the three clickable views
 * debounced listeners that forward to the activity's onClick. unbind reverses this by clearing the
 * fields and detaching the listeners, and it may run only once because a second call throws.
 */
package com.meltavan.isme.activity;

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

public class CompanyWorkActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CompanyWorkActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners; backView has no matching field
   * in the activity.
   */
  private View llCreateWorkView;
  private View tvSelectView;
  private View backView;

  @UiThread
  public CompanyWorkActivity_ViewBinding(CompanyWorkActivity target) {
    // With no explicit root, views are looked up in the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyWorkActivity_ViewBinding(final CompanyWorkActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of the wrong type, makes these lookups throw, and the quoted text
    // names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_create_work, "field 'llCreateWork' and method 'onClick'");
    target.llCreateWork = Utils.castView(view, R.id.ll_create_work, "field 'llCreateWork'", LinearLayout.class);
    llCreateWorkView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onClick'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // viewLine is typed as a plain View, so no cast is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SmartTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.llWorkRecord = Utils.findRequiredViewAsType(source, R.id.ll_work_record, "field 'llWorkRecord'", LinearLayout.class);
    // The back button is bound only for its click and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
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
    CompanyWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even this call counts as the one allowed unbind.
    this.target = null;

    target.tvTitle = null;
    target.tvName = null;
    target.llCreateWork = null;
    target.tvSelect = null;
    target.viewLine = null;
    target.stlTab = null;
    target.vpContent = null;
    target.llWorkRecord = null;

    // Listeners are detached so these views no longer call into the activity after unbinding.
    llCreateWorkView.setOnClickListener(null);
    llCreateWorkView = null;
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
