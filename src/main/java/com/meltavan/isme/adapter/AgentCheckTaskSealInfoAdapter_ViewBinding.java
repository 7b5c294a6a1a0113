/*
 * Assigns the adapter's three TextView fields by looking up views by id in a row view, and nulls
 * them again on unbind. A lookup throws if a view is absent or is not a TextView, so the row
 * layout must contain all three ids.
 */
package com.meltavan.isme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class AgentCheckTaskSealInfoAdapter_ViewBinding implements Unbinder {
  private AgentCheckTaskSealInfoAdapter target;

  @UiThread
  public AgentCheckTaskSealInfoAdapter_ViewBinding(AgentCheckTaskSealInfoAdapter target,
      View source) {
    this.target = target;

    target.tvSealName = Utils.findRequiredViewAsType(source, R.id.tv_seal_name, "field 'tvSealName'", TextView.class);
    target.tvSealStatus = Utils.findRequiredViewAsType(source, R.id.tv_seal_status, "field 'tvSealStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentCheckTaskSealInfoAdapter target = this.target;
    // Because target is nulled on the first unbind, a second unbind throws instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSealName = null;
    target.tvSealStatus = null;
    target.tvTime = null;
  }
}
