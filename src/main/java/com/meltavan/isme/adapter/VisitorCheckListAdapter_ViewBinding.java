/*
 * Connects the six row views of a VisitorCheckListAdapter, from title to end time, to its fields
 * for one item view, and nulls all six on unbind. The adapter's convert calls ButterKnife.bind per
 * row, making a fresh binding that overwrites these fields each time.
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

public class VisitorCheckListAdapter_ViewBinding implements Unbinder {
  private VisitorCheckListAdapter target;

  @UiThread
  public VisitorCheckListAdapter_ViewBinding(VisitorCheckListAdapter target, View source) {
    this.target = target;

    // Each lookup throws at bind time when the id is missing or the view has another type, naming
    // the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRealName = Utils.findRequiredViewAsType(source, R.id.iv_real_name, "field 'ivRealName'", ImageView.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorCheckListAdapter target = this.target;
    // Throwing here stops a repeated unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRealName = null;
    target.tvCheck = null;
    target.tvName = null;
    target.tvCreateTime = null;
    target.tvEndTime = null;
  }
}
