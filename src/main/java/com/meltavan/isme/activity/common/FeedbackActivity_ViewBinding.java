/*
 * Connects the feedback screen's layout to its fields and clicks. Eight views are looked up in the
 * given root and assigned to the activity's fields. Five of them get debouncing listeners that
 * pass the clicked view to the activity's onClick, which dispatches by id. Each clickable view is
 * also kept here so unbind can remove its listener. unbind clears fields and listeners once, and a
 * second call throws.
 */
package com.meltavan.isme.activity.common;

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

public class FeedbackActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private FeedbackActivity target;

    /**
     * These views are kept only so unbind can detach their click listeners.
     */
    private View backView;
    private View llSelectTypeView;
    private View llUploadPicView;
    private View clearPicView;
    private View submitView;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Binds against the decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with this description, naming the field and handler involved,
        // when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // All five listeners forward the clicked view itself, because onClick chooses its action
        // from the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_select_type, "field 'llSelectType' and method 'onClick'");
        target.llSelectType = Utils.castView(view, R.id.ll_select_type, "field 'llSelectType'", LinearLayout.class);
        llSelectTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvFeedbackType = Utils.findRequiredViewAsType(source, R.id.tv_feedback_type, "field 'tvFeedbackType'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_upload_pic, "field 'llUploadPic' and method 'onClick'");
        target.llUploadPic = Utils.castView(view, R.id.ll_upload_pic, "field 'llUploadPic'", LinearLayout.class);
        llUploadPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivFeedbackPic = Utils.findRequiredViewAsType(source, R.id.iv_feedback_pic, "field 'ivFeedbackPic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_pic, "field 'ivClearPic' and method 'onClick'");
        target.ivClearPic = Utils.castView(view, R.id.iv_clear_pic, "field 'ivClearPic'", ImageView.class);
        clearPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Submit has no field in the activity; only its listener is bound, so the view is kept
        // solely for unbind.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        submitView = view;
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
        FeedbackActivity target = this.target;
        // Guards against a second unbind, which would otherwise run on fields that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer holds the views after unbinding.
        target.ivBack = null;
        target.tvTitle = null;
        target.llSelectType = null;
        target.tvFeedbackType = null;
        target.etContent = null;
        target.llUploadPic = null;
        target.ivFeedbackPic = null;
        target.ivClearPic = null;

        // Removing the listeners drops the views' references back to the activity.
        backView.setOnClickListener(null);
        backView = null;
        llSelectTypeView.setOnClickListener(null);
        llSelectTypeView = null;
        llUploadPicView.setOnClickListener(null);
        llUploadPicView = null;
        clearPicView.setOnClickListener(null);
        clearPicView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
