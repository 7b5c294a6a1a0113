/*
 * Looks up the five views of a personal seal row by id, casts each to its widget type and stores
 * it in the matching MyPersonSealItem field. unbind nulls all five and detaches from the target.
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

public class MyPersonSealItem_ViewBinding implements Unbinder {
  private MyPersonSealItem target;

  @UiThread
  public MyPersonSealItem_ViewBinding(MyPersonSealItem target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or names a view of another class, so a
    // layout missing any of these five ids fails on the first bind.
    target.llAddSeal = Utils.findRequiredViewAsType(source, R.id.ll_add_seal, "field 'llAddSeal'", LinearLayout.class);
    target.llSealDetail = Utils.findRequiredViewAsType(source, R.id.ll_seal_detail, "field 'llSealDetail'", LinearLayout.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", TextView.class);
    target.ivSeal = Utils.findRequiredViewAsType(source, R.id.iv_seal, "field 'ivSeal'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPersonSealItem target = this.target;
    // Reached on a second unbind, after the first has nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAddSeal = null;
    target.llSealDetail = null;
    target.llOperate = null;
    target.tvDefault = null;
    target.ivSeal = null;
  }
}
