/*
 * Shows one check-in record per row: the weekday name, a date and an hour taken from checkInTime,
 * and the position text. Each convert call rebinds the adapter's shared view fields to the current
 * row before filling them.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.RecordEntity;
import com.meltavan.isme.R;

import java.util.List;

public class AttendanceDetailAdapter extends CommonAdapter<RecordEntity> {

    public AttendanceDetailAdapter(Context context,List<RecordEntity> recordEntityList) {
        super(context, R.layout.item_attendance_detail, recordEntityList);
    }

    @Override
    protected void convert(ViewHolder holder, RecordEntity entity, int position) {
        // Rebinds the four shared fields to this row; they stay on the last bound row afterwards.
        ButterKnife.bind(this,holder.getConvertView());

        tvWeekend.setText(entity.dayNameInWeek);
        // Splits on a single space. For "d h", index 0 is "d" and index 1 is "h"; any part after a
        // second space is ignored. A value with no space leaves one element, and that element
        // becomes the date.
        String[] tmps = entity.checkInTime.split(" ");
        tvDate.setText(entity.checkInTime.split(" ")[0]);
        // The hour is written only when a second part exists after the first space, else cleared.
        if (tmps.length > 1) {
            tvHour.setText(entity.checkInTime.split(" ")[1]);
        } else {
            tvHour.setText("");
        }
        tvAddress.setText(entity.position);
    }

    @BindView(R.id.tv_weekend)
    TextView tvWeekend;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_address)
    TextView tvAddress;
}
