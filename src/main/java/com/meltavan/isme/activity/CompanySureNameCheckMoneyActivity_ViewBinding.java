/*
 * Finds CompanySureNameCheckMoneyActivity's views inside a root view and fills six activity
 * fields, among them the card text, the bank text and the code input. It attaches debounced click
 * forwarding to iv_back and tv_sure. unbind may run only once; it nulls the fields, then detaches
 * both listeners.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

/**
 * Binds CompanySureNameCheckMoneyActivity's views; taps on iv_back and tv_sure go to onClick.
 */
public class CompanySureNameCheckMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; a null value means unbind has already run.
   */
  private CompanySureNameCheckMoneyActivity target;

  private View viewIvBack;

  private View viewTvSure;

  @UiThread
  public CompanySureNameCheckMoneyActivity_ViewBinding(CompanySureNameCheckMoneyActivity target) {
    // Searches the whole decor view of the window for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanySureNameCheckMoneyActivity_ViewBinding(final CompanySureNameCheckMoneyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tv_sure is both a field and a click source, so it is cast for the field and also kept in
    // viewTvSure for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    // The listener is debounced, so taps that arrive before the previous one is released reach
    // onClick only once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCompanyCard = Utils.findRequiredViewAsType(source, R.id.tv_company_card, "field 'tvCompanyCard'", TextView.class);
    target.tvOpenBank = Utils.findRequiredViewAsType(source, R.id.tv_open_bank, "field 'tvOpenBank'", TextView.class);
    // Views bound without a listener are only assigned; no activity method is tied to them.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanySureNameCheckMoneyActivity target = this.target;
    // A second call fails here instead of touching state that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvSure = null;
    target.tvCompanyCard = null;
    target.tvOpenBank = null;
    target.etCode = null;

    // Removing the listeners drops their reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
