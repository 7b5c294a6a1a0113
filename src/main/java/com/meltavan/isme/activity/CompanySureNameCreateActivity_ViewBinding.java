/*
 * Finds CompanySureNameCreateActivity's four views inside a root view and stores them in its
 * fields. It sends taps on iv_back and tv_next to the activity's onClick through debounced
 * listeners. unbind may run only once; it nulls the fields and detaches both listeners.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CompanySureNameCreateActivity_ViewBinding implements Unbinder {
  private CompanySureNameCreateActivity target;

  private View viewIvBack;

  private View viewTvNext;

  @UiThread
  public CompanySureNameCreateActivity_ViewBinding(CompanySureNameCreateActivity target) {
    // The decor view is the search root, so the ids can be anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanySureNameCreateActivity_ViewBinding(final CompanySureNameCreateActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field and the method, if iv_back is absent.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    // The listener is debounced, so taps that arrive together reach onClick only once; for tv_next
    // that means one create request per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanySureNameCreateActivity target = this.target;
    // A second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etCompanyName = null;
    target.tvNext = null;

    // Detaching the listeners drops their hold on the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
