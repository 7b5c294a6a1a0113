/*
 * Connects the nine view fields of a SignatoryEnterpriseItem to a signer row's views by id and
 * type, and clears them again in unbind. One instance is made per ButterKnife.bind call, so each
 * convert produces a new binding that overwrites the fields the previous one set.
 */
package com.meltavan.isme.adapter.itemdelegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SignatoryEnterpriseItem_ViewBinding implements Unbinder {
  private SignatoryEnterpriseItem target;

  @UiThread
  public SignatoryEnterpriseItem_ViewBinding(SignatoryEnterpriseItem target, View source) {
    this.target = target;

    // Lookups run in field order; the first absent or mistyped id throws, leaving the later fields
    // holding the views of the prior row.
    target.llEnterprise = Utils.findRequiredViewAsType(source, R.id.ll_enterprise, "field 'llEnterprise'", LinearLayout.class);
    target.llRoleBHint = Utils.findRequiredViewAsType(source, R.id.ll_role_b_hint, "field 'llRoleBHint'", LinearLayout.class);
    target.tvEnterpriseName = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_name, "field 'tvEnterpriseName'", TextView.class);
    target.tvAgentName = Utils.findRequiredViewAsType(source, R.id.tv_agent_name, "field 'tvAgentName'", TextView.class);
    target.tvAgentPhone = Utils.findRequiredViewAsType(source, R.id.tv_agent_phone, "field 'tvAgentPhone'", TextView.class);
    target.ivEnterpriseAuth = Utils.findRequiredViewAsType(source, R.id.iv_enterprise_auth, "field 'ivEnterpriseAuth'", ImageView.class);
    target.llMismatchInfo = Utils.findRequiredViewAsType(source, R.id.ll_mismatch_info, "field 'llMismatchInfo'", LinearLayout.class);
    target.tvUnregistered = Utils.findRequiredViewAsType(source, R.id.tv_unregistered, "field 'tvUnregistered'", TextView.class);
    target.ivVerified = Utils.findRequiredViewAsType(source, R.id.iv_verified, "field 'ivVerified'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignatoryEnterpriseItem target = this.target;
    // target is read into a local and nulled before the fields are cleared, so a repeat call
    // throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEnterprise = null;
    target.llRoleBHint = null;
    target.tvEnterpriseName = null;
    target.tvAgentName = null;
    target.tvAgentPhone = null;
    target.ivEnterpriseAuth = null;
    target.llMismatchInfo = null;
    target.tvUnregistered = null;
    target.ivVerified = null;
  }
}
