/*
 * Connects SelectBankActivity to its layout by finding each of the eight annotated views by
 * resource id in a source view and casting it to its widget type. Only the back icon gets a click
 * listener, which forwards to target.onClick. The one-argument constructor uses the activity's
 * window decor view as the source. unbind may run once; it nulls the fields and removes the
 * listener, and a second call throws IllegalStateException.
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
import com.king.view.slidebar.SlideBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectBankActivity_ViewBinding implements Unbinder {
  private SelectBankActivity target;

  /**
   * Kept so unbind can detach the back icon's listener after target.ivBack is nulled.
   */
  private View viewIvBack;

  @UiThread
  public SelectBankActivity_ViewBinding(SelectBankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectBankActivity_ViewBinding(final SelectBankActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source; the string names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debounced listener drops rapid repeat taps on the back icon, so onClick is not run twice
    // in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.etNameOrPhone = Utils.findRequiredViewAsType(source, R.id.et_name_or_phone, "field 'etNameOrPhone'", EditText.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
    target.stateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'stateView'", StateView.class);
    target.slideBar = Utils.findRequiredViewAsType(source, R.id.slide_bar, "field 'slideBar'", SlideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second call fails at the check above instead of reaching
    // the nulled viewIvBack.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvMore = null;
    target.etNameOrPhone = null;
    target.rvContent = null;
    target.srlContent = null;
    target.stateView = null;
    target.slideBar = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
