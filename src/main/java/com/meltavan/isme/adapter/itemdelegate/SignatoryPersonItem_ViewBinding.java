/*
 * Assigns the seven views of a person signer row to the matching SignatoryPersonItem fields,
 * looking each up by id and checking its class. unbind sets them all back to null. Because each
 * ButterKnife.bind makes a new binding, the item's fields always refer to the row most recently
 * converted.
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

public class SignatoryPersonItem_ViewBinding implements Unbinder {
  private SignatoryPersonItem target;

  @UiThread
  public SignatoryPersonItem_ViewBinding(SignatoryPersonItem target, View source) {
    this.target = target;

    // The quoted names appear only in the exception thrown when a view is missing or of the wrong
    // class.
    target.llPerson = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'llPerson'", LinearLayout.class);
    target.llRoleBHint = Utils.findRequiredViewAsType(source, R.id.ll_role_b_hint, "field 'llRoleBHint'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llMismatchInfo = Utils.findRequiredViewAsType(source, R.id.ll_mismatch_info, "field 'llMismatchInfo'", LinearLayout.class);
    target.tvUnregistered = Utils.findRequiredViewAsType(source, R.id.tv_unregistered, "field 'tvUnregistered'", TextView.class);
    target.ivVerified = Utils.findRequiredViewAsType(source, R.id.iv_verified, "field 'ivVerified'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignatoryPersonItem target = this.target;
    // Guards against a second unbind once target has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPerson = null;
    target.llRoleBHint = null;
    target.tvName = null;
    target.tvPhone = null;
    target.llMismatchInfo = null;
    target.tvUnregistered = null;
    target.ivVerified = null;
  }
}
