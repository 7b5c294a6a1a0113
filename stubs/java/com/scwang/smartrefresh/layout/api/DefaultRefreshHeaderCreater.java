package com.scwang.smartrefresh.layout.api;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Stand-in for SmartRefreshLayout 1.0.x's DefaultRefreshHeaderCreater (1.0.x is not served).
 */
public interface DefaultRefreshHeaderCreater {

    @NonNull
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
