package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Stand-in for SmartRefreshLayout 1.0.x's OnRefreshListener (1.0.x is not served).
 */
public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
