/*
 * Binds the agent variant of the document-operation screen onto DocumentOperateAgentActivity. Each
 * view is looked up by id under a root view, cast and stored in the activity. Seven views get a
 * debouncing listener that forwards to the activity's onClick(View). Unlike the other bindings,
 * this one wires tv_revoke_seal, and ll_detail only receives a click listener without filling an
 * activity field. unbind clears the twelve activity fields, then detaches and drops the seven
 * listener views, and may be called only once.
 */
package com.meltavan.isme.activity.document.operate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class DocumentOperateAgentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses this to reject a second call.
   */
  private DocumentOperateAgentActivity target;

  private View viewIvBack;

  private View viewLlAddDate;

  private View viewLlAddSeal;

  private View viewTvRevokeSeal;

  private View viewTvSubmit;

  private View viewTvRefuse;

  /**
   * Held only so unbind can remove its listener, since ll_detail has no matching field in the
   * activity.
   */
  private View viewLlDetail;

  @UiThread
  public DocumentOperateAgentActivity_ViewBinding(DocumentOperateAgentActivity target) {
    // Looks views up under the decor view, which contains the content only after the activity has
    // set its layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentOperateAgentActivity_ViewBinding(final DocumentOperateAgentActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes these lookups throw IllegalStateException
    // with the quoted field or method description.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops repeat clicks that come before it resets, so a quick double
    // tap yields one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", BridgeWebView.class);
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_add_seal, "field 'llAddSeal' and method 'onClick'");
    target.llAddSeal = Utils.castView(view, R.id.ll_add_seal, "field 'llAddSeal'", LinearLayout.class);
    viewLlAddSeal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_date, "field 'llAddDate' and method 'onClick'");
    target.llAddDate = Utils.castView(view, R.id.ll_add_date, "field 'llAddDate'", LinearLayout.class);
    viewLlAddDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvWaitSignCount = Utils.findRequiredViewAsType(source, R.id.tv_wait_sign_count, "field 'tvWaitSignCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refuse, "field 'tvRefuse' and method 'onClick'");
    target.tvRefuse = Utils.castView(view, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    viewTvRefuse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_revoke_seal, "field 'tvRevokeSeal' and method 'onClick'");
    target.tvRevokeSeal = Utils.castView(view, R.id.tv_revoke_seal, "field 'tvRevokeSeal'", TextView.class);
    viewTvRevokeSeal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Click-only binding: the view is required in the layout but is not cast or stored in the
    // activity, so unbind has no llDetail field to clear.
    view = Utils.findRequiredView(source, R.id.ll_detail, "method 'onClick'");
    viewLlDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentOperateAgentActivity target = this.target;
    // Nulling target before clearing anything makes a repeated unbind fail at the check above
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvPdfName = null;
    target.webView = null;
    target.llHint = null;
    target.llOperate = null;
    target.llAddSeal = null;
    target.llAddDate = null;
    target.tvWaitSignCount = null;
    target.tvRefuse = null;
    target.tvRevokeSeal = null;
    target.tvSubmit = null;

    // Detaching listeners stops each view's listener from keeping the activity reachable after
    // unbind.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlAddSeal.setOnClickListener(null);
    viewLlAddSeal = null;
    viewLlAddDate.setOnClickListener(null);
    viewLlAddDate = null;
    viewTvRefuse.setOnClickListener(null);
    viewTvRefuse = null;
    viewTvRevokeSeal.setOnClickListener(null);
    viewTvRevokeSeal = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewLlDetail.setOnClickListener(null);
    viewLlDetail = null;
  }
}
