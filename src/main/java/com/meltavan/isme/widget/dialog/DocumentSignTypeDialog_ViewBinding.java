/*
 * Binds the four option rows of a DocumentSignTypeDialog and gives each one a debouncing click
 * listener that calls the dialog's shared OnClick with the tapped view. Each row is both a field
 * and a click target, so it is looked up once, cast to LinearLayout, stored on the dialog and also
 * kept here for unbind. unbind nulls the dialog's fields and detaches all four listeners. Calling
 * it twice throws.
 */
package com.meltavan.isme.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class DocumentSignTypeDialog_ViewBinding implements Unbinder {
  private DocumentSignTypeDialog target;

  private View lackOrderSignView;

  private View orderSignView;

  private View singleSignView;

  private View batchSignView;

  @UiThread
  public DocumentSignTypeDialog_ViewBinding(DocumentSignTypeDialog target) {
    // Binding from the decor view requires getWindow to be non-null when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentSignTypeDialog_ViewBinding(final DocumentSignTypeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // LinearLayout. Both name the field in their message.
    view = Utils.findRequiredView(source, R.id.ll_lack_order_sign, "field 'llLackOrderSign' and method 'OnClick'");
    target.llLackOrderSign = Utils.castView(view, R.id.ll_lack_order_sign, "field 'llLackOrderSign'", LinearLayout.class);
    lackOrderSignView = view;
    // The listener passes the view itself, which lets OnClick branch on its id. The debouncing
    // base drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_sign, "field 'llOrderSign' and method 'OnClick'");
    target.llOrderSign = Utils.castView(view, R.id.ll_order_sign, "field 'llOrderSign'", LinearLayout.class);
    orderSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_single_sign, "field 'llSingleSign' and method 'OnClick'");
    target.llSingleSign = Utils.castView(view, R.id.ll_single_sign, "field 'llSingleSign'", LinearLayout.class);
    singleSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_batch_sign, "field 'llBatchSign' and method 'OnClick'");
    target.llBatchSign = Utils.castView(view, R.id.ll_batch_sign, "field 'llBatchSign'", LinearLayout.class);
    batchSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentSignTypeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second unbind into the exception above, before any field is
    // touched.
    this.target = null;

    target.llLackOrderSign = null;
    target.llOrderSign = null;
    target.llSingleSign = null;
    target.llBatchSign = null;

    // Removing the listeners means that taps after unbind no longer reach the dialog.
    lackOrderSignView.setOnClickListener(null);
    lackOrderSignView = null;
    orderSignView.setOnClickListener(null);
    orderSignView = null;
    singleSignView.setOnClickListener(null);
    singleSignView = null;
    batchSignView.setOnClickListener(null);
    batchSignView = null;
  }
}
