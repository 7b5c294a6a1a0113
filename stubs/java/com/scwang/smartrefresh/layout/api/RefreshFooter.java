package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout 1.0.x's RefreshFooter (1.0.x is not served): the view shown
 * below the content while pulling up and loading more.
 */
public interface RefreshFooter {

    View getView();

    /** The layout has started loading; the footer is fully shown, footerHeight pixels tall. */
    void onStartAnimator(RefreshLayout layout, int footerHeight, int extendHeight);

    /** Loading is over; returns how many milliseconds the footer stays before it closes. */
    int onFinish(RefreshLayout layout, boolean success);
}
