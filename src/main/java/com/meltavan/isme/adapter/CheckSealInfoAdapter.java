/*
 * Lists seals with their name, a count followed by the 个 unit, and an optional update time. The
 * adapter's view fields are rebound with ButterKnife for every row before any text is set.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.TimeUtil;
import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.SealEntity;
import com.meltavan.isme.R;

import java.util.List;

public class CheckSealInfoAdapter extends CommonAdapter<SealEntity> {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_time)
    TextView tvTime;

    public CheckSealInfoAdapter(Context context, List<SealEntity> list) {
        super(context, R.layout.item_check_seal_info, list);
    }

    @Override
    protected void convert(ViewHolder holder, SealEntity entity, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        tvName.setText(entity.name);
        tvCount.setText(entity.count + "个");
        // A row without updateTime hides the time view entirely. Rows are recycled, so the other
        // branch must set VISIBLE again, or a reused row would stay hidden after showing a
        // null-time item.
        if (entity.updateTime != null) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(TimeUtil.formatMillisByPattern(entity.updateTime,
                    TimeUtil.TimePattern.DF_ENGLISH.getX()));
        } else {
            tvTime.setVisibility(View.GONE);
        }
    }
}
