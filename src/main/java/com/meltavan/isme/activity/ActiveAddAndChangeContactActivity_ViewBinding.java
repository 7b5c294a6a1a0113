/*
 * Binds ActiveAddAndChangeContactActivity's views by id and sends clicks on back, more, confirm
 * and the add-contact icon to its onClick. The findRequired calls throw if a view is missing or
 * has the wrong type, naming the quoted field in the message. The listeners are
 * DebouncingOnClickListener, which ignores rapid repeat clicks. unbind clears the fields and
 * listeners, and it can run only once.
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

public class ActiveAddAndChangeContactActivity_ViewBinding implements Unbinder {
  private ActiveAddAndChangeContactActivity target;

  /**
   * Views are kept here so unbind can remove their listeners. iv_add_contract has no activity
   * field, so this is its only reference.
   */
  private View viewIvBack;

  private View viewIvAddContract;

  private View viewTvSure;

  private View viewTvMore;

  @UiThread
  public ActiveAddAndChangeContactActivity_ViewBinding(ActiveAddAndChangeContactActivity target) {
    // Uses the window's decor view as the root, so this must run after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActiveAddAndChangeContactActivity_ViewBinding(final ActiveAddAndChangeContactActivity target,
      View source) {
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
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_contract, "method 'onClick'");
    viewIvAddContract = view;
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
    ActiveAddAndChangeContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call hits the null check above and throws.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvMore = null;
    target.etName = null;
    target.etPhone = null;
    target.tvSure = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewIvAddContract.setOnClickListener(null);
    viewIvAddContract = null;
  }
}
