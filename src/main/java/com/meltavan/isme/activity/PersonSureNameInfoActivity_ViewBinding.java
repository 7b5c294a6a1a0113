/*
 * Binds the activity's seven view fields from the layout and sends clicks on the back, next,
 * agreement-toggle and agreement-info views to its onClick. The constructor looks up each required
 * view by id and casts it. It keeps the four clickable views in private fields so that unbind can
 * detach their listeners and null every bound field. Unbind can run only once per binding.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class PersonSureNameInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private PersonSureNameInfoActivity target;

  private View viewIvBack;

  private View viewTvNext;

  private View viewTvReadAgreement;

  private View viewTvAgreementInfo;

  @UiThread
  public PersonSureNameInfoActivity_ViewBinding(PersonSureNameInfoActivity target) {
    // Binds against the window's decor view, so every id is searched across the whole activity
    // view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonSureNameInfoActivity_ViewBinding(final PersonSureNameInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time, naming the quoted field and method, when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener collapses rapid repeated taps and forwards the clicked view to
    // target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title and the two input fields are bound without click handlers.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_read_agreement, "field 'tvReadAgreement' and method 'onClick'");
    target.tvReadAgreement = Utils.castView(view, R.id.tv_read_agreement, "field 'tvReadAgreement'", TextView.class);
    viewTvReadAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_info, "field 'tvAgreementInfo' and method 'onClick'");
    target.tvAgreementInfo = Utils.castView(view, R.id.tv_agreement_info, "field 'tvAgreementInfo'", TextView.class);
    viewTvAgreementInfo = view;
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
    PersonSureNameInfoActivity target = this.target;
    // A second unbind call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etName = null;
    target.etIdCard = null;
    target.tvNext = null;
    target.tvReadAgreement = null;
    target.tvAgreementInfo = null;

    // Removing the listeners stops the views from referencing the activity through the anonymous
    // listeners after release.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewTvReadAgreement.setOnClickListener(null);
    viewTvReadAgreement = null;
    viewTvAgreementInfo.setOnClickListener(null);
    viewTvAgreementInfo = null;
  }
}
