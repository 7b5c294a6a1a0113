/*
 * Shows a record per row: the person's name with their phone number, the name read from the
 * record's JSON position string, and the check-in time after a fixed label. Each convert call
 * rebinds the adapter's shared view fields to the current row.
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

public class AttendanceReplaceDetailAdapter extends CommonAdapter<RecordEntity> {

    public AttendanceReplaceDetailAdapter(Context context,List<RecordEntity> recordEntityList) {
        super(context, R.layout.item_attendance_replace_detail, recordEntityList);
    }

    @Override
    protected void convert(ViewHolder holder, RecordEntity entity, int position) {
        // Rebinds tvName, tvPlan and tvTime to this row before they are written.
        ButterKnife.bind(this,holder.getConvertView());

        // Parses position into a SignPlanPosition on every bind; only its name is shown in tvPlan.
        SignPlanPosition signPosition = new Gson().fromJson(entity.position, new TypeToken<SignPlanPosition>(){}.getType());

        // Puts the phone number in parentheses right after the name; for example, name "A" and
        // phone "1" render as "A(1)".
        tvName.setText(String.format("%s(%s)",entity.name,entity.phoneNumber));
        tvPlan.setText(signPosition.name);
        tvTime.setText(String.format("打卡时间    %s",entity.checkInTime));

    }


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_plan)
    TextView tvPlan;
    @BindView(R.id.tv_time)
    TextView tvTime;
}
