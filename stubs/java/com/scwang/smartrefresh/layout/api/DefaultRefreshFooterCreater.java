package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Stand-in for SmartRefreshLayout 1.0.x's DefaultRefreshFooterCreater (1.0.x is not served).
 */
public interface DefaultRefreshFooterCreater {

    @NonNull
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
