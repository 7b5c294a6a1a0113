/*
 * Fills the eight timeline views of a SignTimeFlowAdapter from one item view and clears them on
 * unbind. Because the adapter calls ButterKnife.bind for every row, a new binding is made each
 * time, replacing the fields with the current row's views.
 */
package com.meltavan.isme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SignTimeFlowAdapter_ViewBinding implements Unbinder {
  private SignTimeFlowAdapter target;

  @UiThread
  public SignTimeFlowAdapter_ViewBinding(SignTimeFlowAdapter target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the stated
    // type, so a layout change surfaces at bind time.
    target.ivBeginFlow = Utils.findRequiredViewAsType(source, R.id.iv_begin_flow, "field 'ivBeginFlow'", ImageView.class);
    target.ivFlowPic = Utils.findRequiredViewAsType(source, R.id.iv_flow_pic, "field 'ivFlowPic'", ImageView.class);
    target.ivFlowCircle = Utils.findRequiredViewAsType(source, R.id.iv_flow_circle, "field 'ivFlowCircle'", ImageView.class);
    target.ivEndFlow = Utils.findRequiredViewAsType(source, R.id.iv_end_flow, "field 'ivEndFlow'", ImageView.class);
    target.tvEnterpriseName = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_name, "field 'tvEnterpriseName'", TextView.class);
    target.tvSignerName = Utils.findRequiredViewAsType(source, R.id.tv_signer_name, "field 'tvSignerName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignTimeFlowAdapter target = this.target;
    // A second unbind on the same binding fails here, since the first one already nulled the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBeginFlow = null;
    target.ivFlowPic = null;
    target.ivFlowCircle = null;
    target.ivEndFlow = null;
    target.tvEnterpriseName = null;
    target.tvSignerName = null;
    target.tvDate = null;
    target.tvStatus = null;
  }
}
