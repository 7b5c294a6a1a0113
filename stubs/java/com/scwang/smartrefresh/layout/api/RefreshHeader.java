package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshHeader (1.0.x is not served): the view shown
 * above the content while pulling down and refreshing.
 */
public interface RefreshHeader {

    View getView();

    /** The layout has started refreshing; the header is fully shown, headerHeight pixels tall. */
    void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight);

    /** Refreshing is over; returns how many milliseconds the header stays before it closes. */
    int onFinish(RefreshLayout layout, boolean success);
}
