/*
 * Binds PersonSureNameCertsActivity's four view fields to views in its layout and sends clicks on
 * the back and finish views to the activity's onClick. The one-argument constructor uses the
 * window's decor view as the root for the lookups. Each lookup is by id, and the quoted field
 * description is handed to the lookup helpers for a missing or mistyped view. unbind reverses the
 * binding once; a second call throws.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class PersonSureNameCertsActivity_ViewBinding implements Unbinder {
  private PersonSureNameCertsActivity target;

  /**
   * Kept separately from the activity's fields so that unbind can still remove the click listener
   * after those fields are nulled.
   */
  private View viewIvBack;

  private View viewTvFinish;

  @UiThread
  public PersonSureNameCertsActivity_ViewBinding(PersonSureNameCertsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonSureNameCertsActivity_ViewBinding(final PersonSureNameCertsActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing wrapper drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClick'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    viewTvFinish = view;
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
    PersonSureNameCertsActivity target = this.target;
    // A null target means unbind already ran; this guard makes a second call fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rvContent = null;
    target.tvFinish = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
  }
}
