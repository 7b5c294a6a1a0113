/*
 * Binds CertRecordTypeDialog's list and its left-area layout by id without attaching click
 * listeners, since the dialog wires its own. The one-argument constructor searches the dialog
 * window's decor view. unbind clears both fields and throws if the bindings were already cleared.
 */
package com.meltavan.isme.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CertRecordTypeDialog_ViewBinding implements Unbinder {
  private CertRecordTypeDialog target;

  @UiThread
  public CertRecordTypeDialog_ViewBinding(CertRecordTypeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertRecordTypeDialog_ViewBinding(CertRecordTypeDialog target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertRecordTypeDialog target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.llLeft = null;
  }
}
