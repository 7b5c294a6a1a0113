/*
 * initView looks up the views and routes both button clicks to onClick; initData copies the title
 * and content fields into the views; onStart centres the window at content size. The setters only
 * store values, so text set after initData has run doesn't reach the views.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

/**
 * Title and content with cancel and sure buttons. The buttons only tell the listener; the caller
 * decides when the dialog closes.
 */
public class CommonConfirmDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvContent;

    private String title;
    private String content;
    private OnClickListener onClickListener;

    public CommonConfirmDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_confirm;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tvTitle.setText(title);
        tvContent.setText(content);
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
     * A String argument picks this overload over Dialog.setTitle(CharSequence), so the text is
     * kept for tv_title rather than set as the window title.
     */
    public CommonConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonConfirmDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        // With no listener both buttons do nothing, and nothing in this class closes the dialog.
        if (onClickListener == null) {
            return;
        }
        // Only tv_sure and tv_cancel are wired to this handler, so any other id counts as cancel.
        if (view.getId() == R.id.tv_sure) {
            onClickListener.onSure();
        } else {
            onClickListener.onCancel();
        }
    }

    public interface OnClickListener {
        void onCancel();

        void onSure();
    }
}
