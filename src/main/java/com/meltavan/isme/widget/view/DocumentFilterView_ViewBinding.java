/*
 * Binds rv_content, tv_reset and tv_sure to DocumentFilterView's fields and sends clicks on both
 * buttons, debounced, to its onClick. resetViewClick and sureViewClick keep the button views so
 * unbind can detach their listeners after clearing the target's fields. A second unbind throws
 * IllegalStateException.
 */
package com.meltavan.isme.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class DocumentFilterView_ViewBinding implements Unbinder {
  private DocumentFilterView target;

  private View resetViewClick;
  private View sureViewClick;

  @UiThread
  public DocumentFilterView_ViewBinding(DocumentFilterView target) {
    this(target, target);
  }

  @UiThread
  public DocumentFilterView_ViewBinding(final DocumentFilterView target, View source) {
    this.target = target;

    View view;
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // The description names both the field and the click method, so the error for a missing id
    // says what depends on it.
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    resetViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureViewClick = view;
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
    DocumentFilterView target = this.target;
    // The null target marks an earlier unbind, so a repeated call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.tvReset = null;
    target.tvSure = null;

    // Detaching the listeners drops the buttons' references back to the target through the
    // anonymous listeners.
    resetViewClick.setOnClickListener(null);
    resetViewClick = null;
    sureViewClick.setOnClickListener(null);
    sureViewClick = null;
  }
}
