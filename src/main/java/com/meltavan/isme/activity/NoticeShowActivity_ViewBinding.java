/*
 * Links NoticeShowActivity to its layout. Three text views are looked up under the root and
 * assigned to the activity's fields. tv_close, which has no field, gets a debounced listener that
 * calls onClick. unbind nulls the fields and removes that listener.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class NoticeShowActivity_ViewBinding implements Unbinder {
  private NoticeShowActivity target;

  private View tvCloseView;

  @UiThread
  public NoticeShowActivity_ViewBinding(NoticeShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeShowActivity_ViewBinding(final NoticeShowActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // tv_close is needed only for its click, so it is held just in tvCloseView, which lets unbind
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    tvCloseView = view;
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
    NoticeShowActivity target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;

    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
