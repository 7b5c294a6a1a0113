/*
 * Binds the document-operation screen's views onto DocumentOperateActivity's fields and wires
 * seven of them to its single onClick(View), then undoes both in unbind. The constructor looks up
 * each id under a root view, casts it to the declared widget type and stores it in the activity.
 * Clickable views are also kept in private fields here. Each listener is a ButterKnife
 * DebouncingOnClickListener that forwards the clicked view to target.onClick. unbind may run only
 * once, after construction, and leaves every bound field null.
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

public class DocumentOperateActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound, nulled by unbind, so null here means the bindings were already
   * cleared.
   */
  private DocumentOperateActivity target;

  /**
   * Clickable views are held apart from the activity's fields so unbind can still detach their
   * listeners after those fields are nulled.
   */
  private View viewIvBack;

  private View viewTvRevoke;

  private View viewLlDetail;

  private View viewTvSubmit;

  private View viewTvRefuse;

  private View viewLlAddDate;

  private View viewLlAddSeal;

  @UiThread
  public DocumentOperateActivity_ViewBinding(DocumentOperateActivity target) {
    // Uses the window's decor view as lookup root, so the activity's content view must already be
    // set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentOperateActivity_ViewBinding(final DocumentOperateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the id is
    // absent, so a layout missing any of these views fails here rather than later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The anonymous listener captures target, so this view references the activity until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Each of the seven clickable views forwards to this one onClick with itself as argument,
        // so a tap on tv_submit arrives carrying that view.
        target.onClick(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_detail, "field 'llDetail' and method 'onClick'");
    target.llDetail = Utils.castView(view, R.id.ll_detail, "field 'llDetail'", LinearLayout.class);
    viewLlDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", BridgeWebView.class);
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
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_revoke, "field 'tvRevoke' and method 'onClick'");
    target.tvRevoke = Utils.castView(view, R.id.tv_revoke, "field 'tvRevoke'", TextView.class);
    viewTvRevoke = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llHint = Utils.findRequiredViewAsType(source, R.id.ll_hint, "field 'llHint'", LinearLayout.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentOperateActivity target = this.target;
    // Copying target to a local and nulling the field first makes a second unbind call throw here
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvPdfName = null;
    target.llDetail = null;
    target.webView = null;
    target.llAddSeal = null;
    target.llAddDate = null;
    target.tvWaitSignCount = null;
    target.tvRefuse = null;
    target.tvSubmit = null;
    target.tvRevoke = null;
    target.llHint = null;
    target.llOperate = null;

    // Removing each listener breaks the view-to-activity reference held by the anonymous listener,
    // and nulling the view field leaves this binding holding nothing.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlDetail.setOnClickListener(null);
    viewLlDetail = null;
    viewLlAddSeal.setOnClickListener(null);
    viewLlAddSeal = null;
    viewLlAddDate.setOnClickListener(null);
    viewLlAddDate = null;
    viewTvRefuse.setOnClickListener(null);
    viewTvRefuse = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewTvRevoke.setOnClickListener(null);
    viewTvRevoke = null;
  }
}
