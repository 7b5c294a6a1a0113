/*
 * Butter Knife binding for EditCompanySignerActivity. The constructor finds each annotated view,
 * fills the activity's view fields and routes five clickable views to OnClick through debounced
 * listeners. References to the clickable views are kept so unbind can detach their listeners and
 * null every field. findRequiredView throws if an id is missing from the layout, so the layout
 * must contain all of them.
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

public class EditCompanySignerActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind then sees null and throws.
   */
  private EditCompanySignerActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the next four fields serve the same
   * purpose.
   */
  private View viewBack;

  private View viewClearCompanyName;

  private View viewClearTrusteeName;

  private View viewClearTrusteePhone;

  private View viewConfirm;

  @UiThread
  public EditCompanySignerActivity_ViewBinding(EditCompanySignerActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditCompanySignerActivity_ViewBinding(final EditCompanySignerActivity target, View source) {
    this.target = target;

    View view;
    // iv_back is both a field and a click target, so it is found once and then cast. The clear
    // buttons and confirm are click targets only and get no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewBack = view;
    // Butter Knife's debouncing listener drops a repeated click that arrives before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etTrusteeName = Utils.findRequiredViewAsType(source, R.id.et_trustee_name, "field 'etTrusteeName'", EditText.class);
    target.etTrusteePhone = Utils.findRequiredViewAsType(source, R.id.et_trustee_phone, "field 'etTrusteePhone'", EditText.class);
    target.tvMismatchError = Utils.findRequiredViewAsType(source, R.id.tv_mismatch_error, "field 'tvMismatchError'", TextView.class);
    // viewPop gets no listener; the activity uses it only as the popup anchor.
    target.viewPop = Utils.findRequiredView(source, R.id.view_pop, "field 'viewPop'");
    view = Utils.findRequiredView(source, R.id.iv_clear_company_name, "method 'OnClick'");
    viewClearCompanyName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_trustee_name, "method 'OnClick'");
    viewClearTrusteeName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_trustee_phone, "method 'OnClick'");
    viewClearTrusteePhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'OnClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditCompanySignerActivity target = this.target;
    // Fails fast on a repeated unbind instead of touching references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etCompanyName = null;
    target.etTrusteeName = null;
    target.etTrusteePhone = null;
    target.tvMismatchError = null;
    target.viewPop = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClearCompanyName.setOnClickListener(null);
    viewClearCompanyName = null;
    viewClearTrusteeName.setOnClickListener(null);
    viewClearTrusteeName = null;
    viewClearTrusteePhone.setOnClickListener(null);
    viewClearTrusteePhone = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
