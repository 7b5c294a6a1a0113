/*
 * Binds AddCompanySignerActivity's annotated fields to views in its layout and routes taps on back
 * and confirm to its OnClick method. unbind clears those fields and the two click listeners, and
 * it may be called only once.
 */
package com.meltavan.isme.activity.document.signatory;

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

public class AddCompanySignerActivity_ViewBinding implements Unbinder {
  private AddCompanySignerActivity target;

  private View ivBackView;

  private View tvConfirmView;

  @UiThread
  public AddCompanySignerActivity_ViewBinding(AddCompanySignerActivity target) {
    // With only the activity given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCompanySignerActivity_ViewBinding(final AddCompanySignerActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so every bound view must exist.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debounced listener: a tap that arrives before the previous click has been handled is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etTrusteeName = Utils.findRequiredViewAsType(source, R.id.et_trustee_name, "field 'etTrusteeName'", EditText.class);
    target.etTrusteePhone = Utils.findRequiredViewAsType(source, R.id.et_trustee_phone, "field 'etTrusteePhone'", EditText.class);
    target.tvMismatchError = Utils.findRequiredViewAsType(source, R.id.tv_mismatch_error, "field 'tvMismatchError'", TextView.class);
    target.viewPop = Utils.findRequiredView(source, R.id.view_pop, "field 'viewPop'");
    // The confirm view has no field on the activity; it is kept only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'OnClick'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCompanySignerActivity target = this.target;
    // A second unbind throws, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etCompanyName = null;
    target.etTrusteeName = null;
    target.etTrusteePhone = null;
    target.tvMismatchError = null;
    target.viewPop = null;

    // Listeners are removed so the views no longer call into the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
