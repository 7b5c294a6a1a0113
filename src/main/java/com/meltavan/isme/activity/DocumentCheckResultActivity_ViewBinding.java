/*
 * Binds DocumentCheckResultActivity's back button, title, result text and list fields from a view
 * tree. Back-button clicks are routed to the activity's onClick through a debouncing listener.
 * unbind clears every field and the click listener, and may run only once per binding.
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

public class DocumentCheckResultActivity_ViewBinding implements Unbinder {
  private DocumentCheckResultActivity target;

  private View viewIvBack;

  @UiThread
  public DocumentCheckResultActivity_ViewBinding(DocumentCheckResultActivity target) {
    // Searches the activity window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentCheckResultActivity_ViewBinding(final DocumentCheckResultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming both the field and the method in its
    // message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept only so that unbind can remove the click listener.
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCheckResult = Utils.findRequiredViewAsType(source, R.id.tv_check_result, "field 'tvCheckResult'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentCheckResultActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvCheckResult = null;
    target.rvContent = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
