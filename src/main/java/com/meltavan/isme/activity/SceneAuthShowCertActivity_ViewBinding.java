/*
 * Connects SceneAuthShowCertActivity to its layout by looking up each annotated field by resource
 * id in a source view and casting it to its widget type. Four of those views also get a click
 * listener that forwards to target.onClick: the back icon, both QR-code buttons and the refresh
 * row. The one-argument constructor uses the activity's window decor view as the source. unbind
 * may run once; it nulls every bound field on the activity and removes the four listeners, and a
 * second call throws IllegalStateException.
 */
package com.meltavan.isme.activity;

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

public class SceneAuthShowCertActivity_ViewBinding implements Unbinder {
  private SceneAuthShowCertActivity target;

  /**
   * The clickable views are kept here as well as on the target, so unbind can still detach their
   * listeners after the target's fields are nulled.
   */
  private View viewIvBack;

  private View viewTvCreateQrcode;

  private View viewTvLivenessCreateQrcode;

  private View viewLlRefresh;

  @UiThread
  public SceneAuthShowCertActivity_ViewBinding(SceneAuthShowCertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneAuthShowCertActivity_ViewBinding(final SceneAuthShowCertActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener filters out rapid repeat clicks. doClick hands every accepted
    // click to the activity's single onClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCertType = Utils.findRequiredViewAsType(source, R.id.tv_cert_type, "field 'tvCertType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.tvCreateCompany = Utils.findRequiredViewAsType(source, R.id.tv_create_company, "field 'tvCreateCompany'", TextView.class);
    target.tvEffectiveDate = Utils.findRequiredViewAsType(source, R.id.tv_effective_date, "field 'tvEffectiveDate'", TextView.class);
    target.tvCertNum = Utils.findRequiredViewAsType(source, R.id.tv_cert_num, "field 'tvCertNum'", TextView.class);
    // Each clickable view reuses the local view variable; its own field keeps the reference for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_create_qrcode, "field 'tvCreateQrcode' and method 'onClick'");
    target.tvCreateQrcode = Utils.castView(view, R.id.tv_create_qrcode, "field 'tvCreateQrcode'", TextView.class);
    viewTvCreateQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_liveness_create_qrcode, "field 'tvLivenessCreateQrcode' and method 'onClick'");
    target.tvLivenessCreateQrcode = Utils.castView(view, R.id.tv_liveness_create_qrcode, "field 'tvLivenessCreateQrcode'", TextView.class);
    viewTvLivenessCreateQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llLivenessAuthFlag = Utils.findRequiredViewAsType(source, R.id.ll_liveness_auth_flag, "field 'llLivenessAuthFlag'", LinearLayout.class);
    target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_refresh, "field 'llRefresh' and method 'onClick'");
    target.llRefresh = Utils.castView(view, R.id.ll_refresh, "field 'llRefresh'", LinearLayout.class);
    viewLlRefresh = view;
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
    SceneAuthShowCertActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call fails at the check above rather than
    // dereferencing the already-nulled click views below.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvCertType = null;
    target.tvName = null;
    target.tvIdCard = null;
    target.tvCreateCompany = null;
    target.tvEffectiveDate = null;
    target.tvCertNum = null;
    target.tvCreateQrcode = null;
    target.tvLivenessCreateQrcode = null;
    target.llLivenessAuthFlag = null;
    target.ivQrcode = null;
    target.llRefresh = null;

    // The listeners are removed so the views no longer hold anonymous classes that capture the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCreateQrcode.setOnClickListener(null);
    viewTvCreateQrcode = null;
    viewTvLivenessCreateQrcode.setOnClickListener(null);
    viewTvLivenessCreateQrcode = null;
    viewLlRefresh.setOnClickListener(null);
    viewLlRefresh = null;
  }
}
