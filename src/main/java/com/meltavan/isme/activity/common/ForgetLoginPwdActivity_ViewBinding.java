/*
 * Wires the activity's layout views to its fields and routes taps on the back, send-code and
 * submit views to ForgetLoginPwdActivity.onClick through DebouncingOnClickListener. The
 * constructor finds each view in source and keeps the three clickable views in fields so unbind
 * can detach their listeners; unbind also nulls every bound field of the target.
 */
package com.meltavan.isme.activity.common;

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

public class ForgetLoginPwdActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private ForgetLoginPwdActivity target;

    private View viewBack;

    private View viewSendCode;

    private View viewSubmit;

    @UiThread
    public ForgetLoginPwdActivity_ViewBinding(ForgetLoginPwdActivity target) {
        // Uses the window's decor view as the root when searching for the activity's views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetLoginPwdActivity_ViewBinding(final ForgetLoginPwdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the description names the field
        // and the method for that error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
        target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        viewSendCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
        target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
        // The submit view has no field in the activity, so it is looked up only to attach the
        // click listener.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        viewSubmit = view;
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
        ForgetLoginPwdActivity target = this.target;
        // A second call throws, since the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.etPhone = null;
        target.etAuthCode = null;
        target.tvSendCode = null;
        target.etNewPassword = null;
        target.etConfirmPassword = null;

        // Listeners are removed as well as references, so these views no longer call back into the
        // activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSendCode.setOnClickListener(null);
        viewSendCode = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
