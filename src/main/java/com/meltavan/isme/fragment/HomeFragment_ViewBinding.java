/*
 * Connects HomeFragment's ten view fields to views in its layout and sends taps from seven views
 * to the fragment's single onClick. The constructor looks up each view by id and casts it to the
 * field's type. Each clickable view is kept and given a debouncing listener. Two clickable views,
 * tv_go_auth and tv_start_sign, are also fields, and the other five are click-only with no field.
 * unbind clears all ten fields and all seven listeners, and a second call throws.
 */
package com.meltavan.isme.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltavan.isme.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null afterwards means the bindings are released.
     */
    private HomeFragment target;

    /**
     * Each of these seven views is kept only so unbind can detach its listener.
     */
    private View viewGoAuth;
    private View viewStartSign;
    private View viewSwitchIdentity;
    private View viewMessage;
    private View viewWaitMeSign;
    private View viewWaitOtherSign;
    private View viewMyDocument;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a layout lacking the id throws at bind time, with the field
        // named in the message.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivUserAuth = Utils.findRequiredViewAsType(source, R.id.iv_user_auth, "field 'ivUserAuth'", ImageView.class);
        // Looked up once and used both as a field and as a click source.
        view = Utils.findRequiredView(source, R.id.tv_go_auth, "field 'tvGoAuth' and method 'onClick'");
        target.tvGoAuth = Utils.castView(view, R.id.tv_go_auth, "field 'tvGoAuth'", TextView.class);
        viewGoAuth = view;
        // The debouncing listener ignores a click that arrives right after another, so a double
        // tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivSwitchRoleArrow = Utils.findRequiredViewAsType(source, R.id.iv_switch_role_arrow, "field 'ivSwitchRoleArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_start_sign, "field 'tvStartSign' and method 'onClick'");
        target.tvStartSign = Utils.castView(view, R.id.tv_start_sign, "field 'tvStartSign'", TextView.class);
        viewStartSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.tvWaitMeSignNumber = Utils.findRequiredViewAsType(source, R.id.tv_wait_me_sign_number, "field 'tvWaitMeSignNumber'", TextView.class);
        target.tvWaitOtherSignNumber = Utils.findRequiredViewAsType(source, R.id.tv_wait_other_sign_number, "field 'tvWaitOtherSignNumber'", TextView.class);
        target.tvMsgNumber = Utils.findRequiredViewAsType(source, R.id.tv_msg_number, "field 'tvMsgNumber'", TextView.class);
        // Click-only view: the fragment has no field for it, so only the listener is attached, and
        // the view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.ll_switch_identity, "method 'onClick'");
        viewSwitchIdentity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_message, "method 'onClick'");
        viewMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wait_me_sign, "method 'onClick'");
        viewWaitMeSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wait_other_sign, "method 'onClick'");
        viewWaitOtherSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Last of the seven click sources; all of them pass the tapped view to the same onClick,
        // which can tell them apart only by its id.
        view = Utils.findRequiredView(source, R.id.ll_my_document, "method 'onClick'");
        viewMyDocument = view;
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
        HomeFragment target = this.target;
        // Calling unbind twice throws here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the fragment holding no views after unbind.
        target.tvName = null;
        target.ivUserAuth = null;
        target.tvGoAuth = null;
        target.ivSwitchRoleArrow = null;
        target.tvStartSign = null;
        target.llUserInfo = null;
        target.rvContent = null;
        target.tvWaitMeSignNumber = null;
        target.tvWaitOtherSignNumber = null;
        target.tvMsgNumber = null;

        // Removing each listener drops the listener's reference back to the fragment.
        viewGoAuth.setOnClickListener(null);
        viewGoAuth = null;
        viewStartSign.setOnClickListener(null);
        viewStartSign = null;
        viewSwitchIdentity.setOnClickListener(null);
        viewSwitchIdentity = null;
        viewMessage.setOnClickListener(null);
        viewMessage = null;
        viewWaitMeSign.setOnClickListener(null);
        viewWaitMeSign = null;
        viewWaitOtherSign.setOnClickListener(null);
        viewWaitOtherSign = null;
        viewMyDocument.setOnClickListener(null);
        viewMyDocument = null;
    }
}
