/*
 * Binds seven views of a SelectPersonSignerActivity layout to its fields and sends clicks on four
 * of them to the activity's single OnClick, which branches on the view id. Each click goes through
 * a debouncing listener. The one-argument constructor searches the window's decor view, so it must
 * run after the content view is set. unbind clears every field and detaches the four listeners,
 * and may be called only once.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectPersonSignerActivity_ViewBinding implements Unbinder {
  private SelectPersonSignerActivity target;

  /**
   * The four clickable views are stored here so that unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View viewIvBack;

  private View viewTvMore;

  private View viewLlAddPhoneContact;

  private View viewBtnConfirm;

  @UiThread
  public SelectPersonSignerActivity_ViewBinding(SelectPersonSignerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPersonSignerActivity_ViewBinding(final SelectPersonSignerActivity target,
      View source) {
    this.target = target;

    View view;
    // Each clickable lookup names both the field and OnClick, so a missing view reports what
    // depended on it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Views that take no clicks are found and cast in one step, with no listener and no stored
    // reference.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'OnClick'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_phone_contact, "field 'llAddPhoneContact' and method 'OnClick'");
    target.llAddPhoneContact = Utils.castView(view, R.id.ll_add_phone_contact, "field 'llAddPhoneContact'", LinearLayout.class);
    viewLlAddPhoneContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The refresh layout needs only its field, because its refresh listener is set by the activity
    // in loadData.
    target.srlContent = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srlContent'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'OnClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPersonSignerActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvMore = null;
    target.llAddPhoneContact = null;
    target.srlContent = null;
    target.btnConfirm = null;
    target.rvContent = null;

    // Listeners are detached here so the views no longer call back into the released activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewLlAddPhoneContact.setOnClickListener(null);
    viewLlAddPhoneContact = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
