/*
 * Binds the document-check screen's eight fields to views found by id under a root view. Four of
 * them, back, pick area, clear icon and check button, get a debounced click listener that calls
 * the activity's onClick with the clicked view, and that method picks its action by view id.
 * unbind nulls every field, removes the four listeners and releases the activity. A second unbind
 * throws.
 */
package com.meltavan.isme.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class DocumentCheckActivity_ViewBinding implements Unbinder {
  private DocumentCheckActivity target;

  /**
   * These four references exist only so unbind can detach the click listeners it set.
   */
  private View viewIvBack;

  private View viewRlSelectPdf;

  private View viewBtnCheckDocument;

  private View viewIvClearPdf;

  @UiThread
  public DocumentCheckActivity_ViewBinding(DocumentCheckActivity target) {
    // With no root given, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DocumentCheckActivity_ViewBinding(final DocumentCheckActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method so an error can say which binding failed
    // when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, which is what lets a single onClick tell the four
        // buttons apart by id.
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select_pdf, "field 'rlSelectPdf' and method 'onClick'");
    target.rlSelectPdf = Utils.castView(view, R.id.rl_select_pdf, "field 'rlSelectPdf'", RelativeLayout.class);
    viewRlSelectPdf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_pdf, "field 'ivClearPdf' and method 'onClick'");
    target.ivClearPdf = Utils.castView(view, R.id.iv_clear_pdf, "field 'ivClearPdf'", ImageView.class);
    viewIvClearPdf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llNoPdf = Utils.findRequiredViewAsType(source, R.id.ll_no_pdf, "field 'llNoPdf'", LinearLayout.class);
    target.llHavePdf = Utils.findRequiredViewAsType(source, R.id.ll_have_pdf, "field 'llHavePdf'", LinearLayout.class);
    target.tvPdfName = Utils.findRequiredViewAsType(source, R.id.tv_pdf_name, "field 'tvPdfName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_check_document, "field 'btnCheckDocument' and method 'onClick'");
    target.btnCheckDocument = Utils.castView(view, R.id.btn_check_document, "field 'btnCheckDocument'", TextView.class);
    viewBtnCheckDocument = view;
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
    DocumentCheckActivity target = this.target;
    // target is nulled next, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rlSelectPdf = null;
    target.ivClearPdf = null;
    target.llNoPdf = null;
    target.llHavePdf = null;
    target.tvPdfName = null;
    target.btnCheckDocument = null;

    // Each of the four listeners is removed and its view reference dropped, so the views no longer
    // reach the activity through the click closures.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlSelectPdf.setOnClickListener(null);
    viewRlSelectPdf = null;
    viewIvClearPdf.setOnClickListener(null);
    viewIvClearPdf = null;
    viewBtnCheckDocument.setOnClickListener(null);
    viewBtnCheckDocument = null;
  }
}
