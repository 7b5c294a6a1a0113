/*
 * Specialises the multi-type adapter for lists with a single layout. The constructor registers two
 * delegates that share that layout: one for real items, which forwards to the subclass's convert,
 * and one for null entries, which only hides the row. The real-item delegate is added first, so it
 * gets view type 0 and null placeholders get type 1. This keeps hidden placeholder views in their
 * own recycle pool.
 */
package com.meltavan.hbhx.basics.util.rvadapter;

import android.content.Context;
import android.view.View;

import com.meltavan.hbhx.basics.util.rvadapter.base.ItemViewDelegate;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;

import java.util.List;

/**
 * 单一布局的RecyclerView adapter，子类在convert中绑定每一条数据
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    /**
     * Kept here because the superclass holds no context of its own.
     */
    protected Context context2;

    public CommonAdapter(Context context, final int layoutId, List<T> data) {
        super(data);
        this.context2 = context;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
        // 分页列表末尾的 null 是“没有更多”的占位行：单独的行类型，不绑定数据
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                // INVISIBLE rather than GONE keeps the row's height, so the placeholder still
                // takes up space at the end of the list.
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
