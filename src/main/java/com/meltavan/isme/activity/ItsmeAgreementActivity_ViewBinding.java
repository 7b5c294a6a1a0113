/*
 * Binds ItsmeAgreementActivity's back button, title, more icon and web view fields from a view
 * tree. Back-button clicks are sent to its OnClick method through a debouncing listener. unbind
 * nulls those four fields, detaches the listener, and throws if called a second time.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class ItsmeAgreementActivity_ViewBinding implements Unbinder {
  private ItsmeAgreementActivity target;

  private View viewIvBack;

  @UiThread
  public ItsmeAgreementActivity_ViewBinding(ItsmeAgreementActivity target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ItsmeAgreementActivity_ViewBinding(final ItsmeAgreementActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Held so that unbind can detach the click listener; no reference to the other views is kept
    // here.
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // ivMore is bound but gets no listener in this class.
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItsmeAgreementActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.webview = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
