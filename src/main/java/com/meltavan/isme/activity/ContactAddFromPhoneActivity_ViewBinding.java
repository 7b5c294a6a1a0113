/*
 * Binds the contact-add screen's fields to the views found by id under a root view and routes the
 * back button's click to the activity's onClick. unbind clears the fields and that listener, and a
 * second call throws.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.hbhx.basics.smartrefreshlayout.StateView;
import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ContactAddFromPhoneActivity_ViewBinding implements Unbinder {
  private ContactAddFromPhoneActivity target;

  /**
   * Kept only so unbind can remove the back button's click listener.
   */
  private View viewIvBack;

  @UiThread
  public ContactAddFromPhoneActivity_ViewBinding(ContactAddFromPhoneActivity target) {
    // With no root given, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactAddFromPhoneActivity_ViewBinding(final ContactAddFromPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener from ButterKnife drops clicks that follow too quickly, so a double
    // tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAddFromPhoneActivity target = this.target;
    // target is nulled next, so calling unbind twice fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.etSearch = null;
    target.rvContent = null;
    target.srlContent = null;
    target.stateView = null;

    // The listener is removed so the view no longer keeps the activity reachable through the click
    // closure.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
