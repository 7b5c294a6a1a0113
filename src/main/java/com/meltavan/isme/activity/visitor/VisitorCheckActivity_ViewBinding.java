/*
 * Connects VisitorCheckActivity to its layout. Each bound view is found by id and stored in the
 * activity's fields, and the back, create-visitor and filter views are wired to the activity's
 * onClick. unbind reverses this by clearing those fields and listeners, and it can succeed only
 * once per binding.
 */
package com.meltavan.isme.activity.visitor;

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

public class VisitorCheckActivity_ViewBinding implements Unbinder {
  private VisitorCheckActivity target;

  private View tvSelectView;
  private View ivBackView;
  private View llCreateVisitorView;

  @UiThread
  public VisitorCheckActivity_ViewBinding(VisitorCheckActivity target) {
    // With no explicit root, the window's decor view is searched, so every bound id must be
    // somewhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitorCheckActivity_ViewBinding(final VisitorCheckActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has the wrong type, and the
    // error message names the field it was meant for.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SmartTabLayout.class);
    // tv_select is both a field and a click target, so it is found once, cast to TextView, and its
    // view is kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onClick'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    tvSelectView = view;
    // Forwards to onClick but drops a repeat click that arrives before the next frame, such as a
    // fast double-tap on the filter button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // iv_back and ll_create_visitor have no fields; only their views are kept, so their listeners
    // can be removed later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_create_visitor, "method 'onClick'");
    llCreateVisitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorCheckActivity target = this.target;
    // target is cleared right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvName = null;
    target.stlTab = null;
    target.tvSelect = null;
    target.vpContent = null;
    target.viewLine = null;

    // Removing the listeners stops these views from holding a reference to the activity after
    // unbinding.
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llCreateVisitorView.setOnClickListener(null);
    llCreateVisitorView = null;
  }
}
