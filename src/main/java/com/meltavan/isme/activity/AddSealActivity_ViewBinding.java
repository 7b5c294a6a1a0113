/*
 * Connects AddSealActivity's annotated fields and click handler to views in the layout. The
 * constructor looks up each required view, assigns it to the activity, and attaches a click
 * listener for the four buttons. Those four views are kept in fields so that unbind can detach
 * their listeners and clear every reference it set.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.hbhx.basicsui.handwrite.view.PaintView;
import com.meltavan.isme.R;

public class AddSealActivity_ViewBinding implements Unbinder {
  private AddSealActivity target;

  /**
   * Kept only so unbind can detach the click listeners; the activity fields alone are cleared and
   * cannot reach the views afterwards.
   */
  private View ivBackView;
  private View btnCancelView;
  private View btnResetView;
  private View btnSureView;

  @UiThread
  public AddSealActivity_ViewBinding(AddSealActivity target) {
    // With no explicit root, the window's decor view is searched, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSealActivity_ViewBinding(final AddSealActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing, so a layout without one
    // of these views breaks at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener drops repeated clicks that come in too close together, and
    // then passes the view to the activity's single OnClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'OnClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'OnClick'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", TextView.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'OnClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", TextView.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mPaintView = Utils.findRequiredViewAsType(source, R.id.paintView, "field 'mPaintView'", PaintView.class);
    target.flPaint = Utils.findRequiredViewAsType(source, R.id.fl_paint, "field 'flPaint'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSealActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.btnCancel = null;
    target.btnReset = null;
    target.btnSure = null;
    target.mPaintView = null;
    target.flPaint = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
