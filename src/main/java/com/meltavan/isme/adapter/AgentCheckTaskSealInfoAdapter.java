/*
 * Fills each row with a seal's name, time and status label, and colors the status by its value. On
 * every convert call, ButterKnife binds the row's views into this adapter's fields. Those fields
 * are shared by all rows, so they point at the row bound most recently and hold meaning only
 * inside convert.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.apientity.AgentCheckTaskSealInfoEntity;
import com.meltavan.hbhx.couple.entity.AgentCheckTaskSealStatusEnum;
import com.meltavan.isme.R;

import java.util.List;

public class AgentCheckTaskSealInfoAdapter extends CommonAdapter<AgentCheckTaskSealInfoEntity> {

    public AgentCheckTaskSealInfoAdapter(Context context ,List<AgentCheckTaskSealInfoEntity> taskSealInfoEntityList) {
        super(context, R.layout.item_agent_check_task_seal_info, taskSealInfoEntityList);
    }

    @Override
    protected void convert(ViewHolder holder, AgentCheckTaskSealInfoEntity entity, int position) {
        Context context = holder.getConvertView().getContext();
        // Must run before the setText calls below. Until it runs, the fields are null or still
        // point at another row's views.
        ButterKnife.bind(this,holder.getConvertView());

        tvSealName.setText(entity.sealName);
        tvTime.setText(entity.sealTime);
        tvSealStatus.setText(AgentCheckTaskSealStatusEnum.getNameByValue(entity.sealStatus));
        // Only the agree and refused statuses get a color. Any other status value clears the label
        // that was set just above.
        if (AgentCheckTaskSealStatusEnum.AGREE_ADD_SEAL.getValue().equals(entity.sealStatus)) {
            tvSealStatus.setTextColor(context.getResources().getColor(R.color.color_80c269));
        }else if (AgentCheckTaskSealStatusEnum.REFUSED_ADD_SEAL.getValue().equals(entity.sealStatus)) {
            tvSealStatus.setTextColor(context.getResources().getColor(R.color.color_919191));
        }else {
            tvSealStatus.setText("");
        }

    }


    /**
     * The matching _ViewBinding class assigns these three fields when bind runs.
     */
    @BindView(R.id.tv_seal_name)
    TextView tvSealName;
    @BindView(R.id.tv_seal_status)
    TextView tvSealStatus;
    @BindView(R.id.tv_time)
    TextView tvTime;

}
