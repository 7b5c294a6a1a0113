/*
 * Finds AttendanceShowActivity's views inside a root view, stores nine of them in its fields, and
 * attaches debounced click forwarding to six. Three of the clickable rows get no field: plan
 * replace, plan out and plan record. The binding keeps them only so that unbind can detach their
 * listeners. unbind may run only once; it clears the fields first and then removes all six
 * listeners.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

/**
 * Binds AttendanceShowActivity's views; the back button and the plan, replace, out, record and
 * sign entries go to onClick.
 */
public class AttendanceShowActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; a null value means the binding has already been cleared.
   */
  private AttendanceShowActivity target;

  private View viewIvBack;

  private View viewLlPlanInfo;

  private View viewLlSign;

  private View viewLlPlanReplace;

  private View viewLlPlanOut;

  private View viewLlPlanRecord;

  @UiThread
  public AttendanceShowActivity_ViewBinding(AttendanceShowActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceShowActivity_ViewBinding(final AttendanceShowActivity target, View source) {
    this.target = target;

    View view;
    // Throws if iv_back is missing; the message names both the field and the onClick method bound
    // to it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView checks that the found view is an ImageView and fails with the field name if it is
    // not.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The listener is debounced, so a burst of taps that arrives before the main thread moves on
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_plan_info, "field 'llPlanInfo' and method 'onClick'");
    target.llPlanInfo = Utils.castView(view, R.id.ll_plan_info, "field 'llPlanInfo'", LinearLayout.class);
    viewLlPlanInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tvPlanName'", TextView.class);
    target.tvPlanTime = Utils.findRequiredViewAsType(source, R.id.tv_plan_time, "field 'tvPlanTime'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sign, "field 'llSign' and method 'onClick'");
    target.llSign = Utils.castView(view, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    viewLlSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tcNowtime is a TextClock, so it updates its own display and is bound without a listener.
    target.tcNowtime = Utils.findRequiredViewAsType(source, R.id.tc_nowtime, "field 'tcNowtime'", TextClock.class);
    // This view is bound for the click only: the description names just the method, and no
    // activity field receives it.
    view = Utils.findRequiredView(source, R.id.ll_plan_replace, "method 'onClick'");
    viewLlPlanReplace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_plan_out, "method 'onClick'");
    viewLlPlanOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_plan_record, "method 'onClick'");
    viewLlPlanRecord = view;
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
    AttendanceShowActivity target = this.target;
    // Rejects a second call to unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.llPlanInfo = null;
    target.tvPlanName = null;
    target.tvPlanTime = null;
    target.ivArrow = null;
    target.tvRemind = null;
    target.llSign = null;
    target.tcNowtime = null;

    // Each listener closes over target, so detaching it means the views no longer hold the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlPlanInfo.setOnClickListener(null);
    viewLlPlanInfo = null;
    viewLlSign.setOnClickListener(null);
    viewLlSign = null;
    viewLlPlanReplace.setOnClickListener(null);
    viewLlPlanReplace = null;
    viewLlPlanOut.setOnClickListener(null);
    viewLlPlanOut = null;
    viewLlPlanRecord.setOnClickListener(null);
    viewLlPlanRecord = null;
  }
}
