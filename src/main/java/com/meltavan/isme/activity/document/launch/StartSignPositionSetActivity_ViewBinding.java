/*
 * Connects the seal-position screen's layout to StartSignPositionSetActivity by filling ten view
 * fields on it. It also routes taps on four views to the activity's OnClick, whose name has a
 * capital O. Unlike the settings binding, every clickable view here is also stored on the
 * activity: ivBack, llAddSeal, llAddDate and tvStart. unbind clears the activity's fields first,
 * then detaches and drops the four listener views.
 */
package com.meltavan.isme.activity.document.launch;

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
import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * @Package com.meltavan.isme.activity.document.launch
 * @Description: 发起签署：设置签章位置
 */
public class StartSignPositionSetActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind call throws.
   */
  private StartSignPositionSetActivity target;

  private View viewIvBack;

  private View viewLlAddSeal;

  private View viewLlAddDate;

  private View viewTvStart;

  @UiThread
  public StartSignPositionSetActivity_ViewBinding(StartSignPositionSetActivity target) {
    // Looks up views from the window's decor view, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartSignPositionSetActivity_ViewBinding(final StartSignPositionSetActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing id reports
    // both uses of that view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
    // The type check requires BridgeWebView, so a plain WebView under the webview id throws here.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", BridgeWebView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.tvSingleSigner = Utils.findRequiredViewAsType(source, R.id.tv_single_signer, "field 'tvSingleSigner'", TextView.class);
    // Found once and used twice: cast into the activity's llAddSeal field and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_add_seal, "field 'llAddSeal' and method 'OnClick'");
    target.llAddSeal = Utils.castView(view, R.id.ll_add_seal, "field 'llAddSeal'", LinearLayout.class);
    viewLlAddSeal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_date, "field 'llAddDate' and method 'OnClick'");
    target.llAddDate = Utils.castView(view, R.id.ll_add_date, "field 'llAddDate'", LinearLayout.class);
    viewLlAddDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'OnClick'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    viewTvStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Bound after the click wiring. The order is irrelevant, because each lookup against source is
    // independent.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartSignPositionSetActivity target = this.target;
    // Guards against a double unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvPdfName = null;
    target.webView = null;
    target.rvContent = null;
    target.tvSingleSigner = null;
    target.llAddSeal = null;
    target.llAddDate = null;
    target.tvStart = null;
    target.llBottom = null;

    // Detaches the listeners, which capture the activity, before dropping the view references.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlAddSeal.setOnClickListener(null);
    viewLlAddSeal = null;
    viewLlAddDate.setOnClickListener(null);
    viewLlAddDate = null;
    viewTvStart.setOnClickListener(null);
    viewTvStart = null;
  }
}
