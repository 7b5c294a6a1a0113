/*
 * Connects SelectPersonCertTypeDialog to its inflated layout. Nine required views are looked up
 * and written into the dialog's package-private fields. Six clickable views get debounced
 * listeners that all call the dialog's onClick(View), whose switch tells them apart by ID. The
 * binding holds the dialog and those six views until unbind(), which nulls the fields, removes the
 * listeners and may run only once.
 */
package com.meltavan.isme.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class SelectPersonCertTypeDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind(); unbind() uses that null to reject a second call.
     */
    private SelectPersonCertTypeDialog target;

    /**
     * References to the six clickable views, held only so their listeners can be removed later;
     * the dialog itself has no fields for them.
     */
    private View tvCancel;
    private View tvFinish;
    private View ivExample;
    private View rlDefaultCert;
    private View rlAuthCert;
    private View ivBackOperate;

    @UiThread
    public SelectPersonCertTypeDialog_ViewBinding(SelectPersonCertTypeDialog target) {
        // Uses the dialog's decor view as the search root, so getWindow() must be non-null and the
        // content already set, or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectPersonCertTypeDialog_ViewBinding(final SelectPersonCertTypeDialog target, View source) {
        this.target = target;

        // A missing ID, or a view of another class, makes this throw IllegalStateException at bind
        // time, naming the field from the quoted description.
        target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
        target.llExample = Utils.findRequiredViewAsType(source, R.id.ll_example, "field 'llExample'", LinearLayout.class);
        target.tvDefaultCert = Utils.findRequiredViewAsType(source, R.id.tv_default_cert, "field 'tvDefaultCert'", TextView.class);
        target.tvAuthCert = Utils.findRequiredViewAsType(source, R.id.tv_auth_cert, "field 'tvAuthCert'", TextView.class);
        target.ivDefaultCert = Utils.findRequiredViewAsType(source, R.id.iv_default_cert, "field 'ivDefaultCert'", ImageView.class);
        target.ivAuthCert = Utils.findRequiredViewAsType(source, R.id.iv_auth_cert, "field 'ivAuthCert'", ImageView.class);
        target.tlContent = Utils.findRequiredViewAsType(source, R.id.tl_content, "field 'tlContent'", TabLayout.class);
        target.ivDefaultCertExample = Utils.findRequiredViewAsType(source, R.id.iv_default_cert_example, "field 'ivDefaultCertExample'", ImageView.class);
        target.ivAuthCertExample = Utils.findRequiredViewAsType(source, R.id.iv_auth_cert_example, "field 'ivAuthCertExample'", ImageView.class);

        View view;
        // Debouncing is shared by every DebouncingOnClickListener in the process and lifts on the
        // next main-thread post, so two quick taps, even one on tv_finish and one on tv_cancel,
        // produce only one onClick.
        tvCancel = view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, and onClick switches on its ID.
                target.onClick(p0);
            }
        });
        tvFinish = view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ivExample = view = Utils.findRequiredView(source, R.id.iv_example, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        rlDefaultCert = view = Utils.findRequiredView(source, R.id.rl_default_cert, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        rlAuthCert = view = Utils.findRequiredView(source, R.id.rl_auth_cert, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ivBackOperate = view = Utils.findRequiredView(source, R.id.iv_back_operate, "method 'onClick'");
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
        SelectPersonCertTypeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so that a repeated unbind() throws at the check above.
        this.target = null;

        target.llOperate = null;
        target.llExample = null;
        target.tvDefaultCert = null;
        target.tvAuthCert = null;
        target.ivDefaultCert = null;
        target.ivAuthCert = null;
        target.tlContent = null;
        target.ivDefaultCertExample = null;
        target.ivAuthCertExample = null;

        // Detaching the listeners breaks the link from each view back to the dialog captured by
        // the anonymous classes, and stops later taps from reaching onClick while the dialog's
        // fields are null.
        tvCancel.setOnClickListener(null);
        tvCancel = null;
        tvFinish.setOnClickListener(null);
        tvFinish = null;
        ivExample.setOnClickListener(null);
        ivExample = null;
        rlDefaultCert.setOnClickListener(null);
        rlDefaultCert = null;
        rlAuthCert.setOnClickListener(null);
        rlAuthCert = null;
        ivBackOperate.setOnClickListener(null);
        ivBackOperate = null;
    }
}
