package com.meltavan.isme.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * The app's pull-up footer for SmartRefreshLayout: one line of text that tells the user to pull
 * up, then that more items are loading, then how loading ended.
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    /** Milliseconds the end text stays before the footer closes. */
    private static final int FINISH_DURATION = 500;

    private final TextView titleText;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        titleText = new TextView(context);
        titleText.setText(R.string.srl_footer_pulling);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Text size of the footer's line, in sp.
     */
    public ClassicsFooter setTextSizeTitle(float size) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /**
     * Colour of the footer's text.
     */
    public ClassicsFooter setAccentColor(int color) {
        titleText.setTextColor(color);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int footerHeight, int extendHeight) {
        titleText.setText(R.string.srl_footer_loading);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        titleText.setText(success ? R.string.srl_footer_finish : R.string.srl_footer_failed);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                titleText.setText(R.string.srl_footer_pulling);
            }
        }, FINISH_DURATION);
        return FINISH_DURATION;
    }
}
