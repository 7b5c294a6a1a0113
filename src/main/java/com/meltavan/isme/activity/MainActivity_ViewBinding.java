/*
 * Binds MainActivity's view fields by id, routes taps on the scan-code frame to onClickView, and
 * undoes both in unbind. The constructor that takes only the activity searches the window's decor
 * view, so the content view has to be set first. Each required lookup throws an exception naming
 * the field if the id is missing or the view has the wrong type.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.hbhx.basicsui.viewpager.NoScrollViewPager;
import com.meltavan.isme.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewFlScanCode;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mTabHost = Utils.findRequiredViewAsType(source, R.id.main_tabhost, "field 'mTabHost'", TabHost.class);
    target.mTabWidget = Utils.findRequiredViewAsType(source, android.R.id.tabs, "field 'mTabWidget'", TabWidget.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.fl_scan_code, "field 'flScanCode' and method 'onClickView'");
    target.flScanCode = Utils.castView(view, R.id.fl_scan_code, "field 'flScanCode'", FrameLayout.class);
    viewFlScanCode = view;
    // Taps go through ButterKnife's debouncing listener, so quick repeated taps do not start
    // several permission checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, and target is cleared first so no later call can reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHost = null;
    target.mTabWidget = null;
    target.mViewPager = null;
    target.flScanCode = null;

    viewFlScanCode.setOnClickListener(null);
    viewFlScanCode = null;
  }
}
