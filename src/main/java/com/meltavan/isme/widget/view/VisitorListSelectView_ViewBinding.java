/*
 * Wires VisitorListSelectView's fields and click handlers from a view tree, and later undoes the
 * wiring. The constructor looks up each required view in the source and assigns it to the target's
 * field. For the thirteen clickable ids it installs a debouncing listener that forwards to
 * target.onClick, and it keeps each of those views in a private field. The four ll_*_time rows are
 * clickable but are not fields of the target. unbind nulls the target's fields and detaches every
 * stored listener, and it may run only once.
 */
package com.meltavan.isme.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;
import com.xw.repo.XEditText;

public class VisitorListSelectView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and checked there, so it also records whether unbinding has already
   * happened.
   */
  private VisitorListSelectView target;

  /**
   * Kept so that unbind can detach the click listeners even after the target's own fields are
   * cleared, and including the row views that have no target field.
   */
  private View longDateView;
  private View expireDateView;
  private View normalView;
  private View stopView;
  private View expireView;
  private View defaultCertView;
  private View personCertView;
  private View resetView;
  private View sureView;
  private View createStartView;
  private View createEndView;
  private View expireStartView;
  private View expireEndView;

  /**
   * Searches within the target itself, which matches how initViews inflates the layout directly
   * into the view.
   */
  @UiThread
  public VisitorListSelectView_ViewBinding(VisitorListSelectView target) {
    this(target, target);
  }

  @UiThread
  public VisitorListSelectView_ViewBinding(final VisitorListSelectView target, View source) {
    this.target = target;

    // Reused for each clickable view in turn.
    View view;
    // Each lookup throws if the id is absent or the view is of another type, and the quoted
    // description names the field in that error.
    target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.et_key_word, "field 'etKeyWord'", XEditText.class);
    target.etCreateEndTime = Utils.findRequiredViewAsType(source, R.id.et_create_end_time, "field 'etCreateEndTime'", XEditText.class);
    target.etCreateStartTime = Utils.findRequiredViewAsType(source, R.id.et_create_start_time, "field 'etCreateStartTime'", XEditText.class);
    target.etExpireStartTime = Utils.findRequiredViewAsType(source, R.id.et_expire_start_time, "field 'etExpireStartTime'", XEditText.class);
    target.etExpireEndTime = Utils.findRequiredViewAsType(source, R.id.et_expire_end_time, "field 'etExpireEndTime'", XEditText.class);
    target.llExpireDate = Utils.findRequiredViewAsType(source, R.id.ll_expire_date, "field 'llExpireDate'", LinearLayout.class);
    // Views that are both a field and a click target are found once, cast for the field, kept for
    // unbind, and then given a listener. The description names both uses.
    view = Utils.findRequiredView(source, R.id.tv_long_date, "field 'tvLongDate' and method 'onClick'");
    target.tvLongDate = Utils.castView(view, R.id.tv_long_date, "field 'tvLongDate'", TextView.class);
    longDateView = view;
    // ButterKnife's debouncing listener ignores further clicks until a re-enable posted after the
    // first click has run, so a fast double tap on tv_sure calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so that onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expire_date, "field 'tvExpireDate' and method 'onClick'");
    target.tvExpireDate = Utils.castView(view, R.id.tv_expire_date, "field 'tvExpireDate'", TextView.class);
    expireDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_normal, "field 'tvNormal' and method 'onClick'");
    target.tvNormal = Utils.castView(view, R.id.tv_normal, "field 'tvNormal'", TextView.class);
    normalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop, "field 'tvStop' and method 'onClick'");
    target.tvStop = Utils.castView(view, R.id.tv_stop, "field 'tvStop'", TextView.class);
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expire, "field 'tvExpire' and method 'onClick'");
    target.tvExpire = Utils.castView(view, R.id.tv_expire, "field 'tvExpire'", TextView.class);
    expireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_default_cert, "field 'tvDefaultCert' and method 'onClick'");
    target.tvDefaultCert = Utils.castView(view, R.id.tv_default_cert, "field 'tvDefaultCert'", TextView.class);
    defaultCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_cert, "field 'tvPersonCert' and method 'onClick'");
    target.tvPersonCert = Utils.castView(view, R.id.tv_person_cert, "field 'tvPersonCert'", TextView.class);
    personCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four time rows are click targets only, so nothing is cast or assigned to the target.
    view = Utils.findRequiredView(source, R.id.ll_create_start_time, "method 'onClick'");
    createStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_create_end_time, "method 'onClick'");
    createEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_expire_start_time, "method 'onClick'");
    expireStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_expire_end_time, "method 'onClick'");
    expireEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the target reference first, so any later call fails fast instead of touching released
    // views.
    VisitorListSelectView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKeyWord = null;
    target.etCreateEndTime = null;
    target.etCreateStartTime = null;
    target.etExpireStartTime = null;
    target.etExpireEndTime = null;
    target.llExpireDate = null;
    target.tvLongDate = null;
    target.tvExpireDate = null;
    target.tvNormal = null;
    target.tvStop = null;
    target.tvExpire = null;
    target.tvDefaultCert = null;
    target.tvPersonCert = null;
    target.tvReset = null;
    target.tvSure = null;

    // Removing each listener drops the anonymous classes that hold the target, and then the stored
    // view reference is released.
    longDateView.setOnClickListener(null);
    longDateView = null;
    expireDateView.setOnClickListener(null);
    expireDateView = null;
    normalView.setOnClickListener(null);
    normalView = null;
    stopView.setOnClickListener(null);
    stopView = null;
    expireView.setOnClickListener(null);
    expireView = null;
    defaultCertView.setOnClickListener(null);
    defaultCertView = null;
    personCertView.setOnClickListener(null);
    personCertView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    createStartView.setOnClickListener(null);
    createStartView = null;
    createEndView.setOnClickListener(null);
    createEndView = null;
    expireStartView.setOnClickListener(null);
    expireStartView = null;
    expireEndView.setOnClickListener(null);
    expireEndView = null;
  }
}
