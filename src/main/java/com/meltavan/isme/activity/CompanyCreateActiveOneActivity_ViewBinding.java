/*
 * Finds each view field of the activity under a root view and sends clicks from six of them to the
 * activity's single onClick. The back button, both start and end time fields and rows, and the
 * next button each get their own debounced listener, and each view is kept so its listener can be
 * removed later. unbind clears every field and listener once, and any further call throws.
 */
package com.meltavan.isme.activity;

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

public class CompanyCreateActiveOneActivity_ViewBinding implements Unbinder {
  /**
   * Set on construction and nulled by unbind; while non-null, the bindings are live.
   */
  private CompanyCreateActiveOneActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View ivBackView;

  private View etStartTimeView;

  private View llStartTimeView;

  private View etEndTimeView;

  private View llEndTimeView;

  private View tvNextView;

  @UiThread
  public CompanyCreateActiveOneActivity_ViewBinding(CompanyCreateActiveOneActivity target) {
    // The window's decor view is the root, so lookups search the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyCreateActiveOneActivity_ViewBinding(final CompanyCreateActiveOneActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names the field and method for the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Each listener forwards the clicked view, and onClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are bound by type and keep no reference here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etActiveName = Utils.findRequiredViewAsType(source, R.id.et_active_name, "field 'etActiveName'", EditText.class);
    target.etActiveAddress = Utils.findRequiredViewAsType(source, R.id.et_active_address, "field 'etActiveAddress'", EditText.class);
    // The start time has two click targets, its text field and its row, and the end time below has
    // the same pair.
    view = Utils.findRequiredView(source, R.id.et_start_time, "field 'etStartTime' and method 'onClick'");
    target.etStartTime = Utils.castView(view, R.id.et_start_time, "field 'etStartTime'", EditText.class);
    etStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onClick'");
    target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    llStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_end_time, "field 'etEndTime' and method 'onClick'");
    target.etEndTime = Utils.castView(view, R.id.et_end_time, "field 'etEndTime'", EditText.class);
    etEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onClick'");
    target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    llEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etActiveDetail = Utils.findRequiredViewAsType(source, R.id.et_active_detail, "field 'etActiveDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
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
    CompanyCreateActiveOneActivity target = this.target;
    // Because target is nulled on the first call, a second unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etActiveName = null;
    target.etActiveAddress = null;
    target.etStartTime = null;
    target.llStartTime = null;
    target.etEndTime = null;
    target.llEndTime = null;
    target.etActiveDetail = null;
    target.tvNext = null;

    // Removing each listener drops the anonymous listener's reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    etStartTimeView.setOnClickListener(null);
    etStartTimeView = null;
    llStartTimeView.setOnClickListener(null);
    llStartTimeView = null;
    etEndTimeView.setOnClickListener(null);
    etEndTimeView = null;
    llEndTimeView.setOnClickListener(null);
    llEndTimeView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
