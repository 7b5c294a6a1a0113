/*
 * Binds activity sign-in entries to rows with the activity name, a labelled sign-in time and the
 * address. Butter Knife re-points the adapter fields at the current row first, and a null entry
 * returns right after that step.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.ShowActivityListEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * @describe "我的签到" Adapter
 */

public class PersonMineSignAdapter extends CommonAdapter<ShowActivityListEntity> {

    @BindView(R.id.tv_work_name)
    TextView tvWorkName;
    @BindView(R.id.tv_sign_time)
    TextView tvSignTime;
    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    public PersonMineSignAdapter(Context context, List<ShowActivityListEntity> data) {
        super(context, R.layout.item_person_mine_sign, data);
    }

    @Override
    protected void convert(ViewHolder holder, ShowActivityListEntity signEntity, int position) {
        // Runs before the null check, so even for a null entry the fields end up pointing at this
        // row's views.
        ButterKnife.bind(this, holder.getConvertView());
        // The list ends with a null row after a short page.
        if (signEntity == null) {
            return;
        }

        tvWorkName.setText(signEntity.activity_name);
        // The time follows the fixed label text; a null time prints as "null" through
        // String.format.
        tvSignTime.setText(String.format("签到时间   %s", signEntity.sign_in_time));
        tvAddress.setText(signEntity.activity_addr);
    }


}
