/*
 * Binds DocumentListActivity's annotated view fields to views looked up by id under a source view,
 * and routes clicks on the back button and the filter bar to the activity's OnClick. The
 * constructor resolves and casts each required view and keeps the two clickable views, so that
 * unbind can detach their listeners. unbind nulls every bound field and can run only once.
 */
package com.meltavan.isme.activity.document.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DocumentListActivity_ViewBinding implements Unbinder {
  private DocumentListActivity target;

  private View ivBackView;
  private View llFilterView;

  @UiThread
  public DocumentListActivity_ViewBinding(DocumentListActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentListActivity_ViewBinding(final DocumentListActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing; the description names the field and method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener forwards the clicked view to OnClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_filter, "field 'llFilter' and method 'OnClick'");
    target.llFilter = Utils.castView(view, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    llFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
    target.viewPop = Utils.findRequiredView(source, R.id.view_pop, "field 'viewPop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentListActivity target = this.target;
    // target is cleared below, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etSearchKey = null;
    target.llFilter = null;
    target.ivFilter = null;
    target.rvContent = null;
    target.srlContent = null;
    target.viewPop = null;

    // Removes the click listeners so the views no longer call into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llFilterView.setOnClickListener(null);
    llFilterView = null;
  }
}
