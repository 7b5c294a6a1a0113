/*
 * Butter Knife binding for EditPersonSignerActivity. It fills the activity's view fields and
 * routes four clickable views to OnClick through debounced listeners, keeping references to those
 * views so unbind can detach them. findRequiredView throws if an id is missing from the layout.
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

public class EditPersonSignerActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a second unbind then sees null and throws.
   */
  private EditPersonSignerActivity target;

  private View viewBack;

  private View viewClearName;

  private View viewClearPhone;

  private View viewConfirm;

  @UiThread
  public EditPersonSignerActivity_ViewBinding(EditPersonSignerActivity target) {
    // Looks views up under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPersonSignerActivity_ViewBinding(final EditPersonSignerActivity target, View source) {
    this.target = target;

    View view;
    // iv_back is both a field and a click target; the clear buttons and confirm are click targets
    // only.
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
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvMismatchError = Utils.findRequiredViewAsType(source, R.id.tv_mismatch_error, "field 'tvMismatchError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_name, "method 'OnClick'");
    viewClearName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_phone, "method 'OnClick'");
    viewClearPhone = view;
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
    EditPersonSignerActivity target = this.target;
    // Fails fast on a repeated unbind instead of touching cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etName = null;
    target.etPhone = null;
    target.tvMismatchError = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClearName.setOnClickListener(null);
    viewClearName = null;
    viewClearPhone.setOnClickListener(null);
    viewClearPhone = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
