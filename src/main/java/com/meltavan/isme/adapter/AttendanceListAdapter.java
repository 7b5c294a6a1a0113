/*
 * Renders attendance plans as expandable rows showing a name, start and end times, and a nested
 * vertical list of addresses parsed from the plan's JSON positions string. Tapping the content
 * area flips the plan's isSelect flag and redraws the whole list. The redraw shows or hides the
 * detail block and sets the arrow's selected state. Taps on the join-plan view go to the click
 * listener inherited from the base adapter.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.AddressEntity;
import com.meltavan.hbhx.couple.entity.AttendancePlanEntity;
import com.meltavan.isme.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AttendanceListAdapter extends CommonAdapter<AttendancePlanEntity> {

    /**
     * Replaced on every convert call, so it always refers to the nested adapter of the most
     * recently bound row.
     */
    private AttendanceItemAddressAdapter itemAddressAdapter;

    public AttendanceListAdapter(Context context,List<AttendancePlanEntity> attendancePlanEntityList) {
        super(context, R.layout.item_attendance_list, attendancePlanEntityList);
    }

    @Override
    protected void convert(ViewHolder holder, AttendancePlanEntity attendancePlanEntity, int position) {
        Context context = holder.getConvertView().getContext();

        TextView tvPlanName = holder.getView(R.id.tv_plan_name);
        TextView tvPlanTime = holder.getView(R.id.tv_plan_time);
        RecyclerView rvAddress = holder.getView(R.id.rv_address);
        LinearLayout llContent = holder.getView(R.id.ll_content);
        LinearLayout llDes = holder.getView(R.id.ll_des);
        LinearLayout llRoot = holder.getView(R.id.ll_root);
        TextView tvJoinPlan = holder.getView(R.id.tv_join_plan);
        ImageView ivArrow = holder.getView(R.id.iv_arrow);

        // Both the visibility and the arrow state are derived from isSelect on each bind, so a
        // recycled row always matches its own plan.
        llDes.setVisibility(attendancePlanEntity.isSelect ? View.VISIBLE :View.GONE);
        ivArrow.setSelected(attendancePlanEntity.isSelect);
        // A fresh nested adapter and layout manager are built on every bind, so a recycled row
        // never shows the previous plan's addresses.
        itemAddressAdapter = new AttendanceItemAddressAdapter(context,new ArrayList<AddressEntity>());
        // Gson reads positions as a JSON array of AddressEntity objects, for example
        // [{"name":"x"}] gives a one-item list.
        List<AddressEntity> addressEntityList = new Gson().fromJson(attendancePlanEntity.positions, new TypeToken<List<AddressEntity>>(){}.getType());
        itemAddressAdapter.setData(addressEntityList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAddress.setLayoutManager(linearLayoutManager);
        rvAddress.setAdapter(itemAddressAdapter);

        tvPlanName.setText(attendancePlanEntity.name);
        // Inserts startTime and endTime into a fixed template with a label before each. For
        // example, 09:00 and 18:00 fill the first and second %s in that order.
        tvPlanTime.setText(String.format("上班时间　%s      下班时间　%s",attendancePlanEntity.startTime,attendancePlanEntity.endTime));
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mutates the entity held in the adapter's list, so the new state survives
                // rebinds. notifyDataSetChanged then rebinds every row, not just this one.
                attendancePlanEntity.isSelect = !attendancePlanEntity.isSelect;
                notifyDataSetChanged();
            }
        });
        // Routes taps on tv_join_plan to the listener held by the base adapter, which can then act
        // on this position.
        holder.setOnItemChildClickListener(R.id.tv_join_plan,onItemChildClickListener);

    }
}
