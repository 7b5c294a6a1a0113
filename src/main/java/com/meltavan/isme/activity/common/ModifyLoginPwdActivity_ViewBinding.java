/*
 * Binds ModifyLoginPwdActivity's eight annotated fields with ButterKnife. The back icon, the two
 * show icons and the confirm button are looked up and stored in the activity's fields. They are
 * also kept here and given debouncing listeners that forward taps to target.onClick. The title and
 * the three password fields are only looked up and stored. unbind nulls every activity field,
 * detaches the four listeners and clears the stored views; it may run once.
 */
package com.meltavan.isme.activity.common;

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

public class ModifyLoginPwdActivity_ViewBinding implements Unbinder {
  private ModifyLoginPwdActivity target;

  private View backView;

  private View confirmButtonView;

  private View newShowView;

  private View confirmShowView;

  @UiThread
  public ModifyLoginPwdActivity_ViewBinding(ModifyLoginPwdActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyLoginPwdActivity_ViewBinding(final ModifyLoginPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. castView then throws if the
    // view is not the declared type, here ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // Debounced so a fast double tap does not run the same action twice, such as sending two
    // password updates from the confirm button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These four views get no listener; they are only stored in the activity's fields.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_new_show, "field 'ivNewShow' and method 'onClick'");
    target.ivNewShow = Utils.castView(view, R.id.iv_new_show, "field 'ivNewShow'", ImageView.class);
    newShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_confirm_show, "field 'ivConfirmShow' and method 'onClick'");
    target.ivConfirmShow = Utils.castView(view, R.id.iv_confirm_show, "field 'ivConfirmShow'", ImageView.class);
    confirmShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The confirm view is stored as a TextView, matching the field's declared type in the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyLoginPwdActivity target = this.target;
    // target is cleared first, so a second unbind fails here before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;
    target.ivNewShow = null;
    target.ivConfirmShow = null;
    target.btnConfirm = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity through their listeners.
    backView.setOnClickListener(null);
    backView = null;
    newShowView.setOnClickListener(null);
    newShowView = null;
    confirmShowView.setOnClickListener(null);
    confirmShowView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
