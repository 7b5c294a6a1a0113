/*
 * Binds the back button, title and list of a SelectLocalFileActivity layout to the activity's
 * fields, and sends back-button clicks to the activity's onClick through a debouncing listener.
 * unbind reverses the binding by nulling the fields and detaching the listener. The one-argument
 * constructor searches the window's decor view, so it must run after the activity's content view
 * is set. unbind may run only once.
 */
package com.meltavan.isme.activity;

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

public class SelectLocalFileActivity_ViewBinding implements Unbinder {
  private SelectLocalFileActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's ivBack field has been
   * cleared.
   */
  private View viewIvBack;

  @UiThread
  public SelectLocalFileActivity_ViewBinding(SelectLocalFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLocalFileActivity_ViewBinding(final SelectLocalFileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout, and the description string names
    // the field in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLocalFileActivity target = this.target;
    // Clearing target first makes any second unbind call throw instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rvContent = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
