/*
 * Holds a one-button notice's values in fields set through chained setters, then binds them to the
 * views in initData. initData only reads the fields, so a setter called after initData has run
 * changes nothing on screen until initData runs again. The sure button calls the listener first
 * and then closes the dialog. onStart centres the window and sizes it to its content.
 */
package com.meltavan.isme.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseDialog;

/**
 * One-button notice: an optional top image and top line, a title and the sure button. The button
 * tells the listener and then closes the dialog.
 */
public class CommonSureDialog extends BaseDialog {

    private ImageView ivTop;
    private TextView tvTop;
    private TextView tvTitle;
    private TextView tvSure;

    /**
     * Drawable resource id. The default 0 hides the image view.
     */
    private int topImage;
    private String topText;
    private String title;
    private String sureText;
    private OnSureClickListener onSureClickListener;

    public CommonSureDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_sure;
    }

    @Override
    protected void initView() {
        ivTop = findViewById(R.id.iv_top);
        tvTop = findViewById(R.id.tv_top);
        tvTitle = findViewById(R.id.tv_title);
        tvSure = findViewById(R.id.tv_sure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSureClickListener != null) {
                    onSureClickListener.onSure();
                }
                // The listener may already have closed the dialog. This check skips a second
                // dismiss, and without a listener the button still closes it.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // 0 means no image.
        if (topImage != 0) {
            ivTop.setImageResource(topImage);
            ivTop.setVisibility(View.VISIBLE);
        } else {
            ivTop.setVisibility(View.GONE);
        }
        // A null or empty topText hides the line, but setText still runs with it.
        tvTop.setVisibility(StringUtils.isEmpty(topText) ? View.GONE : View.VISIBLE);
        tvTop.setText(topText);
        tvTitle.setText(title);
        // With no sureText the button keeps the text given by the layout.
        if (!StringUtils.isEmpty(sureText)) {
            tvSure.setText(sureText);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public CommonSureDialog setTopImage(int topImage) {
        this.topImage = topImage;
        return this;
    }

    public CommonSureDialog setTopText(String topText) {
        this.topText = topText;
        return this;
    }

    public CommonSureDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonSureDialog setSureText(String sureText) {
        this.sureText = sureText;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it has to come last or stand apart from a setter
     * chain.
     */
    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    public interface OnSureClickListener {
        void onSure();
    }
}
