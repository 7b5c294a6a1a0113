/*
 * Connects SceneAuthSelectCertActivity to its layout. The back, title and more views are looked up
 * into the activity's fields, and the back, more and both certificate-row views send their clicks
 * to onClick through debouncing listeners. Each clickable view is also kept in its own field so
 * unbind can remove its listener. unbind clears all of this and may run only once.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SceneAuthSelectCertActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings have already been
   * cleared.
   */
  private SceneAuthSelectCertActivity target;

  private View view2131296512;

  private View view2131296547;

  private View view2131296668;

  private View view2131296669;

  @UiThread
  public SceneAuthSelectCertActivity_ViewBinding(SceneAuthSelectCertActivity target) {
    // When bound to an activity, the lookup covers the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SceneAuthSelectCertActivity_ViewBinding(final SceneAuthSelectCertActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the layout, so
    // binding stops at the first absent view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296512 = view;
    // The debouncing listener ignores a click that arrives before its reset runs on the main
    // thread, so a fast double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view2131296547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The certificate rows only need a click listener, so no activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.ll_person_default_cert, "method 'onClick'");
    view2131296668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_real_name_cert, "method 'onClick'");
    view2131296669 = view;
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
    SceneAuthSelectCertActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;

    // Each listener is detached before its view reference is dropped, so the views no longer reach
    // the activity through these anonymous listeners.
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    view2131296668.setOnClickListener(null);
    view2131296668 = null;
    view2131296669.setOnClickListener(null);
    view2131296669 = null;
  }
}
