/*
 * Wires the album, take-photo and cancel rows of a SelectPhotoSourceDialog to its onClick, and
 * later detaches them. Construction looks up each row by id and installs a debounced listener that
 * forwards the clicked view. unbind may run only once.
 */
package com.meltavan.isme.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SelectPhotoSourceDialog_ViewBinding implements Unbinder {
  private SelectPhotoSourceDialog target;

  /**
   * The three row views are kept only so unbind can remove their listeners.
   */
  private View albumView;

  private View takePhotoView;

  private View cancelView;

  @UiThread
  public SelectPhotoSourceDialog_ViewBinding(SelectPhotoSourceDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPhotoSourceDialog_ViewBinding(final SelectPhotoSourceDialog target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws if the layout lacks this id, and names the bound method in its
    // message.
    view = Utils.findRequiredView(source, R.id.ll_album, "method 'onClick'");
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_take_photo, "method 'onClick'");
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    albumView.setOnClickListener(null);
    albumView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
