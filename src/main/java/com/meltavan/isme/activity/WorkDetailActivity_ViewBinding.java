/*
 * Connects WorkDetailActivity's fields to views found in its window and routes taps on back, more,
 * refresh, the sign list and the join list to the activity's onClick. The constructor looks up
 * each id and throws if it is absent or the view has another type, so the layout must contain
 * every id used here. The five clickable views are held in this object because unbind sets the
 * activity fields to null first and still has to detach their listeners. After unbind the binding
 * cannot be used again.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.isme.R;

/**
 * @describe 爱签到详情界面
 */
public class WorkDetailActivity_ViewBinding implements Unbinder {
  private WorkDetailActivity target;

  /**
   * The back arrow has no field on the activity, so this is the only reference kept to it.
   */
  private View viewBack;

  private View viewMore;

  private View viewRefresh;

  private View viewJoinList;

  private View viewSignList;

  @UiThread
  public WorkDetailActivity_ViewBinding(WorkDetailActivity target) {
    // Delegates with the decor view as root, so lookups cover the whole window rather than a
    // single content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkDetailActivity_ViewBinding(final WorkDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The same view becomes the field value, cast to ImageView, and the source of clicks.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    viewMore = view;
    // Each listener passes the tapped view to the same onClick, so the activity must tell the five
    // sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onClick'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views from here on, up to the sign list, are display-only: they get a field but no listener.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvActiveTime = Utils.findRequiredViewAsType(source, R.id.tv_active_time, "field 'tvActiveTime'", TextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvSignTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_time, "field 'tvSignTime'", TextView.class);
    target.tvSignCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'tvSignCount'", TextView.class);
    // The sign list row is a LinearLayout that is both stored and made clickable as a whole.
    view = Utils.findRequiredView(source, R.id.ll_sign_list, "field 'llSignList' and method 'onClick'");
    target.llSignList = Utils.castView(view, R.id.ll_sign_list, "field 'llSignList'", LinearLayout.class);
    viewSignList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivCodeShow = Utils.findRequiredViewAsType(source, R.id.iv_code_show, "field 'ivCodeShow'", ImageView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    target.llCodeShow = Utils.findRequiredViewAsType(source, R.id.ll_code_show, "field 'llCodeShow'", LinearLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
    target.tvContentEmpty = Utils.findRequiredViewAsType(source, R.id.tv_content_empty, "field 'tvContentEmpty'", TextView.class);
    target.tvJoinCount = Utils.findRequiredViewAsType(source, R.id.tv_join_count, "field 'tvJoinCount'", TextView.class);
    // The join list row is bound like the sign list row, with its own listener and stored
    // reference.
    view = Utils.findRequiredView(source, R.id.ll_join_list, "field 'llJoinList' and method 'onClick'");
    target.llJoinList = Utils.castView(view, R.id.ll_join_list, "field 'llJoinList'", LinearLayout.class);
    viewJoinList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSignText = Utils.findRequiredViewAsType(source, R.id.tv_sign_text, "field 'tvSignText'", TextView.class);
    // Found with findRequiredView only, since no field receives it; the description names just the
    // method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkDetailActivity target = this.target;
    // A second call throws, which also stops the listener views below from being dereferenced
    // after they were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null leaves no view reachable through the activity after unbinding.
    target.tvTitle = null;
    target.ivMore = null;
    target.ivRefresh = null;
    target.tvName = null;
    target.tvActiveTime = null;
    target.ivStatus = null;
    target.tvAddress = null;
    target.tvDetail = null;
    target.tvSignTime = null;
    target.tvSignCount = null;
    target.llSignList = null;
    target.ivCodeShow = null;
    target.tvRefresh = null;
    target.llCodeShow = null;
    target.stateView = null;
    target.svContent = null;
    target.tvContentEmpty = null;
    target.tvJoinCount = null;
    target.llJoinList = null;
    target.tvSignText = null;

    // Each of the five stored views has its listener removed and its reference dropped, which
    // releases the anonymous listeners' hold on the activity.
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewSignList.setOnClickListener(null);
    viewSignList = null;
    viewJoinList.setOnClickListener(null);
    viewJoinList = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
