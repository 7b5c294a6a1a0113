/*
 * Shows a centered dialog that displays a single remark, or an empty-state hint when there is no
 * remark, with a close icon that dismisses it. setRemark and setEmptyHint only store text, and
 * initData later writes that text to the views. To take effect, both setters need to be called
 * before initData runs.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

public class DocumentRemarkDialog extends BaseDialog {

    @BindView(R.id.tv_empty_hint)
    TextView tvEmptyHint;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll_empty_hint)
    LinearLayout llEmptyHint;

    private String emptyHint;
    private String remark;

    public DocumentRemarkDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_document_remark;
    }

    @Override
    protected void initView() {
        // Lets the remark text be scrolled by touch within the bounds of its TextView.
        tvRemark.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    protected void initData() {
        // Both visibility lines test the same condition with the results swapped, so exactly one
        // of the hint panel and the remark is visible. An empty remark shows the hint; any other
        // remark shows its text.
        llEmptyHint.setVisibility(StringUtils.isEmpty(remark) ? View.VISIBLE : View.GONE);
        tvEmptyHint.setText(emptyHint);
        tvRemark.setVisibility(StringUtils.isEmpty(remark) ? View.GONE : View.VISIBLE);
        tvRemark.setText(remark);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Centers the window and sizes it to its content each time the dialog starts. The null
        // check skips this when there is no window.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public DocumentRemarkDialog setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public DocumentRemarkDialog setEmptyHint(String hint) {
        this.emptyHint = hint;
        return this;
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        // The isShowing check makes a tap on a dialog that is not on screen do nothing.
        if (isShowing()) {
            dismiss();
        }
    }
}
