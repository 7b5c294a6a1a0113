/*
 * Connects the info screen's layout to the activity's fields and click handler. The constructor
 * looks up each view by id and fails at once if a required one is absent from the layout. It
 * stores each view in the activity's field and routes taps on five views to the activity's
 * onClick. It keeps those five views so unbind can later remove their listeners and clear every
 * field it set. The one-argument constructor binds against the activity's whole window.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class CompanySureNameInfoActivity_ViewBinding implements Unbinder {
  private CompanySureNameInfoActivity target;

  private View ivBackView;

  private View llUploadLicenseView;

  private View tvNextView;

  private View tvUploadAgainView;

  private View llSelectBankView;

  @UiThread
  public CompanySureNameInfoActivity_ViewBinding(CompanySureNameInfoActivity target) {
    // Uses the decor view as the search root, so each id only has to be somewhere in the window's
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanySureNameInfoActivity_ViewBinding(final CompanySureNameInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and names
    // the field given here in the message.
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    // Views that also take clicks are found first and then cast, so the same view fills the field
    // and receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a second tap that arrives before the main thread moves on.
    // This keeps a quick double tap on the submit button from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_upload_license, "field 'llUploadLicense' and method 'onClick'");
    target.llUploadLicense = Utils.castView(view, R.id.ll_upload_license, "field 'llUploadLicense'", LinearLayout.class);
    llUploadLicenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivLicense = Utils.findRequiredViewAsType(source, R.id.iv_license, "field 'ivLicense'", ImageView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etCreditCode = Utils.findRequiredViewAsType(source, R.id.et_credit_code, "field 'etCreditCode'", EditText.class);
    target.etLawMan = Utils.findRequiredViewAsType(source, R.id.et_law_man, "field 'etLawMan'", EditText.class);
    target.etPublicAccount = Utils.findRequiredViewAsType(source, R.id.et_public_account, "field 'etPublicAccount'", EditText.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.etBranchBank = Utils.findRequiredViewAsType(source, R.id.et_branch_bank, "field 'etBranchBank'", EditText.class);
    target.etBankAddress = Utils.findRequiredViewAsType(source, R.id.et_bank_address, "field 'etBankAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upload_again, "field 'tvUploadAgain' and method 'onClick'");
    target.tvUploadAgain = Utils.castView(view, R.id.tv_upload_again, "field 'tvUploadAgain'", TextView.class);
    tvUploadAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llImg = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'llImg'", LinearLayout.class);
    // The bank row has no field in the activity. It is looked up only to receive clicks, and its
    // reference is kept only so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_select_bank, "method 'onClick'");
    llSelectBankView = view;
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
    CompanySureNameInfoActivity target = this.target;
    // A second unbind is rejected, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released with the window even if the activity object
    // lives on.
    target.rlMain = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.llUploadLicense = null;
    target.ivLicense = null;
    target.etCompanyName = null;
    target.etCreditCode = null;
    target.etLawMan = null;
    target.etPublicAccount = null;
    target.tvBankName = null;
    target.etBranchBank = null;
    target.etBankAddress = null;
    target.tvNext = null;
    target.tvUploadAgain = null;
    target.llImg = null;

    // Detaching the listeners stops the kept views from calling back into the activity after
    // unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llUploadLicenseView.setOnClickListener(null);
    llUploadLicenseView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvUploadAgainView.setOnClickListener(null);
    tvUploadAgainView = null;
    llSelectBankView.setOnClickListener(null);
    llSelectBankView = null;
  }
}
