/*
 * Binds a list of certificate record types to rows inflated from the item_cert_record_type layout.
 * Each row shows only the entry's typeName, written into the tv_type view through the holder.
 */
package com.meltavan.isme.adapter;

import android.content.Context;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.CertRecordTypeEntity;
import com.meltavan.isme.R;

import java.util.List;

public class CertRecordTypeAdapter extends CommonAdapter<CertRecordTypeEntity> {

    public CertRecordTypeAdapter(Context context, List<CertRecordTypeEntity> list) {
        super(context, R.layout.item_cert_record_type, list);
    }

    @Override
    protected void convert(ViewHolder holder, CertRecordTypeEntity entity, int position) {
        holder.setText2(R.id.tv_type, entity.typeName);
    }

}
