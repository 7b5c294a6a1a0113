package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.requestentity.ActiveContactEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * One row per activity contact: name, phone number and sign-in time, shown as the entity holds
 * them (callers mask the phone and may put a header row first).
 */
public class WorkSignListAdapter extends CommonAdapter<ActiveContactEntity> {

    public WorkSignListAdapter(Context context, List<ActiveContactEntity> datas) {
        super(context, R.layout.item_work_sign_list, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ActiveContactEntity item, int position) {
        ((TextView) holder.getView(R.id.tv_name)).setText(item.trueName);
        ((TextView) holder.getView(R.id.tv_phone)).setText(item.phoneNumber);
        ((TextView) holder.getView(R.id.tv_sign_time)).setText(item.signInTime);
    }
}
