package com.meltavan.isme.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavan.isme.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * The app's pull-down header for SmartRefreshLayout: one line of text that tells the user to
 * pull, then that the list is refreshing, then how the refresh ended.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    /** Milliseconds the end text stays before the header closes. */
    private static final int FINISH_DURATION = 500;

    private final TextView titleText;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        titleText = new TextView(context);
        titleText.setText(R.string.srl_header_pulling);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Colour of the header's text.
     */
    public ClassicsHeader setAccentColor(int color) {
        titleText.setTextColor(color);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight) {
        titleText.setText(R.string.srl_header_refreshing);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        titleText.setText(success ? R.string.srl_header_finish : R.string.srl_header_failed);
        // Back to the pulling text for the next pull, once the header has closed.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                titleText.setText(R.string.srl_header_pulling);
            }
        }, FINISH_DURATION);
        return FINISH_DURATION;
    }
}
