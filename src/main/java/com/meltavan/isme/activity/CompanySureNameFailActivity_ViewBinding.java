/*
 * Wires CompanySureNameFailActivity's back icon, title, reason and again views from the layout
 * into the activity's fields. The back icon and the again text both get debounced click listeners
 * that forward to the activity's onClick. The two clickable views are also kept here, because
 * unbind must detach their listeners after it has cleared the activity's fields. A second unbind
 * is refused with an exception.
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

public class CompanySureNameFailActivity_ViewBinding implements Unbinder {
  private CompanySureNameFailActivity target;

  private View viewIvBack;

  private View viewTvAgain;

  @UiThread
  public CompanySureNameFailActivity_ViewBinding(CompanySureNameFailActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanySureNameFailActivity_ViewBinding(final CompanySureNameFailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with the quoted text naming what was expected,
    // so a layout without iv_back fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_again, "field 'tvAgain' and method 'onClick'");
    target.tvAgain = Utils.castView(view, R.id.tv_again, "field 'tvAgain'", TextView.class);
    viewTvAgain = view;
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
    CompanySureNameFailActivity target = this.target;
    // Nulling target doubles as the "already unbound" marker, so a repeated unbind throws here
    // before touching any fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvReason = null;
    target.tvAgain = null;

    // Clearing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvAgain.setOnClickListener(null);
    viewTvAgain = null;
  }
}
