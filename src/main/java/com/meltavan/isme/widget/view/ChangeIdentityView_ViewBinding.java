/*
 * Binds ChangeIdentityView's list, create-enterprise row and container, and routes clicks on the
 * row to the view's onClick. The row is also kept in its own field so unbind can remove its
 * listener.
 */
package com.meltavan.isme.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class ChangeIdentityView_ViewBinding implements Unbinder {
  private ChangeIdentityView target;

  private View createEnterpriseView;

  @UiThread
  public ChangeIdentityView_ViewBinding(ChangeIdentityView target) {
    // The view itself is the root searched for the child ids.
    this(target, target);
  }

  @UiThread
  public ChangeIdentityView_ViewBinding(final ChangeIdentityView target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    View view;
    // Found as a plain View and then cast, since the same reference is both field and click
    // source; a missing id throws naming the field and method.
    view = Utils.findRequiredView(source, R.id.ll_create_enterprise, "field 'llCreateEnterprise' and method 'onClick'");
    target.llCreateEnterprise = Utils.castView(view, R.id.ll_create_enterprise, "field 'llCreateEnterprise'", LinearLayout.class);
    createEnterpriseView = view;
    // The debouncing listener ignores a repeat click arriving before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeIdentityView target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.llCreateEnterprise = null;
    target.rlContent = null;

    // Detaching the listener drops the row's reference back to the target.
    createEnterpriseView.setOnClickListener(null);
    createEnterpriseView = null;
  }
}
