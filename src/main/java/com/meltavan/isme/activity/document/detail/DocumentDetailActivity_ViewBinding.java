/*
 * Binds the document detail layout's views to DocumentDetailActivity's fields and forwards clicks
 * on the back and status icons to its onClick. The constructor looks up every listed id under a
 * root view and casts it to the field's type, so each id must exist in the layout with a matching
 * widget. The two clickable views are kept here so unbind can remove their listeners after
 * clearing the target's fields. unbind may be called only once.
 */
package com.meltavan.isme.activity.document.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class DocumentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a second unbind throw.
   */
  private DocumentDetailActivity target;

  private View ivBackView;

  private View ivStatusView;

  @UiThread
  public DocumentDetailActivity_ViewBinding(DocumentDetailActivity target) {
    // Takes the window's decor view as root, which holds the layout only once the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentDetailActivity_ViewBinding(final DocumentDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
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
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // The status icon gets its click listener whether or not it is visible; the activity shows it
    // only for revoked or refused documents.
    view = Utils.findRequiredView(source, R.id.iv_status, "field 'ivStatus' and method 'onClick'");
    target.ivStatus = Utils.castView(view, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    ivStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvTimeFlowContent = Utils.findRequiredViewAsType(source, R.id.rv_time_flow_content, "field 'rvTimeFlowContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentDetailActivity target = this.target;
    // A repeated unbind fails here instead of touching fields that were already cleared.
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
    target.tvStatus = null;
    target.ivStatus = null;
    target.rvTimeFlowContent = null;

    // The kept references are needed because target.ivBack and target.ivStatus are already null at
    // this point.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivStatusView.setOnClickListener(null);
    ivStatusView = null;
  }
}
