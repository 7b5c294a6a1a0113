/*
 * A holder that caches view lookups by id, so repeated binds of a recycled row call findViewById
 * once per id. It also offers a chainable text setter and a child-click hook that reports the
 * row's current adapter position.
 */
package com.meltavan.hbhx.basics.util.rvadapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;

/**
 * 通用ViewHolder，缓存条目内按id查找过的控件
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public ViewHolder(View itemView) {
        super(itemView);
        this.convertView = itemView;
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A null result is stored too, but get then returns null again, so an id missing from the
        // layout is searched for on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view class fails with a
        // ClassCastException at the caller's assignment.
        return (T) view;
    }

    public ViewHolder setText2(int viewId, String text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * 子控件点击，回调条目当前在adapter中的位置
     */
    public void setOnItemChildClickListener(int viewId, final MultiItemTypeAdapter.OnItemChildClickListener listener) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, not captured at bind time, so it stays
                    // correct after the list shifts.
                    listener.onItemChildClick(v, getAdapterPosition());
                }
            }
        });
    }
}
