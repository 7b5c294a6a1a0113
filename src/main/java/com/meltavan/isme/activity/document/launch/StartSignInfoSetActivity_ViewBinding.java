/*
 * Connects the sign-settings screen's layout to StartSignInfoSetActivity and undoes that link
 * later. The constructor looks up each required view under the source view and stores eleven of
 * them in the activity's fields. It also sends taps on eight views, through debounced listeners,
 * to the activity's single onClick. Those eight views are kept in this object's own fields, so
 * unbind can detach their listeners after it clears the activity's fields. Build it on the UI
 * thread after the activity's content view is set, and call unbind exactly once.
 */
package com.meltavan.isme.activity.document.launch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

/**
 * @Package com.meltavan.isme.activity.document.launch
 * @Description: 发起签署：签署设置
 */
public class StartSignInfoSetActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a second unbind is detected.
   */
  private StartSignInfoSetActivity target;

  /**
   * Kept only so unbind can remove the click listener. The other View fields below serve the same
   * purpose.
   */
  private View viewIvBack;

  private View viewLlShowPdf;

  private View viewLlEndTime;

  private View viewLlSignType;

  private View viewLlPersonCertType;

  private View viewLlAddPersonSigner;

  private View viewLlAddCompanySigner;

  private View viewTvStart;

  @UiThread
  public StartSignInfoSetActivity_ViewBinding(StartSignInfoSetActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartSignInfoSetActivity_ViewBinding(final StartSignInfoSetActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming this description, when the id is
    // absent under source. A layout missing any of these ids therefore fails at bind time rather
    // than on first use.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView checks that the found view is an ImageView; a different widget type under this id
    // throws with the field name in the message.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // All eight listeners forward to the same onClick, which must tell the sources apart by view
    // id. The debouncing wrapper drops a repeat tap that arrives before the previous one has been
    // re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are only referenced by the activity, so they get a field assignment and no
    // listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvSignType = Utils.findRequiredViewAsType(source, R.id.tv_sign_type, "field 'tvSignType'", TextView.class);
    target.tvPersonCertType = Utils.findRequiredViewAsType(source, R.id.tv_person_cert_type, "field 'tvPersonCertType'", TextView.class);
    target.llRoleAHint = Utils.findRequiredViewAsType(source, R.id.ll_role_a_hint, "field 'llRoleAHint'", LinearLayout.class);
    target.llRoleBHint = Utils.findRequiredViewAsType(source, R.id.ll_role_b_hint, "field 'llRoleBHint'", LinearLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.etNotice = Utils.findRequiredViewAsType(source, R.id.et_notice, "field 'etNotice'", EditText.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // This row and the clickable views after it are not stored on the activity. Their only binding
    // is the listener, whose view is kept here so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.ll_show_pdf, "method 'onClick'");
    viewLlShowPdf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_time, "method 'onClick'");
    viewLlEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign_type, "method 'onClick'");
    viewLlSignType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_person_cert_type, "method 'onClick'");
    viewLlPersonCertType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_person_signer, "method 'onClick'");
    viewLlAddPersonSigner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_company_signer, "method 'onClick'");
    viewLlAddCompanySigner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'onClick'");
    viewTvStart = view;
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
    // Copies the activity into a local before clearing this.target, so the activity's fields can
    // still be nulled below.
    StartSignInfoSetActivity target = this.target;
    // A second unbind throws here instead of reaching the already-null view fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to views from this layout.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvPdfName = null;
    target.tvEndTime = null;
    target.tvSignType = null;
    target.tvPersonCertType = null;
    target.llRoleAHint = null;
    target.llRoleBHint = null;
    target.rvContent = null;
    target.etNotice = null;
    target.llBottom = null;

    // Each listener is an anonymous class capturing the activity, so it is removed before the view
    // reference is dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlShowPdf.setOnClickListener(null);
    viewLlShowPdf = null;
    viewLlEndTime.setOnClickListener(null);
    viewLlEndTime = null;
    viewLlSignType.setOnClickListener(null);
    viewLlSignType = null;
    viewLlPersonCertType.setOnClickListener(null);
    viewLlPersonCertType = null;
    viewLlAddPersonSigner.setOnClickListener(null);
    viewLlAddPersonSigner = null;
    viewLlAddCompanySigner.setOnClickListener(null);
    viewLlAddCompanySigner = null;
    viewTvStart.setOnClickListener(null);
    viewTvStart = null;
  }
}
