/*
 * Wires a PersonCertExampleDialog to its layout. The constructor looks up nine required views and
 * stores them in the dialog's fields. It then attaches debounced click listeners to six more
 * views, and all six forward to the dialog's single onClick(View). The IDs and fields match those
 * bound for SelectPersonCertTypeDialog, so both dialogs need layouts with the same view IDs. The
 * binding keeps the dialog and the six clickable views so unbind() can null the fields and detach
 * the listeners, and unbind() may be called only once.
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

public class PersonCertExampleDialog_ViewBinding implements Unbinder {
    private PersonCertExampleDialog target;

    /**
     * Each clickable view is kept here only so unbind() can remove its listener; this binding does
     * not store these six views on the dialog.
     */
    private View tvCancel;
    private View tvFinish;
    private View ivExample;
    private View rlDefaultCert;
    private View rlAuthCert;
    private View ivBackOperate;

    @UiThread
    public PersonCertExampleDialog_ViewBinding(PersonCertExampleDialog target) {
        // Searches from the window's decor view, so getWindow() must be non-null and the dialog's
        // content must already be set when this runs, or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonCertExampleDialog_ViewBinding(final PersonCertExampleDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the ID is missing from the layout
        // or the view is not of the given class; the quoted string only names the field in that
        // message.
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
        // Every listener is a DebouncingOnClickListener, which shares one enabled flag across all
        // such listeners and re-enables it on the next main-thread post, so a rapid double tap on
        // any of these views reaches onClick only once.
        tvCancel = view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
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
        PersonCertExampleDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

        // Removing the listeners breaks the link from each view to the dialog captured by the
        // anonymous classes, and stops later taps from calling onClick on a dialog whose fields
        // are now null.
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
