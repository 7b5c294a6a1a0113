/*
 * Recycler list adapter that inflates the item_select_feedback_type layout for each TagEntity and
 * writes the tag's name into the tv_name text view.
 */
package com.meltavan.isme.adapter;

import android.content.Context;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.TagEntity;
import com.meltavan.isme.R;

import java.util.List;

public class SelectFeedbackTypeAdapter extends CommonAdapter<TagEntity> {

    public SelectFeedbackTypeAdapter(Context context, List<TagEntity> datas) {
        super(context, R.layout.item_select_feedback_type, datas);
    }

    @Override
    protected void convert(ViewHolder holder, TagEntity item, int position) {
        // Only the name is bound; the position argument plays no part in the row's content.
        holder.setText2(R.id.tv_name, item.name);
    }
}
