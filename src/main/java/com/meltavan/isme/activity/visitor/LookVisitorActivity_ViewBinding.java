/*
 * Binds the views of a LookVisitorActivity to its fields and routes clicks on the back icon, date
 * label, export label and visitor row to its onClick. The constructor finds each view by id in the
 * given root and keeps the four clickable views so unbind can detach their listeners. unbind nulls
 * the activity's view fields and drops the listeners; a second call throws.
 */
package com.meltavan.isme.activity.visitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LookVisitorActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which marks this binding as cleared.
   */
  private LookVisitorActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View ivBackView;

  private View tvDateView;

  private View tvExportView;

  private View llVisitorView;

  @UiThread
  public LookVisitorActivity_ViewBinding(LookVisitorActivity target) {
    // Uses the window's decor view as the root, so the search covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookVisitorActivity_ViewBinding(final LookVisitorActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // A DebouncingOnClickListener filters rapid repeated taps before they reach onClick, which
    // then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onClick'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_export, "field 'tvExport' and method 'onClick'");
    target.tvExport = Utils.castView(view, R.id.tv_export, "field 'tvExport'", TextView.class);
    tvExportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvVisitorName = Utils.findRequiredViewAsType(source, R.id.tv_visitor_name, "field 'tvVisitorName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_visitor, "field 'llVisitor' and method 'onClick'");
    target.llVisitor = Utils.castView(view, R.id.ll_visitor, "field 'llVisitor'", LinearLayout.class);
    llVisitorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    target.rlTitleTop = Utils.findRequiredViewAsType(source, R.id.title_top_view, "field 'rlTitleTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookVisitorActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is cleared so the activity holds no view references after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvExport = null;
    target.tvVisitorName = null;
    target.llVisitor = null;
    target.rvContent = null;
    target.srlContent = null;
    target.stateView = null;
    target.rlTitleTop = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // anonymous listener.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    tvExportView.setOnClickListener(null);
    tvExportView = null;
    llVisitorView.setOnClickListener(null);
    llVisitorView = null;
  }
}
