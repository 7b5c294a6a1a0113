/*
 * Binds attendance records to rows showing the weekday name, date, time and location. Butter Knife
 * re-points the adapter's four view fields at the current row on every bind, so they are valid
 * only within that call.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.AttendanceRecordEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * @describe "我的签到" Adapter
 */

public class PersonMineCheckInAdapter extends CommonAdapter<AttendanceRecordEntity> {

    @BindView(R.id.tv_weekend)
    TextView tvWeekend;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    public PersonMineCheckInAdapter(Context context, List<AttendanceRecordEntity> data) {
        super(context, R.layout.item_person_mine_check_in, data);
    }

    @Override
    protected void convert(ViewHolder holder, AttendanceRecordEntity item, int position) {
        // Must run before the setText calls; otherwise the fields would still refer to the
        // previously bound row.
        ButterKnife.bind(this, holder.getConvertView());

        tvWeekend.setText(item.dayNameInWeek);
        tvDate.setText(item.attendanceTime);
        tvHour.setText(item.time);
        tvAddress.setText(item.position);
    }
}
