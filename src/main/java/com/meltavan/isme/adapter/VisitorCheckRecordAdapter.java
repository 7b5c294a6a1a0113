package com.meltavan.isme.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.VisitorCheckEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * The user's visitor check-in records: table name, the enterprise that owns it and the check-in
 * time.
 */
public class VisitorCheckRecordAdapter extends CommonAdapter<VisitorCheckEntity> {

    public VisitorCheckRecordAdapter(Context context, List<VisitorCheckEntity> datas) {
        super(context, R.layout.item_visitor_check_record, datas);
    }

    @Override
    protected void convert(ViewHolder holder, VisitorCheckEntity item, int position) {
        ((TextView) holder.getView(R.id.tv_title)).setText(item.visit_table_name);
        // real_name_flag 1 marks a real-name table, as in the register list.
        holder.getView(R.id.iv_real_name).setVisibility(item.real_name_flag == 1 ? View.VISIBLE : View.INVISIBLE);
        ((TextView) holder.getView(R.id.tv_owner)).setText(item.visit_table_owner);
        ((TextView) holder.getView(R.id.tv_check_in_time)).setText("签到时间 " + item.check_in_time);
    }
}
