/*
 * Binds the views of the agent document detail layout to fields of DocumentAgentDetailActivity and
 * routes clicks on two of them to its onClick. The constructor looks up each required id under a
 * root view, casts it to the field's type and assigns it to the target, so every listed id must
 * exist in the inflated layout with a matching widget type. The two clickable views are also kept
 * in this binding so unbind can detach their listeners after the target's fields are nulled.
 * unbind may run only once per binding.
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

public class DocumentAgentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets this to null, which marks the bindings as
   * cleared.
   */
  private DocumentAgentDetailActivity target;

  /**
   * Own reference to the back view, since unbind nulls target.ivBack before it detaches this
   * view's listener.
   */
  private View ivBackView;

  private View ivTaskStatusWarningView;

  @UiThread
  public DocumentAgentDetailActivity_ViewBinding(DocumentAgentDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this constructor runs or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentAgentDetailActivity_ViewBinding(final DocumentAgentDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The quoted description names the field and the method, and appears in the exception
    // ButterKnife throws when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Both clickable views call the same target.onClick, so that method has to branch on the
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
    target.tvTrueName = Utils.findRequiredViewAsType(source, R.id.tv_true_name, "field 'tvTrueName'", TextView.class);
    target.tvLaunchName = Utils.findRequiredViewAsType(source, R.id.tv_launch_name, "field 'tvLaunchName'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tlContent = Utils.findRequiredViewAsType(source, R.id.tl_content, "field 'tlContent'", TabLayout.class);
    target.llTimeFlow = Utils.findRequiredViewAsType(source, R.id.ll_time_flow, "field 'llTimeFlow'", LinearLayout.class);
    target.llDocumentStatus = Utils.findRequiredViewAsType(source, R.id.ll_document_status, "field 'llDocumentStatus'", LinearLayout.class);
    target.rvTimeFlowContent = Utils.findRequiredViewAsType(source, R.id.rv_time_flow_content, "field 'rvTimeFlowContent'", RecyclerView.class);
    target.tvDocumentStatus = Utils.findRequiredViewAsType(source, R.id.tv_document_status, "field 'tvDocumentStatus'", TextView.class);
    target.llTaskStatus = Utils.findRequiredViewAsType(source, R.id.ll_task_status, "field 'llTaskStatus'", LinearLayout.class);
    target.tvTaskStatus = Utils.findRequiredViewAsType(source, R.id.tv_task_status, "field 'tvTaskStatus'", TextView.class);
    // Same pattern as the back button: bind the field, keep a reference for unbind, and forward
    // clicks to target.onClick.
    view = Utils.findRequiredView(source, R.id.iv_task_status_warning, "field 'ivTaskStatusWarning' and method 'onClick'");
    target.ivTaskStatusWarning = Utils.castView(view, R.id.iv_task_status_warning, "field 'ivTaskStatusWarning'", ImageView.class);
    ivTaskStatusWarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvTaskStatusContent = Utils.findRequiredViewAsType(source, R.id.rv_task_status_content, "field 'rvTaskStatusContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentAgentDetailActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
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
    target.tlContent = null;
    target.llTimeFlow = null;
    target.llDocumentStatus = null;
    target.rvTimeFlowContent = null;
    target.tvDocumentStatus = null;
    target.llTaskStatus = null;
    target.tvTaskStatus = null;
    target.ivTaskStatusWarning = null;
    target.rvTaskStatusContent = null;

    // Listeners are removed through the kept references, which still point at the views after the
    // target's fields have been cleared.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivTaskStatusWarningView.setOnClickListener(null);
    ivTaskStatusWarningView = null;
  }
}
