/*
 * Wires AttendanceReplaceSelectView's fields to its layout and routes clicks on the month field,
 * its row, reset and confirm to the view's single onClick. Each clickable view is also kept in its
 * own field so unbind can detach the listener set on it.
 */
package com.meltavan.isme.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AttendanceReplaceSelectView_ViewBinding implements Unbinder {
  private AttendanceReplaceSelectView target;

  private View selectTimeView;

  private View selectLayoutView;

  private View resetView;

  private View sureView;

  @UiThread
  public AttendanceReplaceSelectView_ViewBinding(AttendanceReplaceSelectView target) {
    // Searches for the child ids inside the view itself.
    this(target, target);
  }

  @UiThread
  public AttendanceReplaceSelectView_ViewBinding(final AttendanceReplaceSelectView target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // Looked up as a plain View and then cast, because the same reference serves both as the field
    // and as the click source; a missing id throws naming field and method.
    view = Utils.findRequiredView(source, R.id.et_select_time, "field 'etSelectTime' and method 'onClick'");
    target.etSelectTime = Utils.castView(view, R.id.et_select_time, "field 'etSelectTime'", EditText.class);
    selectTimeView = view;
    // The debouncing listener drops a repeat click arriving before the first is handled, so a
    // quick double tap does not open two date dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every wired view calls the same onClick, which tells them apart by id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_time, "field 'llSelectTime' and method 'onClick'");
    target.llSelectTime = Utils.castView(view, R.id.ll_select_time, "field 'llSelectTime'", LinearLayout.class);
    selectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceReplaceSelectView target = this.target;
    // Calling unbind twice throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etSelectTime = null;
    target.llSelectTime = null;
    target.tvReset = null;
    target.tvSure = null;

    // Removes each click listener so the bound views no longer hold a path back to the target.
    selectTimeView.setOnClickListener(null);
    selectTimeView = null;
    selectLayoutView.setOnClickListener(null);
    selectLayoutView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
