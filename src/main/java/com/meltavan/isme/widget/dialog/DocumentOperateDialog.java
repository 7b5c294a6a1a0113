/*
 * Shows a centered, content-sized dialog with a title, an optional red circle and a text box for a
 * reason. Callers set the title, hint and red-circle flag through chained setters, which only
 * store the values; initData then copies them to the bound views. Cancel dismisses the dialog,
 * while submit passes the trimmed reason to the registered listener and leaves dismissing to that
 * listener.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

public class DocumentOperateDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_red_circle)
    ImageView ivRedCircle;
    @BindView(R.id.et_reason)
    EditText etReason;

    /**
     * These values are held until initData applies them, so a setter called after that point does
     * not change the views.
     */
    private String title;
    private String hint;
    private boolean showRedCircle;

    public DocumentOperateDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_document_operate;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // A false flag uses GONE rather than INVISIBLE, so the circle takes no space in the
        // layout.
        ivRedCircle.setVisibility(showRedCircle ? View.VISIBLE : View.GONE);
        tvTitle.setText(title);
        etReason.setHint(hint);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Both views share this handler, which tells them apart by view id.
     */
    @OnClick({R.id.tv_submit,R.id.tv_cancel})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_submit:
                // Submit never dismisses the dialog. With no listener set, the tap does nothing at
                // all.
                if (onClickListener != null) {
                    // Trimming means that input such as "  late " arrives as "late", and input
                    // made only of spaces arrives as an empty string.
                    onClickListener.onSubmit(etReason.getText().toString().trim());
                }
                break;
        }
    }

    public DocumentOperateDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public DocumentOperateDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public DocumentOperateDialog setShowRedCircle(boolean showRedCircle) {
        this.showRedCircle = showRedCircle;
        return this;
    }

    public interface OnClickListener {
        void onSubmit(String reason);
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
