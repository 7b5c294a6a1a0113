/*
 * Shows a record's check-in time, its remark, and the name read from the record's JSON position
 * string. Each convert call rebinds the adapter's shared view fields to the current row first.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.RecordEntity;
import com.meltavan.hbhx.couple.entity.requestentity.SignPlanPosition;
import com.meltavan.isme.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class AttendanceOutDetailAdapter extends CommonAdapter<RecordEntity> {

    public AttendanceOutDetailAdapter(Context context,List<RecordEntity> recordEntityList) {
        super(context, R.layout.item_attendance_out_detail, recordEntityList);
    }

    @Override
    protected void convert(ViewHolder holder, RecordEntity entity, int position) {
        // Rebinds tvTime, tvCompany and tvRemark to this row before they are filled.
        ButterKnife.bind(this,holder.getConvertView());

        // Parses position into a SignPlanPosition on every bind; only its name field is displayed.
        // For example, {"name":"x"} shows "x" in tvCompany.
        SignPlanPosition signPosition = new Gson().fromJson(entity.position, new TypeToken<SignPlanPosition>(){}.getType());
        tvTime.setText(entity.checkInTime);
        tvCompany.setText(signPosition.name);
        tvRemark.setText(entity.remark);

    }

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
}
