/*
 * Looks up twelve views of AttendanceReplaceActivity under one root and assigns them to the
 * activity's fields, so the activity can use them as soon as the constructor returns. Three of
 * them get a DebouncingOnClickListener, and their View references are kept in fields only so
 * unbind can detach those listeners later. unbind nulls the target first, then every field and
 * listener, and a second call throws.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

/**
 * Binds AttendanceReplaceActivity's views; taps on iv_back, iv_more and ll_sign go to onClick.
 */
public class AttendanceReplaceActivity_ViewBinding implements Unbinder {
  private AttendanceReplaceActivity target;

  /**
   * Held for unbind; the activity's own ivBack field is cleared separately.
   */
  private View viewIvBack;

  private View viewIvMore;

  private View viewLlSign;

  @UiThread
  public AttendanceReplaceActivity_ViewBinding(AttendanceReplaceActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceReplaceActivity_ViewBinding(final AttendanceReplaceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if iv_back is absent, naming the field and method in its message;
    // the same holds for every lookup below.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // All three click listeners forward to the same onClick, which has to tell the views apart by
    // the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining lookups also cast to the stated type, so a view of another type in the layout
    // fails here.
    target.tcNowtime = Utils.findRequiredViewAsType(source, R.id.tc_nowtime, "field 'tcNowtime'", TextClock.class);
    target.llPlanInfo = Utils.findRequiredViewAsType(source, R.id.ll_plan_info, "field 'llPlanInfo'", LinearLayout.class);
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tvPlanName'", TextView.class);
    target.tvPlanTime = Utils.findRequiredViewAsType(source, R.id.tv_plan_time, "field 'tvPlanTime'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_sign, "field 'llSign' and method 'onClick'");
    target.llSign = Utils.castView(view, R.id.ll_sign, "field 'llSign'", LinearLayout.class);
    viewLlSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceReplaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated call fail the null check above.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.tcNowtime = null;
    target.llPlanInfo = null;
    target.tvPlanName = null;
    target.tvPlanTime = null;
    target.etName = null;
    target.etPhone = null;
    target.llSign = null;
    target.ivArrow = null;
    target.tvRemind = null;

    // The listeners are removed after the fields are cleared, which is possible only because the
    // View references were kept.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewLlSign.setOnClickListener(null);
    viewLlSign = null;
  }
}
