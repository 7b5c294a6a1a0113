/*
 * Binds PersonSureNameCertPasswordActivity's five view fields from its layout and sends taps on
 * the back and confirm views to its onClick through debouncing listeners. unbind nulls those
 * fields and detaches both listeners.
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

public class PersonSureNameCertPasswordActivity_ViewBinding implements Unbinder {
  private PersonSureNameCertPasswordActivity target;

  /**
   * Clickable views are kept separately so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View viewIvBack;

  private View viewTvSure;

  @UiThread
  public PersonSureNameCertPasswordActivity_ViewBinding(
      PersonSureNameCertPasswordActivity target) {
    // Without an explicit source, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonSureNameCertPasswordActivity_ViewBinding(
      final PersonSureNameCertPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type throws during binding; the text names the field
    // and method involved.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Repeated fast taps are filtered by the debouncing listener before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etSurePassword = Utils.findRequiredViewAsType(source, R.id.et_sure_password, "field 'etSurePassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    // The confirm view is debounced the same way, which limits how fast checkAndSubmit can be
    // triggered by taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonSureNameCertPasswordActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etPassword = null;
    target.etSurePassword = null;
    target.tvSure = null;

    // Detaching the listeners stops the views' click callbacks from reaching the target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
