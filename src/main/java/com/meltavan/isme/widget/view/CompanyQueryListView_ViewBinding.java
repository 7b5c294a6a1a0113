/*
 * Looks up rv_content in the given source view and assigns it to CompanyQueryListView.rvContent.
 * The one-argument constructor uses the view itself as the search root. unbind clears that field
 * and may run only once; a second call throws IllegalStateException.
 */
package com.meltavan.isme.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CompanyQueryListView_ViewBinding implements Unbinder {
  private CompanyQueryListView target;

  @UiThread
  public CompanyQueryListView_ViewBinding(CompanyQueryListView target) {
    this(target, target);
  }

  @UiThread
  public CompanyQueryListView_ViewBinding(CompanyQueryListView target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyQueryListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
  }
}
