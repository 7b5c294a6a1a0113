/*
 * Binds message entities to rows of a message list: title, time and content go into text views,
 * the name line shows either the enterprise name or the current user's full name, and an unread
 * marker follows the read flag. The current user is read once from UserManager in the constructor
 * and reused for every row.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.entity.MessageEntity;
import com.meltavan.hbhx.couple.util.UserManager;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 消息中心 Adapter
 */
public class MessageCenterAdapter extends CommonAdapter<MessageEntity> {

    /**
     * Fetched at construction, so rows bound later show this user's name even if the current user
     * changes afterwards.
     */
    private User user;

    public MessageCenterAdapter (Context context, List<MessageEntity> datas) {
        super(context, R.layout.item_message_center, datas);
        this.user = UserManager.getInstance().getCurrentUser();
    }

    @Override
    protected void convert(ViewHolder holder, MessageEntity item, int position) {
        TextView tv_type = (TextView) holder.getView(R.id.tv_type);
        ImageView iv_unread = (ImageView) holder.getView(R.id.iv_unread);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_message = (TextView) holder.getView(R.id.tv_message);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);

        tv_type.setText(item.title);
        tv_time.setText(item.create_time);
        tv_message.setText(item.content);
        // A message with an empty enterprise_id shows the user's own name; otherwise it shows the
        // enterprise name carried by the message.
        if (StringUtils.isEmpty(item.enterprise_id)) {
            tv_name.setText(this.user.fullName);
        } else {
            tv_name.setText(item.enterprise_name);
        }
        // viewedType:是否已阅读（0未读，1已读）
        switch (item.viewedType) {
            case 0:// 未读
                iv_unread.setVisibility(View.VISIBLE);
                break;
            case 1:// 已读
                iv_unread.setVisibility(View.GONE);
                break;
            // Any viewedType other than 0 hides the marker as well.
            default:
                iv_unread.setVisibility(View.GONE);
                break;
        }
    }

}
