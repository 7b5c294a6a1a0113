/*
 * An abstract delegate base that keeps an optional reference to the owning adapter, for example so
 * that subclasses can reach its child-click listener; the no-argument constructor leaves it null.
 */
package com.meltavan.hbhx.basics.util.rvadapter.base;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;

/**
 * 持有所属adapter的条目类型，子条目点击可转给adapter的监听
 */
public abstract class BaseItemViewDelegate<T> implements ItemViewDelegate<T> {

    protected MultiItemTypeAdapter<T> adapter;

    public BaseItemViewDelegate() {
    }

    public BaseItemViewDelegate(MultiItemTypeAdapter<T> adapter) {
        this.adapter = adapter;
    }
}
