/*
 * Connects VisitorDJActivity to its layout. Each bound view is looked up by id into the activity's
 * fields, and the back and export views get click listeners that forward to the activity's
 * onClick. unbind clears those fields and listeners, and it can succeed only once per binding.
 */
package com.meltavan.isme.activity.visitor;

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

public class VisitorDJActivity_ViewBinding implements Unbinder {
  private VisitorDJActivity target;

  private View ivBackView;
  private View tvExportRwmView;

  @UiThread
  public VisitorDJActivity_ViewBinding(VisitorDJActivity target) {
    // With no explicit root, lookups search the window's decor view, so every bound id must be in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitorDJActivity_ViewBinding(final VisitorDJActivity target, View source) {
    this.target = target;

    View view;
    // iv_back is both a field and a click target, so it is found once, cast to ImageView, and its
    // view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Forwards to onClick but ignores a repeat click that arrives before the next frame, so a
    // double-tap on back calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each required lookup throws when the id is absent or the view has the wrong type, and the
    // error message names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVisitorName = Utils.findRequiredViewAsType(source, R.id.tv_visitor_name, "field 'tvVisitorName'", TextView.class);
    target.tvCreateName = Utils.findRequiredViewAsType(source, R.id.tv_create_name, "field 'tvCreateName'", TextView.class);
    target.ivSureName = Utils.findRequiredViewAsType(source, R.id.iv_sure_name, "field 'ivSureName'", ImageView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    target.llCodeShow = Utils.findRequiredViewAsType(source, R.id.ll_code_show, "field 'llCodeShow'", LinearLayout.class);
    target.ivCodeShow = Utils.findRequiredViewAsType(source, R.id.iv_code_show, "field 'ivCodeShow'", ImageView.class);
    // The export view is handled like the back view: it is bound to a field, wired to onClick, and
    // kept for detaching.
    view = Utils.findRequiredView(source, R.id.tv_export_rwm, "field 'tvExportRwm' and method 'onClick'");
    target.tvExportRwm = Utils.castView(view, R.id.tv_export_rwm, "field 'tvExportRwm'", TextView.class);
    tvExportRwmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorDJActivity target = this.target;
    // target is cleared right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvVisitorName = null;
    target.tvCreateName = null;
    target.ivSureName = null;
    target.tvCreateTime = null;
    target.tvValidity = null;
    target.llCodeShow = null;
    target.ivCodeShow = null;
    target.tvExportRwm = null;
    target.tvDetail = null;

    // Removing the listeners stops the back and export views from holding a reference to the
    // activity after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvExportRwmView.setOnClickListener(null);
    tvExportRwmView = null;
  }
}
