/*
 * Connects AttendanceNotPlanActivity to its layout for ButterKnife. The constructor looks up each
 * required view by id in the source view and assigns it to the activity's field. For the six
 * clickable ids it installs a debouncing listener that forwards to the activity's onClick. Those
 * clickable views are kept in fields so unbind can detach the listeners later. unbind clears all
 * of this and may be called only once.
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

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.isme.R;

public class AttendanceNotPlanActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private AttendanceNotPlanActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener. viewBack is the only
   * reference to the back button, since the activity has no field for it.
   */
  private View viewJoinPlan;

  private View viewSign;

  private View viewPlanOut;

  private View viewPlanReplace;

  private View viewPlanRecord;

  private View viewBack;

  @UiThread
  public AttendanceNotPlanActivity_ViewBinding(AttendanceNotPlanActivity target) {
    // Searches the window's decor view, so every id in the activity's content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceNotPlanActivity_ViewBinding(final AttendanceNotPlanActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description string names the field and method in the exception thrown when the id is
    // missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.ll_join_plan, "field 'llJoinPlan' and method 'onClick'");
    target.llJoinPlan = Utils.castView(view, R.id.ll_join_plan, "field 'llJoinPlan'", LinearLayout.class);
    viewJoinPlan = view;
    // The debouncing listener ignores further clicks on any debounced view until a posted
    // re-enable runs on the main thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The sign, plan-out, plan-replace and plan-record rows follow the same find, cast, store and
    // listen steps.
    view = Utils.findRequiredView(source, R.id.ll_sign, "field 'llSign' and method 'onClick'");
    target.llSign = Utils.castView(view, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    view = Utils.findRequiredView(source, R.id.ll_plan_out, "field 'llPlanOut' and method 'onClick'");
    target.llPlanOut = Utils.castView(view, R.id.ll_plan_out, "field 'llPlanOut'", LinearLayout.class);
    viewPlanOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_plan_replace, "field 'llPlanReplace' and method 'onClick'");
    target.llPlanReplace = Utils.castView(view, R.id.ll_plan_replace, "field 'llPlanReplace'", LinearLayout.class);
    viewPlanReplace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_plan_record, "field 'llPlanRecord' and method 'onClick'");
    target.llPlanRecord = Utils.castView(view, R.id.ll_plan_record, "field 'llPlanRecord'", LinearLayout.class);
    viewPlanRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tcNowtime = Utils.findRequiredViewAsType(source, R.id.tc_nowtime, "field 'tcNowtime'", TextClock.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // Bound as a plain View because it is only used as the popup's anchor.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvPlanHint = Utils.findRequiredViewAsType(source, R.id.tv_plan_hint, "field 'tvPlanHint'", TextView.class);
    // The back button gets a listener but no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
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
    AttendanceNotPlanActivity target = this.target;
    // A second unbind fails fast; clearing target first is what lets that check detect it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references means the activity no longer holds the layout after
    // unbinding.
    target.tvTitle = null;
    target.llJoinPlan = null;
    target.llSign = null;
    target.tvRemind = null;
    target.stateView = null;
    target.llPlanOut = null;
    target.llPlanReplace = null;
    target.llPlanRecord = null;
    target.tcNowtime = null;
    target.ivArrow = null;
    target.viewLine = null;
    target.tvPlanHint = null;

    // Each listener is detached before its reference is dropped, so those views can no longer call
    // onClick on the activity.
    viewJoinPlan.setOnClickListener(null);
    viewJoinPlan = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewPlanOut.setOnClickListener(null);
    viewPlanOut = null;
    viewPlanReplace.setOnClickListener(null);
    viewPlanReplace = null;
    viewPlanRecord.setOnClickListener(null);
    viewPlanRecord = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
