/*
 * Butter Knife binding that fills the view's annotated fields and routes clicks on five views to
 * its onClick method. The constructor looks up each id in the source view and fails if a required
 * view is missing or has the wrong type. It keeps the clickable views so that unbind can detach
 * their listeners. unbind reverses all of this and may run only once.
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

public class VisitorRecordSelectView_ViewBinding implements Unbinder {
  private VisitorRecordSelectView target;

  private View checkTimeView;

  private View defaultCertView;

  private View personCertView;

  private View resetView;

  private View sureView;

  @UiThread
  public VisitorRecordSelectView_ViewBinding(VisitorRecordSelectView target) {
    // Uses the target as the lookup root because the layout is inflated directly into it.
    this(target, target);
  }

  @UiThread
  public VisitorRecordSelectView_ViewBinding(final VisitorRecordSelectView target, View source) {
    this.target = target;

    View view;
    target.etTableName = Utils.findRequiredViewAsType(source, R.id.et_table_name, "field 'etTableName'", XEditText.class);
    target.etCheckTime = Utils.findRequiredViewAsType(source, R.id.et_check_time, "field 'etCheckTime'", XEditText.class);
    // Each clickable view is fetched as a plain View first, so one reference serves for the typed
    // field, the kept reference and the click listener.
    view = Utils.findRequiredView(source, R.id.ll_check_time, "field 'llCheckTime' and method 'onClick'");
    target.llCheckTime = Utils.castView(view, R.id.ll_check_time, "field 'llCheckTime'", LinearLayout.class);
    checkTimeView = view;
    // The debouncing listener drops clicks that arrive in quick succession and forwards the others
    // to the single onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_default_cert, "field 'tvDefaultCert' and method 'onClick'");
    target.tvDefaultCert = Utils.castView(view, R.id.tv_default_cert, "field 'tvDefaultCert'", TextView.class);
    defaultCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_cert, "field 'tvPersonCert' and method 'onClick'");
    target.tvPersonCert = Utils.castView(view, R.id.tv_person_cert, "field 'tvPersonCert'", TextView.class);
    personCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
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
    VisitorRecordSelectView target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the view from holding its children through these members.
    target.etTableName = null;
    target.etCheckTime = null;
    target.llCheckTime = null;
    target.tvDefaultCert = null;
    target.tvPersonCert = null;
    target.tvReset = null;
    target.tvSure = null;

    // Listeners are removed from the kept views before the references are dropped, so no click can
    // reach onClick after unbinding.
    checkTimeView.setOnClickListener(null);
    checkTimeView = null;
    defaultCertView.setOnClickListener(null);
    defaultCertView = null;
    personCertView.setOnClickListener(null);
    personCertView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
