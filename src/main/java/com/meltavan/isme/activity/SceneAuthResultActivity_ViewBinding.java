/*
 * Binds SceneAuthResultActivity's seven views onto its fields: six text views and the liveness
 * flag layout. Clicks on iv_close go to its onClick. The close icon has no field in the activity,
 * so it is held only in ivCloseView for unbind. Each lookup throws at bind time if its id is
 * missing or the view has a different type.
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

public class SceneAuthResultActivity_ViewBinding implements Unbinder {
  private SceneAuthResultActivity target;

  private View ivCloseView;

  @UiThread
  public SceneAuthResultActivity_ViewBinding(SceneAuthResultActivity target) {
    // The one-argument form searches the whole decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneAuthResultActivity_ViewBinding(final SceneAuthResultActivity target, View source) {
    this.target = target;

    View view;
    target.tvCertType = Utils.findRequiredViewAsType(source, R.id.tv_cert_type, "field 'tvCertType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.tvCreateCompany = Utils.findRequiredViewAsType(source, R.id.tv_create_company, "field 'tvCreateCompany'", TextView.class);
    target.tvEffectiveDate = Utils.findRequiredViewAsType(source, R.id.tv_effective_date, "field 'tvEffectiveDate'", TextView.class);
    target.tvCertNum = Utils.findRequiredViewAsType(source, R.id.tv_cert_num, "field 'tvCertNum'", TextView.class);
    target.llLivenessAuthFlag = Utils.findRequiredViewAsType(source, R.id.ll_liveness_auth_flag, "field 'llLivenessAuthFlag'", LinearLayout.class);
    // This view is named only by method, so it is kept here rather than on the activity.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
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
    SceneAuthResultActivity target = this.target;
    // A second call throws because target is already null. The activity's seven fields are
    // cleared, then the close listener is detached so the view stops referring to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCertType = null;
    target.tvName = null;
    target.tvIdCard = null;
    target.tvCreateCompany = null;
    target.tvEffectiveDate = null;
    target.tvCertNum = null;
    target.llLivenessAuthFlag = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
