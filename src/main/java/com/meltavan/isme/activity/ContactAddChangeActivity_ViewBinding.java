/*
 * Connects ContactAddChangeActivity to its layout. The constructor finds each required view under
 * the given root, assigns it to the activity's field, and gives the four clickable views debounced
 * listeners that all forward to the activity's single onClick. unbind clears the fields and
 * detaches those listeners, and a second unbind throws.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class ContactAddChangeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; nulled by unbind so a repeated call can be detected.
   */
  private ContactAddChangeActivity target;

  /**
   * Clickable views kept only so unbind can detach their listeners.
   */
  private View ivBackView;
  private View tvSaveView;
  private View tvDeleteView;
  private View llAddAddressListView;

  @UiThread
  public ContactAddChangeActivity_ViewBinding(ContactAddChangeActivity target) {
    // Without an explicit root, lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactAddChangeActivity_ViewBinding(final ContactAddChangeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type makes these lookups throw, naming the field and method in
    // the message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debouncing suppresses rapid repeat clicks, so a quick double tap on save or delete triggers
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views are bound only as fields and get no click handling.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_address_list, "field 'llAddAddressList' and method 'onClick'");
    target.llAddAddressList = Utils.castView(view, R.id.ll_add_address_list, "field 'llAddAddressList'", LinearLayout.class);
    llAddAddressListView = view;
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
    ContactAddChangeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etName = null;
    target.etPhone = null;
    target.tvSave = null;
    target.tvDelete = null;
    target.llAddAddressList = null;

    // Listeners are detached so these views stop calling into the activity after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    llAddAddressListView.setOnClickListener(null);
    llAddAddressListView = null;
  }
}
