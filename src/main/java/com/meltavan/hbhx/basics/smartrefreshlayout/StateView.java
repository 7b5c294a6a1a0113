/*
 * Holds a state layout, such as an empty, error or loading screen, beside the real content inside
 * one FrameLayout. The constructor reads an optional state_view_layout attribute, inflates that
 * layout into itself and looks up four views that are then public. showStateView and hideStateView
 * toggle the state layout against the child at index 1. The retry button forwards clicks to an
 * optional OnBtnClickListener.
 */
package com.meltavan.hbhx.basics.smartrefreshlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class StateView extends FrameLayout {

    public static final int STATE_CONTENT = 0;
    public static final int STATE_EMPTY = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_LOADING = 3;
    public TextView stateText, stateButton;
    public ImageView stateImage;
    public FrameLayout stateLayout;
    private Context context;
    /**
     * Used unless the state_view_layout attribute names another layout; readAttributes must run
     * before inflation for an override to take effect.
     */
    private int layoutId = R.layout.view_state;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        readAttributes(context, attrs);
        // Inflation happens in the constructor, before children declared in XML are added, so
        // those children come after the inflated views.
        LayoutInflater.from(context).inflate(layoutId, this);
        // Any custom layout must contain these four ids; if tv_retry is absent, stateButton is
        // null and setOnClickListener throws.
        stateLayout = findViewById(R.id.fl_state_view);
        stateText = findViewById(R.id.tv_content);
        stateImage = findViewById(R.id.iv_content);
        stateButton = findViewById(R.id.tv_retry);
        stateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so it can be set after construction, and
                // clicks are ignored while it is null.
                if (null != onBtnClickListener) {
                    onBtnClickListener.onRetry();
                }
            }
        });
    }

    /**
     * Reads the custom state layout resource from attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StateView);
            // When the attribute is absent, the current default is kept. recycle is required after
            // reading a TypedArray.
            layoutId = a.getResourceId(R.styleable.StateView_state_view_layout, layoutId);
            a.recycle();
        }
    }

    /**
     * Expects at least two children; with only the state layout, getChildAt(1) returns null and
     * this throws.
     */
    public void showStateView() {
        stateLayout.setVisibility(VISIBLE);
        getChildAt(1).setVisibility(GONE);
    }

    public void hideStateView() {
        stateLayout.setVisibility(GONE);
        getChildAt(1).setVisibility(VISIBLE);
    }

    private OnBtnClickListener onBtnClickListener;

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void onRetry();
    }
}
