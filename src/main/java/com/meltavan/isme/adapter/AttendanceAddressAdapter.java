/*
 * Shows each address entity's name in a single text row. The row's view is bound into the
 * adapter's tvAddress field on every convert call.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.AddressEntity;
import com.meltavan.isme.R;

import java.util.List;

public class AttendanceAddressAdapter extends CommonAdapter<AddressEntity> {

    public AttendanceAddressAdapter(Context context ,List<AddressEntity> addressEntityList) {
        super(context, R.layout.item_attendance_address, addressEntityList);
    }

    @Override
    protected void convert(ViewHolder holder, AddressEntity addressEntity, int position) {
        // Points the shared tvAddress field at this row's view before writing to it. Afterwards
        // the field stays on the last bound row.
        ButterKnife.bind(this,holder.getConvertView());

        tvAddress.setText(addressEntity.name);
    }

    @BindView(R.id.tv_address)
    TextView tvAddress;
}
