/*
 * Connects the activity's view fields and its click handler to the layout. The constructor looks
 * up each id in the source view, checks its type, stores it in the activity, and wires the back
 * and download views to the activity's onClick; unbind reverses this by nulling the fields and
 * detaching both click listeners. The one-argument constructor uses the activity window's decor
 * view as the source.
 */
package com.meltavan.isme.activity.document.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class DocumentSealerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used as the marker that the binding is still active.
   */
  private DocumentSealerDetailActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the activity's
   * fields are nulled.
   */
  private View ivBackView;

  private View tvDownloadView;

  @UiThread
  public DocumentSealerDetailActivity_ViewBinding(DocumentSealerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentSealerDetailActivity_ViewBinding(final DocumentSealerDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Views with a click handler are first looked up untyped so the same reference can be cast
    // into the field, stored and given a listener; a missing id fails with a message naming the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Clicks pass through a debouncing listener to the activity's single onClick, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining views need only a typed lookup, so a missing or wrongly typed view fails at
    // bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
    target.tvTrueName = Utils.findRequiredViewAsType(source, R.id.tv_true_name, "field 'tvTrueName'", TextView.class);
    target.tvLaunchName = Utils.findRequiredViewAsType(source, R.id.tv_launch_name, "field 'tvLaunchName'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onClick'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvTaskStatus = Utils.findRequiredViewAsType(source, R.id.tv_task_status, "field 'tvTaskStatus'", TextView.class);
    target.tlContent = Utils.findRequiredViewAsType(source, R.id.tl_content, "field 'tlContent'", TabLayout.class);
    target.llTaskStatus = Utils.findRequiredViewAsType(source, R.id.ll_task_status, "field 'llTaskStatus'", LinearLayout.class);
    target.rvTimeFlowContent = Utils.findRequiredViewAsType(source, R.id.rv_time_flow_content, "field 'rvTimeFlowContent'", RecyclerView.class);
    target.rvSealInfo = Utils.findRequiredViewAsType(source, R.id.rv_seal_info, "field 'rvSealInfo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentSealerDetailActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvPdfName = null;
    target.tvTrueName = null;
    target.tvLaunchName = null;
    target.tvRemark = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvDownload = null;
    target.tvReason = null;
    target.tvTaskStatus = null;
    target.tlContent = null;
    target.llTaskStatus = null;
    target.rvTimeFlowContent = null;
    target.rvSealInfo = null;

    // Listeners are removed through the stored views, not the activity fields, because those
    // fields were already set to null above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
  }
}
