/*
 * Lists address names and shows a spacer view on every row except position 0, which separates each
 * later item from the one before it.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.AddressEntity;
import com.meltavan.isme.R;

import java.util.List;

public class AttendanceItemAddressAdapter extends CommonAdapter<AddressEntity> {

    public AttendanceItemAddressAdapter(Context context,List<AddressEntity> addressEntityList) {
        super(context, R.layout.item_attendance_item_address, addressEntityList);
    }

    @Override
    protected void convert(ViewHolder holder, AddressEntity addressEntity, int position) {
        // Rebinds tvAddress and viewSpace to this row before they are used.
        ButterKnife.bind(this,holder.getConvertView());
        // Both branches set visibility explicitly. Without the else, a recycled holder that once
        // sat at a later position would keep its spacer visible at position 0.
        if (position > 0) {
            viewSpace.setVisibility(View.VISIBLE);
        }else {
            viewSpace.setVisibility(View.GONE);
        }

        tvAddress.setText(addressEntity.name);
    }

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.view_space)
    View viewSpace;
}
