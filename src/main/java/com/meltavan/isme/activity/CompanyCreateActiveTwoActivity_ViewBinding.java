/*
 * Binds the views of CompanyCreateActiveTwoActivity's layout into the activity's fields and routes
 * their clicks to its onClick method. Construction does all the binding at once: each view is
 * looked up by id under a root view, cast, stored in the target, and, if clickable, given a
 * debouncing listener. The class keeps the target and each clickable view so that unbind can later
 * clear the activity's fields and detach every listener it set. Construction must come before
 * unbind, and unbind may run only once.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CompanyCreateActiveTwoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is how unbind detects a second
   * call.
   */
  private CompanyCreateActiveTwoActivity target;

  /**
   * This and each later View field keeps one clickable view so unbind can remove its click
   * listener. Views bound without a listener, such as tvTitle, rvPeople and llSetPeople, have no
   * such field.
   */
  private View ivBackView;

  private View etStartTimeView;

  private View llStartTimeView;

  private View etEndTimeView;

  private View llEndTimeView;

  private View ivSetPeopleView;

  private View llAddPeopleView;

  private View ivSmsRemindView;

  private View ivYourDwView;

  private View ivYourZwView;

  private View ivYourBzView;

  private View tvStaticCodeView;

  private View tvDynamicCodeView;

  private View tvCreateView;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * content. The content view must already be set when this runs.
   */
  @UiThread
  public CompanyCreateActiveTwoActivity_ViewBinding(CompanyCreateActiveTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view, for example an inflated layout. Each clickable view follows the
   * same steps: find it, cast it into the target field, keep it, then attach the listener.
   */
  @UiThread
  public CompanyCreateActiveTwoActivity_ViewBinding(final CompanyCreateActiveTwoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source. The description string names the
    // field and method, so the exception says which binding failed.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView throws if the found view is not an ImageView, so a layout change to the view's type
    // fails here rather than later in the activity.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Every listener in this constructor calls the same target.onClick, so the activity must tell
    // the views apart by id. The debouncing base class drops a repeat click that arrives before
    // the previous one has been handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A display-only view: find and cast happen in one call, and no listener is attached.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_start_time, "field 'etStartTime' and method 'onClick'");
    target.etStartTime = Utils.castView(view, R.id.et_start_time, "field 'etStartTime'", EditText.class);
    etStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onClick'");
    target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    llStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_end_time, "field 'etEndTime' and method 'onClick'");
    target.etEndTime = Utils.castView(view, R.id.et_end_time, "field 'etEndTime'", EditText.class);
    etEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onClick'");
    target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    llEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set_people, "field 'ivSetPeople' and method 'onClick'");
    target.ivSetPeople = Utils.castView(view, R.id.iv_set_people, "field 'ivSetPeople'", ImageView.class);
    ivSetPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list view gets no click listener here; any item clicks must be handled by its adapter.
    target.rvPeople = Utils.findRequiredViewAsType(source, R.id.rv_people, "field 'rvPeople'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_people, "field 'llAddPeople' and method 'onClick'");
    target.llAddPeople = Utils.castView(view, R.id.ll_add_people, "field 'llAddPeople'", LinearLayout.class);
    llAddPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sms_remind, "field 'ivSmsRemind' and method 'onClick'");
    target.ivSmsRemind = Utils.castView(view, R.id.iv_sms_remind, "field 'ivSmsRemind'", ImageView.class);
    ivSmsRemindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_your_dw, "field 'ivYourDw' and method 'onClick'");
    target.ivYourDw = Utils.castView(view, R.id.iv_your_dw, "field 'ivYourDw'", ImageView.class);
    ivYourDwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_your_zw, "field 'ivYourZw' and method 'onClick'");
    target.ivYourZw = Utils.castView(view, R.id.iv_your_zw, "field 'ivYourZw'", ImageView.class);
    ivYourZwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_your_bz, "field 'ivYourBz' and method 'onClick'");
    target.ivYourBz = Utils.castView(view, R.id.iv_your_bz, "field 'ivYourBz'", ImageView.class);
    ivYourBzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_static_code, "field 'tvStaticCode' and method 'onClick'");
    target.tvStaticCode = Utils.castView(view, R.id.tv_static_code, "field 'tvStaticCode'", TextView.class);
    tvStaticCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dynamic_code, "field 'tvDynamicCode' and method 'onClick'");
    target.tvDynamicCode = Utils.castView(view, R.id.tv_dynamic_code, "field 'tvDynamicCode'", TextView.class);
    tvDynamicCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onClick'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
    tvCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound last and without a listener, so unbind only nulls the field for it.
    target.llSetPeople = Utils.findRequiredViewAsType(source, R.id.ll_set_people, "field 'llSetPeople'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyCreateActiveTwoActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on any later call, even if the clean-up below fails.
    this.target = null;

    // Nulls each field the constructor set, so the activity stops holding these views after
    // unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.etStartTime = null;
    target.llStartTime = null;
    target.etEndTime = null;
    target.llEndTime = null;
    target.ivSetPeople = null;
    target.rvPeople = null;
    target.llAddPeople = null;
    target.ivSmsRemind = null;
    target.ivYourDw = null;
    target.ivYourZw = null;
    target.ivYourBz = null;
    target.tvStaticCode = null;
    target.tvDynamicCode = null;
    target.tvCreate = null;
    target.llSetPeople = null;

    // Each listener captures target, so detaching them means the views no longer reach the
    // activity through their listeners.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    etStartTimeView.setOnClickListener(null);
    etStartTimeView = null;
    llStartTimeView.setOnClickListener(null);
    llStartTimeView = null;
    etEndTimeView.setOnClickListener(null);
    etEndTimeView = null;
    llEndTimeView.setOnClickListener(null);
    llEndTimeView = null;
    ivSetPeopleView.setOnClickListener(null);
    ivSetPeopleView = null;
    llAddPeopleView.setOnClickListener(null);
    llAddPeopleView = null;
    ivSmsRemindView.setOnClickListener(null);
    ivSmsRemindView = null;
    ivYourDwView.setOnClickListener(null);
    ivYourDwView = null;
    ivYourZwView.setOnClickListener(null);
    ivYourZwView = null;
    ivYourBzView.setOnClickListener(null);
    ivYourBzView = null;
    tvStaticCodeView.setOnClickListener(null);
    tvStaticCodeView = null;
    tvDynamicCodeView.setOnClickListener(null);
    tvDynamicCodeView = null;
    tvCreateView.setOnClickListener(null);
    tvCreateView = null;
  }
}
