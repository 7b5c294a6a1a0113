/*
 * Attaches the confirm activity's five views to its fields by resource id, and wires the back,
 * confirm and cancel views to its onClick through a debouncing listener that drops rapid repeat
 * taps. Required lookups throw if a view is missing from the layout, so the layout and the ids
 * must stay in step. The three clickable views are kept in fields so unbind can remove their
 * listeners. Unbind also nulls the activity's view fields and throws if called a second time.
 */
package com.meltavan.isme.activity.scancode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class ScanCodeOAuthConfirmActivity_ViewBinding implements Unbinder {
  private ScanCodeOAuthConfirmActivity target;

  private View view2131296512;

  private View view2131296966;

  private View view2131296951;

  @UiThread
  public ScanCodeOAuthConfirmActivity_ViewBinding(ScanCodeOAuthConfirmActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodeOAuthConfirmActivity_ViewBinding(final ScanCodeOAuthConfirmActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind can clear this listener; the other two view fields serve confirm and cancel
    // the same way.
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, which switches on the view id.
        target.onClick(p0);
      }
    });
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131296966 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131296951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ScanCodeOAuthConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the exception above.
    this.target = null;

    target.ivBack = null;
    target.ivMore = null;
    target.tvTips = null;
    target.tvConfirm = null;
    target.tvCancel = null;

    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296966.setOnClickListener(null);
    view2131296966 = null;
    view2131296951.setOnClickListener(null);
    view2131296951 = null;
  }
}
