/*
 * Binds the RecyclerView field of SelectFeedbackTypeView from a view tree and clears it again. The
 * one-argument constructor searches inside the target view itself. unbind may run only once,
 * because it clears its target reference before nulling the field, so a second call throws.
 */
package com.meltavan.isme.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SelectFeedbackTypeView_ViewBinding implements Unbinder {
  private SelectFeedbackTypeView target;

  @UiThread
  public SelectFeedbackTypeView_ViewBinding(SelectFeedbackTypeView target) {
    this(target, target);
  }

  @UiThread
  public SelectFeedbackTypeView_ViewBinding(SelectFeedbackTypeView target, View source) {
    this.target = target;

    // Throws if rv_content is missing from the source or is not a RecyclerView.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFeedbackTypeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
  }
}
