/*
 * Wires `DocumentActivity` to its views. The constructor looks up each required view under a root
 * view, casts it into the activity's fields where one exists, and attaches a debouncing click
 * listener that forwards to `target.OnClick`. Each clickable view is also kept in a private field
 * so that `unbind` can detach its listener later. `unbind` clears the activity's view fields and
 * those references, and it may be called only once per binding.
 */
package com.meltavan.isme.activity.document;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class DocumentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by `unbind`. A null value here marks the bindings as already cleared.
   */
  private DocumentActivity target;

  /**
   * Holds the back button so `unbind` can remove its listener. The fields below do the same for
   * the other eight clickable views; five of them (all, my-start, wait-other-sign, finished,
   * lose-efficacy) have no matching field in the activity.
   */
  private View viewIvBack;

  private View viewWaitMeSign;

  private View viewMyAgent;

  private View viewAddSealApply;

  private View viewAll;

  private View viewMyStart;

  private View viewWaitOtherSign;

  private View viewFinished;

  private View viewLoseEfficacy;

  /**
   * Uses the window's decor view as the lookup root. The activity's layout must already be set, or
   * the required-view lookups find nothing and fail.
   */
  @UiThread
  public DocumentActivity_ViewBinding(DocumentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentActivity_ViewBinding(final DocumentActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message that ButterKnife throws when the id
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // ButterKnife's debouncing listener drops repeated taps that arrive in quick succession, so a
    // double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The title and user-name views are only assigned to fields; they get no listener and no
    // private reference here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wait_me_sign, "field 'llWaitMeSign' and method 'OnClick'");
    target.llWaitMeSign = Utils.castView(view, R.id.ll_wait_me_sign, "field 'llWaitMeSign'", LinearLayout.class);
    viewWaitMeSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_agent, "field 'llMyAgent' and method 'OnClick'");
    target.llMyAgent = Utils.castView(view, R.id.ll_my_agent, "field 'llMyAgent'", LinearLayout.class);
    viewMyAgent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_seal_apply, "field 'llAddSealApply' and method 'OnClick'");
    target.llAddSealApply = Utils.castView(view, R.id.ll_add_seal_apply, "field 'llAddSealApply'", LinearLayout.class);
    viewAddSealApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // This view and the three after it are never stored on the activity; only the click listener
    // and the local reference for `unbind` are kept.
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'OnClick'");
    viewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_start, "method 'OnClick'");
    viewMyStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wait_other_sign, "method 'OnClick'");
    viewWaitOtherSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_finished, "method 'OnClick'");
    viewFinished = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lose_efficacy, "method 'OnClick'");
    viewLoseEfficacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Calling `unbind` a second time throws `IllegalStateException`, because `target` is nulled
   * first. The activity's fields are cleared before the listeners are detached.
   */
  @Override
  @CallSuper
  public void unbind() {
    DocumentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvUserName = null;
    target.llWaitMeSign = null;
    target.llMyAgent = null;
    target.llAddSealApply = null;

    // Removing each listener drops the anonymous listener objects, which hold a reference to the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewWaitMeSign.setOnClickListener(null);
    viewWaitMeSign = null;
    viewMyAgent.setOnClickListener(null);
    viewMyAgent = null;
    viewAddSealApply.setOnClickListener(null);
    viewAddSealApply = null;
    viewAll.setOnClickListener(null);
    viewAll = null;
    viewMyStart.setOnClickListener(null);
    viewMyStart = null;
    viewWaitOtherSign.setOnClickListener(null);
    viewWaitOtherSign = null;
    viewFinished.setOnClickListener(null);
    viewFinished = null;
    viewLoseEfficacy.setOnClickListener(null);
    viewLoseEfficacy = null;
  }
}
