/*
 * Binds notice entities to rows of a list: the title, creation time and content are copied into
 * three text views, which are looked up through the holder on each bind.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.NoticeEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * @describe 系统通知 Adapter
 */

public class NoticeAdapter extends CommonAdapter<NoticeEntity> {
    public NoticeAdapter(Context context, List<NoticeEntity> data) {
        super(context, R.layout.item_notice, data);
    }

    @Override
    protected void convert(ViewHolder holder, NoticeEntity item, int position) {
        TextView tv_type = (TextView) holder.getView(R.id.tv_type);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_message = (TextView) holder.getView(R.id.tv_message);

        // Values are shown as they arrive, with no formatting of the time.
        tv_type.setText(item.notice_title);
        tv_time.setText(item.create_time);
        tv_message.setText(item.notice_content);

    }
}
