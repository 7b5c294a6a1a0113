/*
 * Connects DocumentFinishDetailActivity to its layout. The constructor finds each required view by
 * id, casts it and stores it in the matching field of the activity, and it wires the back and
 * download views to the activity's onClick. unbind reverses this by clearing the fields and
 * detaching the two click listeners, and it can run only once.
 */
package com.meltavan.isme.activity.document.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class DocumentFinishDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second call is detected.
   */
  private DocumentFinishDetailActivity target;

  /**
   * The back and download views are kept so that unbind can remove their click listeners.
   */
  private View ivBackView;

  private View tvDownloadView;

  @UiThread
  public DocumentFinishDetailActivity_ViewBinding(DocumentFinishDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentFinishDetailActivity_ViewBinding(final DocumentFinishDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and its message names both the
    // field and the onClick method that depend on the view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener forwards clicks to the activity's onClick, which picks the action by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'tvDownload' and method 'onClick'");
    target.tvDownload = Utils.castView(view, R.id.tv_download, "field 'tvDownload'", TextView.class);
    tvDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
    target.tvTrueName = Utils.findRequiredViewAsType(source, R.id.tv_true_name, "field 'tvTrueName'", TextView.class);
    target.tvLaunchName = Utils.findRequiredViewAsType(source, R.id.tv_launch_name, "field 'tvLaunchName'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tlContent = Utils.findRequiredViewAsType(source, R.id.tl_content, "field 'tlContent'", TabLayout.class);
    target.rvTimeFlowContent = Utils.findRequiredViewAsType(source, R.id.rv_time_flow_content, "field 'rvTimeFlowContent'", RecyclerView.class);
    target.rvCheckResultContent = Utils.findRequiredViewAsType(source, R.id.rv_check_result_content, "field 'rvCheckResultContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentFinishDetailActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvDownload = null;
    target.tvPdfName = null;
    target.tvTrueName = null;
    target.tvLaunchName = null;
    target.tvRemark = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tlContent = null;
    target.rvTimeFlowContent = null;
    target.rvCheckResultContent = null;

    // The listeners are detached so the views no longer call into the activity after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDownloadView.setOnClickListener(null);
    tvDownloadView = null;
  }
}
