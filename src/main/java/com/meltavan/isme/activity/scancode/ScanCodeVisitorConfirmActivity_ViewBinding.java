/*
 * Connects ScanCodeVisitorConfirmActivity to its layout. The constructor finds each required view
 * under a root, casts it to the field's type and assigns it, including the unit, job and remark
 * rows, inputs and labels that the activity shows or hides from server flags. Clicks on back,
 * confirm and cancel go through debouncing listeners to the activity's single onClick, which tells
 * them apart by view id. unbind nulls every field and removes the three listeners, and a second
 * call throws.
 */
package com.meltavan.isme.activity.scancode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class ScanCodeVisitorConfirmActivity_ViewBinding implements Unbinder {
  private ScanCodeVisitorConfirmActivity target;

  /**
   * The back, confirm and cancel views are kept in this field and the next two so that unbind can
   * detach their click listeners after the activity's fields are cleared.
   */
  private View viewSource;

  private View viewSource2;

  private View viewSource3;

  @UiThread
  public ScanCodeVisitorConfirmActivity_ViewBinding(ScanCodeVisitorConfirmActivity target) {
    // The decor view serves as the root, so the lookups cover the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodeVisitorConfirmActivity_ViewBinding(final ScanCodeVisitorConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView fail at once, with an error naming the field and method
    // from the description string.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewSource = view;
    // The debouncing listener lets one tap through and drops rapid repeats, which keeps a double
    // tap from starting the confirm chain twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVisitorName = Utils.findRequiredViewAsType(source, R.id.tv_visitor_name, "field 'tvVisitorName'", TextView.class);
    target.tvCreateName = Utils.findRequiredViewAsType(source, R.id.tv_create_name, "field 'tvCreateName'", TextView.class);
    target.ivSureName = Utils.findRequiredViewAsType(source, R.id.iv_sure_name, "field 'ivSureName'", ImageView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    // castView fails if the view at tv_confirm is not a TextView, and the message names the field.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three rows are bound so that showVisitInfo can toggle their visibility from the
    // company, job and remark flags.
    target.llJob = Utils.findRequiredViewAsType(source, R.id.ll_job, "field 'llJob'", LinearLayout.class);
    target.llUnit = Utils.findRequiredViewAsType(source, R.id.ll_unit, "field 'llUnit'", LinearLayout.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    // The inputs and the label views below them are bound as required even when their rows end up
    // hidden, so the layout must contain all of them.
    target.etUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'etUnit'", EditText.class);
    target.etJob = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'etJob'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    // Cancel has no field in the activity and is tracked only through viewSource3 for its click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewSource3 = view;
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
    ScanCodeVisitorConfirmActivity target = this.target;
    // A null target marks a binding that was already undone, so a repeated unbind throws instead
    // of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity keeps no view references after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvVisitorName = null;
    target.tvCreateName = null;
    target.ivSureName = null;
    target.tvCreateTime = null;
    target.tvValidity = null;
    target.tvDetail = null;
    target.tvConfirm = null;
    target.llJob = null;
    target.llUnit = null;
    target.llRemark = null;
    target.etUnit = null;
    target.etJob = null;
    target.etRemark = null;
    target.tvUnit = null;
    target.tvJob = null;
    target.tvRemark = null;

    // Removing each listener drops the anonymous listener's hold on the activity through its
    // captured target.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
  }
}
