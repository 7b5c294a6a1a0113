/*
 * Butter Knife binding for CreateVisitorActivity: the constructor looks up 28 views by id, stores
 * them in the activity's fields, and hooks 11 of them so a click calls the activity's single
 * onClick method. unbind nulls those 28 fields, removes the 11 listeners, and works only once per
 * binding. Each clickable view is also kept in a private field of this class, because unbind needs
 * the view itself to clear its listener.
 */
package com.meltavan.isme.activity.visitor;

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
import com.xw.repo.XEditText;

public class CreateVisitorActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks a binding that has already
   * been cleared.
   */
  private CreateVisitorActivity target;

  /**
   * One field per clickable view, holding the untyped View so unbind can remove its listener
   * without going through the activity's fields.
   */
  private View viewIvBack;

  private View viewLlSelectTime;

  private View viewIvHint;

  private View viewTvDefaultCert;

  private View viewTvPersonCert;

  private View viewIvSetPeople;

  private View viewLlAddPeople;

  private View viewTvCreate;

  private View viewIvYourDw;

  private View viewIvYourZw;

  private View viewIvYourBz;

  @UiThread
  public CreateVisitorActivity_ViewBinding(CreateVisitorActivity target) {
    // Binds against the window's decor view, so the ids are searched in the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateVisitorActivity_ViewBinding(final CreateVisitorActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view between the lookup, the typed cast
    // and the listener setup.
    View view;
    // Clickable views take two steps, findRequiredView and then castView, because the plain View
    // is needed for the listener while the field needs its declared type. A missing id or a view
    // of the wrong class throws IllegalStateException with the quoted text.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Debouncing drops clicks that come in quick succession, and every listener passes the clicked
    // view to target.onClick, so the activity must tell the 11 sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // etVisitorName and etVisitorDetail are XEditText from com.xw.repo, while etUnit, etJob and
    // etRemark further down are plain EditText.
    target.etVisitorName = Utils.findRequiredViewAsType(source, R.id.et_visitor_name, "field 'etVisitorName'", XEditText.class);
    view = Utils.findRequiredView(source, R.id.ll_select_time, "field 'llSelectTime' and method 'onClick'");
    target.llSelectTime = Utils.castView(view, R.id.ll_select_time, "field 'llSelectTime'", LinearLayout.class);
    viewLlSelectTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // popView stays a plain View, so no cast is done and any view type with this id is accepted.
    target.popView = Utils.findRequiredView(source, R.id.pop_view, "field 'popView'");
    view = Utils.findRequiredView(source, R.id.iv_hint, "field 'ivHint' and method 'onClick'");
    target.ivHint = Utils.castView(view, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    viewIvHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCertHint = Utils.findRequiredViewAsType(source, R.id.tv_cert_hint, "field 'tvCertHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_default_cert, "field 'tvDefaultCert' and method 'onClick'");
    target.tvDefaultCert = Utils.castView(view, R.id.tv_default_cert, "field 'tvDefaultCert'", TextView.class);
    viewTvDefaultCert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_cert, "field 'tvPersonCert' and method 'onClick'");
    target.tvPersonCert = Utils.castView(view, R.id.tv_person_cert, "field 'tvPersonCert'", TextView.class);
    viewTvPersonCert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set_people, "field 'ivSetPeople' and method 'onClick'");
    target.ivSetPeople = Utils.castView(view, R.id.iv_set_people, "field 'ivSetPeople'", ImageView.class);
    viewIvSetPeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the RecyclerView reference is bound here; this class sets no adapter or layout manager
    // on it.
    target.rvPeople = Utils.findRequiredViewAsType(source, R.id.rv_people, "field 'rvPeople'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_people, "field 'llAddPeople' and method 'onClick'");
    target.llAddPeople = Utils.castView(view, R.id.ll_add_people, "field 'llAddPeople'", LinearLayout.class);
    viewLlAddPeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llSetPeople = Utils.findRequiredViewAsType(source, R.id.ll_set_people, "field 'llSetPeople'", LinearLayout.class);
    target.tvContactEmpty = Utils.findRequiredViewAsType(source, R.id.tv_contact_empty, "field 'tvContactEmpty'", TextView.class);
    target.etVisitorDetail = Utils.findRequiredViewAsType(source, R.id.et_visitor_detail, "field 'etVisitorDetail'", XEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onClick'");
    target.tvCreate = Utils.castView(view, R.id.tv_create, "field 'tvCreate'", TextView.class);
    viewTvCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvEffectiveTime = Utils.findRequiredViewAsType(source, R.id.tv_effective_time, "field 'tvEffectiveTime'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.llUnit = Utils.findRequiredViewAsType(source, R.id.ll_unit, "field 'llUnit'", LinearLayout.class);
    target.llJob = Utils.findRequiredViewAsType(source, R.id.ll_job, "field 'llJob'", LinearLayout.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    target.etUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'etUnit'", EditText.class);
    target.etJob = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'etJob'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    // ivYourDw, ivYourZw and ivYourBz each get their own listener, though all three still end in
    // the same target.onClick.
    view = Utils.findRequiredView(source, R.id.iv_your_dw, "field 'ivYourDw' and method 'onClick'");
    target.ivYourDw = Utils.castView(view, R.id.iv_your_dw, "field 'ivYourDw'", ImageView.class);
    viewIvYourDw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_your_zw, "field 'ivYourZw' and method 'onClick'");
    target.ivYourZw = Utils.castView(view, R.id.iv_your_zw, "field 'ivYourZw'", ImageView.class);
    viewIvYourZw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_your_bz, "field 'ivYourBz' and method 'onClick'");
    target.ivYourBz = Utils.castView(view, R.id.iv_your_bz, "field 'ivYourBz'", ImageView.class);
    viewIvYourBz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last lookup; if any earlier one threw, the constructor stops there and the fields bound
    // so far stay set.
    target.tvInfoTitle = Utils.findRequiredViewAsType(source, R.id.tv_info_title, "field 'tvInfoTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateVisitorActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a failure partway through still leaves the binding marked
    // as cleared.
    this.target = null;

    // Nulling each field drops the activity's references to the views, so the fields must not be
    // read after this.
    target.ivBack = null;
    target.tvTitle = null;
    target.etVisitorName = null;
    target.llSelectTime = null;
    target.popView = null;
    target.ivHint = null;
    target.tvCertHint = null;
    target.tvDefaultCert = null;
    target.tvPersonCert = null;
    target.ivSetPeople = null;
    target.rvPeople = null;
    target.llAddPeople = null;
    target.llSetPeople = null;
    target.tvContactEmpty = null;
    target.etVisitorDetail = null;
    target.tvCreate = null;
    target.tvEffectiveTime = null;
    target.llRoot = null;
    target.llUnit = null;
    target.llJob = null;
    target.llRemark = null;
    target.etUnit = null;
    target.etJob = null;
    target.etRemark = null;
    target.ivYourDw = null;
    target.ivYourZw = null;
    target.ivYourBz = null;
    target.tvInfoTitle = null;

    // Listeners are removed from the kept views rather than through the activity fields, which are
    // already null at this point.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlSelectTime.setOnClickListener(null);
    viewLlSelectTime = null;
    viewIvHint.setOnClickListener(null);
    viewIvHint = null;
    viewTvDefaultCert.setOnClickListener(null);
    viewTvDefaultCert = null;
    viewTvPersonCert.setOnClickListener(null);
    viewTvPersonCert = null;
    viewIvSetPeople.setOnClickListener(null);
    viewIvSetPeople = null;
    viewLlAddPeople.setOnClickListener(null);
    viewLlAddPeople = null;
    viewTvCreate.setOnClickListener(null);
    viewTvCreate = null;
    viewIvYourDw.setOnClickListener(null);
    viewIvYourDw = null;
    viewIvYourZw.setOnClickListener(null);
    viewIvYourZw = null;
    viewIvYourBz.setOnClickListener(null);
    // After this the binding holds no views and no target; a new binding is needed to attach the
    // layout again.
    viewIvYourBz = null;
  }
}
