/*
 * Fills ivBack and tvTitle on StartSignSuccessActivity and sends taps on iv_back and
 * tv_back_document to its OnClick. unbind reverses both.
 */
package com.meltavan.isme.activity.document.launch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

/**
 * @Package com.meltavan.isme.activity.document.launch
 */
public class StartSignSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is what the unbind guard checks.
   */
  private StartSignSuccessActivity target;

  private View viewIvBack;

  private View viewTvBackDocument;

  @UiThread
  public StartSignSuccessActivity_ViewBinding(StartSignSuccessActivity target) {
    // The lookup root is the decor view, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartSignSuccessActivity_ViewBinding(final StartSignSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks iv_back or holds a non-ImageView under that id.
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
    // tv_back_document only gets a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_back_document, "method 'OnClick'");
    viewTvBackDocument = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartSignSuccessActivity target = this.target;
    // Calling unbind a second time throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;

    // Listeners capture the activity, so they are removed before the view references are dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvBackDocument.setOnClickListener(null);
    viewTvBackDocument = null;
  }
}
