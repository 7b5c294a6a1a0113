/*
 * Binds a VerifyCertDialog's name, ID card and cert-type views and its verify row, whose debounced
 * click listener calls onViewClicked. unbind nulls those four dialog fields and removes the
 * listener, and throws if run twice.
 */
package com.meltavan.isme.widget.dialog;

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

public class VerifyCertDialog_ViewBinding implements Unbinder {
  private VerifyCertDialog target;

  private View verifyCertView;

  @UiThread
  public VerifyCertDialog_ViewBinding(VerifyCertDialog target) {
    // Looks views up under the dialog window's decor view, so the content must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyCertDialog_ViewBinding(final VerifyCertDialog target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.ivCertType = Utils.findRequiredViewAsType(source, R.id.iv_cert_type, "field 'ivCertType'", ImageView.class);
    // One lookup both fills llVerifyCert and supplies the click target.
    View view = Utils.findRequiredView(source, R.id.ll_verify_cert, "field 'llVerifyCert' and method 'onViewClicked'");
    target.llVerifyCert = Utils.castView(view, R.id.ll_verify_cert, "field 'llVerifyCert'", LinearLayout.class);
    verifyCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // onViewClicked takes no argument, so the clicked view is dropped here.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyCertDialog target = this.target;
    // this.target is copied to a local and then cleared. Any later unbind throws, while this call
    // can still null the dialog's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvIdCard = null;
    target.ivCertType = null;
    target.llVerifyCert = null;

    verifyCertView.setOnClickListener(null);
    verifyCertView = null;
  }
}
