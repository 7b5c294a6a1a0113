/*
 * Connects CompanyWorkSelectView to its inflated layout. It looks up each bound child by id,
 * assigns it to the view's field, and routes clicks from both date fields, both date rows, reset
 * and confirm to the view's single onClick. Every clickable view is also kept here so unbind can
 * remove its listener. unbind nulls the target's fields, then detaches and drops those listeners,
 * and throws IllegalStateException if called twice.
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

public class CompanyWorkSelectView_ViewBinding implements Unbinder {
  private CompanyWorkSelectView target;

  /**
   * Held only so unbind can detach listeners after the target's fields have been cleared.
   */
  private View etStartTimeClick;
  private View llStartTimeClick;
  private View etEndTimeClick;
  private View llEndTimeClick;
  private View tvResetClick;
  private View tvSureClick;

  @UiThread
  public CompanyWorkSelectView_ViewBinding(CompanyWorkSelectView target) {
    // Passing the view as the source makes every lookup search its own inflated children.
    this(target, target);
  }

  @UiThread
  public CompanyWorkSelectView_ViewBinding(final CompanyWorkSelectView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted description names the field in that error.
    target.etActiveKey = Utils.findRequiredViewAsType(source, R.id.et_active_key, "field 'etActiveKey'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_start_time, "field 'etStartTime' and method 'onClick'");
    target.etStartTime = Utils.castView(view, R.id.et_start_time, "field 'etStartTime'", EditText.class);
    etStartTimeClick = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap opens one picker, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onClick'");
    target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    llStartTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_end_time, "field 'etEndTime' and method 'onClick'");
    target.etEndTime = Utils.castView(view, R.id.et_end_time, "field 'etEndTime'", EditText.class);
    etEndTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onClick'");
    target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    llEndTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    tvResetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureClick = view;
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
    CompanyWorkSelectView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else so a repeated unbind fails at the check above.
    this.target = null;

    target.etActiveKey = null;
    target.etStartTime = null;
    target.llStartTime = null;
    target.etEndTime = null;
    target.llEndTime = null;
    target.tvReset = null;
    target.tvSure = null;

    // Removing the listeners ends the references from these views back to the target held by the
    // anonymous listeners.
    etStartTimeClick.setOnClickListener(null);
    etStartTimeClick = null;
    llStartTimeClick.setOnClickListener(null);
    llStartTimeClick = null;
    etEndTimeClick.setOnClickListener(null);
    etEndTimeClick = null;
    llEndTimeClick.setOnClickListener(null);
    llEndTimeClick = null;
    tvResetClick.setOnClickListener(null);
    tvResetClick = null;
    tvSureClick.setOnClickListener(null);
    tvSureClick = null;
  }
}
