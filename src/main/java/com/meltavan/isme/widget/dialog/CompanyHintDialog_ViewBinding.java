/*
 * Binds the top, title and sure TextViews of a CompanyHintDialog and routes clicks on the sure
 * view to the dialog's onViewClicked. The sure view is also kept here so that unbind can detach
 * its listener. Construct this once the dialog's content exists, and call unbind only once: a
 * second call throws.
 */
package com.meltavan.isme.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CompanyHintDialog_ViewBinding implements Unbinder {
  private CompanyHintDialog target;

  private View sureView;

  @UiThread
  public CompanyHintDialog_ViewBinding(CompanyHintDialog target) {
    // The window's decor view is the search root, so the dialog must already have a window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyHintDialog_ViewBinding(final CompanyHintDialog target, View source) {
    this.target = target;

    View view;
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The sure view is both a field and a click target, so it is looked up once without a type and
    // then cast.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyHintDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above instead of nulling the
    // fields twice.
    this.target = null;

    target.tvTop = null;
    target.tvTitle = null;
    target.tvSure = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
