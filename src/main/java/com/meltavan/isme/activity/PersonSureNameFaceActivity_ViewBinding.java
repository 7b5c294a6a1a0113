/*
 * Binds the activity's title views and check button by id and routes back and check clicks to its
 * onClick through debouncing listeners. Construction fills the fields, and unbind clears them and
 * the two click listeners. Calling unbind twice throws.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class PersonSureNameFaceActivity_ViewBinding implements Unbinder {
  private PersonSureNameFaceActivity target;

  private View backView;

  private View checkView;

  @UiThread
  public PersonSureNameFaceActivity_ViewBinding(PersonSureNameFaceActivity target) {
    // The decor view is the search root, so the ids must be in the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonSureNameFaceActivity_ViewBinding(final PersonSureNameFaceActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the layout has no view with this id; the text names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind can remove the click listener; the field alone would be nulled first.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.titleTopView = Utils.findRequiredViewAsType(source, R.id.title_top_view, "field 'titleTopView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onClick'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    checkView = view;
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
    PersonSureNameFaceActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.titleTopView = null;
    target.tvCheck = null;

    // Removing the listeners stops clicks from reaching an activity whose fields are already null.
    backView.setOnClickListener(null);
    backView = null;
    checkView.setOnClickListener(null);
    checkView = null;
  }
}
