/*
 * Looks up the views of CompanySureNameCheckActivity by id, stores them in its fields and sends
 * clicks on six of them to its onClick; unbind undoes all of this. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches any given root. Each
 * clickable view is also kept in a private field, so unbind can detach its listener after the
 * target's fields are cleared.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CompanySureNameCheckActivity_ViewBinding implements Unbinder {
  private CompanySureNameCheckActivity target;

  private View viewIvBack;

  private View viewTvSendEmail;

  private View viewLlUploadForm;

  private View viewTvSubmit;

  private View viewTvPrevious;

  private View viewTvUploadAgain;

  @UiThread
  public CompanySureNameCheckActivity_ViewBinding(CompanySureNameCheckActivity target) {
    // Uses the whole window as the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanySureNameCheckActivity_ViewBinding(final CompanySureNameCheckActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout,
    // naming both the field and the click method that need it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession and passes the rest
    // to target.onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that have no click handler are looked up and cast in one step.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_email, "field 'tvSendEmail' and method 'onClick'");
    target.tvSendEmail = Utils.castView(view, R.id.tv_send_email, "field 'tvSendEmail'", TextView.class);
    viewTvSendEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload_form, "field 'llUploadForm' and method 'onClick'");
    target.llUploadForm = Utils.castView(view, R.id.ll_upload_form, "field 'llUploadForm'", LinearLayout.class);
    viewLlUploadForm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivLicense = Utils.findRequiredViewAsType(source, R.id.iv_license, "field 'ivLicense'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_previous, "field 'tvPrevious' and method 'onClick'");
    target.tvPrevious = Utils.castView(view, R.id.tv_previous, "field 'tvPrevious'", TextView.class);
    viewTvPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload_again, "field 'tvUploadAgain' and method 'onClick'");
    target.tvUploadAgain = Utils.castView(view, R.id.tv_upload_again, "field 'tvUploadAgain'", TextView.class);
    viewTvUploadAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llImg = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'llImg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanySureNameCheckActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.etEmail = null;
    target.tvSendEmail = null;
    target.llUploadForm = null;
    target.ivLicense = null;
    target.tvSubmit = null;
    target.tvPrevious = null;
    target.tvUploadAgain = null;
    target.llImg = null;

    // Removing the listeners from the kept views stops them holding the target through their click
    // callbacks.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSendEmail.setOnClickListener(null);
    viewTvSendEmail = null;
    viewLlUploadForm.setOnClickListener(null);
    viewLlUploadForm = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewTvPrevious.setOnClickListener(null);
    viewTvPrevious = null;
    viewTvUploadAgain.setOnClickListener(null);
    viewTvUploadAgain = null;
  }
}
