/*
 * Offers four signing choices in a centered, content-sized dialog, reports the chosen one through
 * OnSignTypeSelectListener and then closes. OnClick maps each option view, by its id, to one
 * listener method. The dialog keeps no selection state of its own: the choice exists only as the
 * callback that is made.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

public class DocumentSignTypeDialog extends BaseDialog {

    @BindView(R.id.ll_lack_order_sign)
    LinearLayout llLackOrderSign;
    @BindView(R.id.ll_order_sign)
    LinearLayout llOrderSign;
    @BindView(R.id.ll_single_sign)
    LinearLayout llSingleSign;
    @BindView(R.id.ll_batch_sign)
    LinearLayout llBatchSign;

    public DocumentSignTypeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_document_sign_type;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Centers the window and sizes it to its content on every start. The null check skips this
     * when there is no window.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Every branch calls the listener before dismissing, so the callback runs while the dialog is
     * still showing. With no listener set, a tap just closes the dialog. An id outside these four
     * matches no case and is ignored.
     */
    @OnClick({R.id.ll_lack_order_sign, R.id.ll_order_sign, R.id.ll_single_sign, R.id.ll_batch_sign})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_lack_order_sign:
                if (listener != null) {
                    listener.onLackOrderSign();
                }
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.ll_order_sign:
                if (listener != null) {
                    listener.onOrderSign();
                }
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.ll_single_sign:
                if (listener != null) {
                    listener.onSingleSign();
                }
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.ll_batch_sign:
                if (listener != null) {
                    listener.onBatchSign();
                }
                if (isShowing()) {
                    dismiss();
                }
                break;
        }

    }

    /**
     * Callers implement all four methods, but only the one that matches the tapped option is
     * called, once per accepted click.
     */
    public interface OnSignTypeSelectListener {
        void onLackOrderSign();

        void onOrderSign();

        void onSingleSign();

        void onBatchSign();
    }

    /**
     * If this is null or was never set, taps still dismiss the dialog without reporting a choice.
     */
    private OnSignTypeSelectListener listener;

    public void setOnSignTypeSelectListener(OnSignTypeSelectListener listener) {
        this.listener = listener;
    }
}
