/*
 * Binds AttendancePlanActivity's views from its layout and wires their clicks. The constructor
 * finds each required view by id and stores it in the activity's field. The back, scan and add
 * views also get a debouncing listener that forwards to the activity's onClick. Those three views
 * are kept so unbind can detach their listeners. unbind nulls every bound field and may run only
 * once.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AttendancePlanActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind relies on this to detect the repeat.
   */
  private AttendancePlanActivity target;

  /**
   * These three views are held only so unbind can clear their click listeners.
   */
  private View scanPlanView;

  private View backView;

  private View addPlanView;

  @UiThread
  public AttendancePlanActivity_ViewBinding(AttendancePlanActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendancePlanActivity_ViewBinding(final AttendancePlanActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name when the id is missing or the view has the wrong type.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // Found once, then cast for the field and reused for the listener, so both share one view.
    view = Utils.findRequiredView(source, R.id.tv_scan_plan, "field 'tvScanPlan' and method 'onClick'");
    target.tvScanPlan = Utils.castView(view, R.id.tv_scan_plan, "field 'tvScanPlan'", TextView.class);
    scanPlanView = view;
    // Drops a second click that arrives right after the first, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tvPlanName'", TextView.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_plan, "field 'tvAddPlan' and method 'onClick'");
    target.tvAddPlan = Utils.castView(view, R.id.tv_add_plan, "field 'tvAddPlan'", TextView.class);
    addPlanView = view;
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
    AttendancePlanActivity target = this.target;
    // A repeat call fails loudly instead of clearing views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.tvScanPlan = null;
    target.llEmpty = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvPlanName = null;
    target.rvAddress = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvAddPlan = null;

    // Removes the listeners so the views no longer hold the activity through them.
    scanPlanView.setOnClickListener(null);
    scanPlanView = null;
    backView.setOnClickListener(null);
    backView = null;
    addPlanView.setOnClickListener(null);
    addPlanView = null;
  }
}
