/*
 * Wires LocalFileAdapter's two layout containers and two text views to matching ids in a row view,
 * and nulls them on unbind. The constructor must run before convert reads the fields. unbind works
 * once and throws afterwards.
 */
package com.meltavan.isme.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class LocalFileAdapter_ViewBinding implements Unbinder {
  private LocalFileAdapter target;

  @UiThread
  public LocalFileAdapter_ViewBinding(LocalFileAdapter target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type than the field.
    target.llFolder = Utils.findRequiredViewAsType(source, R.id.ll_folder, "field 'llFolder'", LinearLayout.class);
    target.llFile = Utils.findRequiredViewAsType(source, R.id.ll_file, "field 'llFile'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalFileAdapter target = this.target;
    // A second unbind reaches this throw because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFolder = null;
    target.llFile = null;
    target.tvName = null;
    target.tvSize = null;
  }
}
