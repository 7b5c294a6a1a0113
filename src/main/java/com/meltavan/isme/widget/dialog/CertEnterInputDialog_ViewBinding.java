/*
 * Connects CertEnterInputDialog's annotated fields to views in its layout and routes clicks on the
 * six slots and the close icon to onViewClicked. Each required lookup throws an exception naming
 * the field when the id is missing or has the wrong type. unbind releases the dialog's view
 * references and detaches every listener, and it may run only once.
 */
package com.meltavan.isme.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CertEnterInputDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a second unbind is detected.
   */
  private CertEnterInputDialog target;

  /**
   * The clickable views are kept separately so unbind can detach their listeners after the
   * dialog's fields are already null.
   */
  private View viewTvPwd1;

  private View viewTvPwd2;

  private View viewTvPwd3;

  private View viewTvPwd4;

  private View viewTvPwd5;

  private View viewTvPwd6;

  private View viewIvClose;

  @UiThread
  public CertEnterInputDialog_ViewBinding(CertEnterInputDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertEnterInputDialog_ViewBinding(final CertEnterInputDialog target, View source) {
    this.target = target;

    View view;
    // Each clickable view follows the same steps: find it, cast it into the dialog's field, keep
    // it for unbind, and attach a debouncing listener that guards against rapid repeated clicks.
    view = Utils.findRequiredView(source, R.id.tv_pwd_1, "field 'tvPwd1' and method 'onViewClicked'");
    target.tvPwd1 = Utils.castView(view, R.id.tv_pwd_1, "field 'tvPwd1'", TextView.class);
    viewTvPwd1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_2, "field 'tvPwd2' and method 'onViewClicked'");
    target.tvPwd2 = Utils.castView(view, R.id.tv_pwd_2, "field 'tvPwd2'", TextView.class);
    viewTvPwd2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_3, "field 'tvPwd3' and method 'onViewClicked'");
    target.tvPwd3 = Utils.castView(view, R.id.tv_pwd_3, "field 'tvPwd3'", TextView.class);
    viewTvPwd3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_4, "field 'tvPwd4' and method 'onViewClicked'");
    target.tvPwd4 = Utils.castView(view, R.id.tv_pwd_4, "field 'tvPwd4'", TextView.class);
    viewTvPwd4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_5, "field 'tvPwd5' and method 'onViewClicked'");
    target.tvPwd5 = Utils.castView(view, R.id.tv_pwd_5, "field 'tvPwd5'", TextView.class);
    viewTvPwd5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_6, "field 'tvPwd6' and method 'onViewClicked'");
    target.tvPwd6 = Utils.castView(view, R.id.tv_pwd_6, "field 'tvPwd6'", TextView.class);
    viewTvPwd6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close icon uses the same handler; onViewClicked tells it apart from the slots by view
    // id.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Title and description are bound by type only, since they take no clicks.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertEnterInputDialog target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references keeps the dialog from holding views after unbinding.
    target.tvPwd1 = null;
    target.tvPwd2 = null;
    target.tvPwd3 = null;
    target.tvPwd4 = null;
    target.tvPwd5 = null;
    target.tvPwd6 = null;
    target.ivClose = null;
    target.tvTitle = null;
    target.tvDes = null;

    // Removing the listeners stops the views from keeping a reference back to the dialog.
    viewTvPwd1.setOnClickListener(null);
    viewTvPwd1 = null;
    viewTvPwd2.setOnClickListener(null);
    viewTvPwd2 = null;
    viewTvPwd3.setOnClickListener(null);
    viewTvPwd3 = null;
    viewTvPwd4.setOnClickListener(null);
    viewTvPwd4 = null;
    viewTvPwd5.setOnClickListener(null);
    viewTvPwd5 = null;
    viewTvPwd6.setOnClickListener(null);
    viewTvPwd6 = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
