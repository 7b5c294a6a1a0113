/*
 * Connects UpdateActivity's fields to views found in its window and forwards clicks on cancel,
 * update and install to its onClick, then undoes all of it in unbind. The constructor looks up
 * each id and fails if a view is missing or has the wrong type. It keeps the three clickable views
 * so their listeners can be detached later. unbind can run only once, because it clears target and
 * throws on a second call.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

/**
 * describe：升级界面
 */
public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  /**
   * Kept so unbind can detach the listener even after the activity's own fields are set to null.
   */
  private View viewCancel;

  private View viewUpdate;

  private View viewInstall;

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target) {
    // Uses the decor view as the search root, so each id may sit anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    View view;
    target.tvUpdateVersion = Utils.findRequiredViewAsType(source, R.id.tv_update_version, "field 'tvUpdateVersion'", TextView.class);
    target.tvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tvUpdateContent'", TextView.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewCancel = view;
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // quick double tap on update reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvOperateSplit = Utils.findRequiredViewAsType(source, R.id.tv_operate_split, "field 'tvOperateSplit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onClick'");
    target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_install, "field 'tvInstall' and method 'onClick'");
    target.tvInstall = Utils.castView(view, R.id.tv_install, "field 'tvInstall'", TextView.class);
    viewInstall = view;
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
    UpdateActivity target = this.target;
    // A second call throws instead of running against views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpdateVersion = null;
    target.tvUpdateContent = null;
    target.llOperate = null;
    target.tvCancel = null;
    target.tvOperateSplit = null;
    target.tvUpdate = null;
    target.tvProgress = null;
    target.tvInstall = null;

    // Removing the listeners drops the views' reference to the activity held by the anonymous
    // classes.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewInstall.setOnClickListener(null);
    viewInstall = null;
  }
}
