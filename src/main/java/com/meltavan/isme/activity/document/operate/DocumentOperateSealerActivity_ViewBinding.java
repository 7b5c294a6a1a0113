/*
 * Binds the sealer variant of the document-operation screen onto DocumentOperateSealerActivity,
 * with the fewest views of the three. Six views are looked up, cast and stored in activity fields.
 * Four views get a debouncing listener that calls the activity's onClick(View). Of those four,
 * ll_detail and tv_refuse are bound for clicks only and fill no field. unbind nulls the six fields
 * and detaches the four listeners, and may be called only once.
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

public class DocumentOperateSealerActivity_ViewBinding implements Unbinder {
  private DocumentOperateSealerActivity target;

  private View viewIvBack;

  private View viewTvSubmit;

  private View viewLlDetail;

  private View viewTvRefuse;

  @UiThread
  public DocumentOperateSealerActivity_ViewBinding(DocumentOperateSealerActivity target) {
    // The decor-view root means the layout must be set first, or required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentOperateSealerActivity_ViewBinding(final DocumentOperateSealerActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", BridgeWebView.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Both ll_detail and tv_refuse are click-only here: they must exist in the layout but are not
    // stored in the activity.
    view = Utils.findRequiredView(source, R.id.ll_detail, "method 'onClick'");
    viewLlDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuse, "method 'onClick'");
    viewTvRefuse = view;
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
    DocumentOperateSealerActivity target = this.target;
    // A second call finds target already null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvPdfName = null;
    target.webView = null;
    target.llOperate = null;
    target.tvSubmit = null;

    // Listener views are cleared after the fields because they are tracked separately, including
    // the two with no activity field.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewLlDetail.setOnClickListener(null);
    viewLlDetail = null;
    viewTvRefuse.setOnClickListener(null);
    viewTvRefuse = null;
  }
}
