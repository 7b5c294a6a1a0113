/*
 * Shows certificate usage records, one item_cert_record row per record. Each row gets the record's
 * use date as given and a label for its use_category code.
 */
package com.meltavan.isme.adapter;

import android.content.Context;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.apientity.CertRecordEnum;
import com.meltavan.hbhx.couple.entity.CertRecordEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 证书使用记录适配器
 */
public class CertUseRecordAdapter extends CommonAdapter<CertRecordEntity.CertRecord> {

    public CertUseRecordAdapter(Context context, List<CertRecordEntity.CertRecord> list) {
        super(context, R.layout.item_cert_record, list);
    }

    @Override
    protected void convert(ViewHolder holder, CertRecordEntity.CertRecord entity, int position) {
        // The date string goes in unformatted; the type column shows the name
        // CertRecordEnum.getRecordName returns for the category code, not the raw code.
        holder.setText2(R.id.tv_date, entity.use_date)
                .setText2(R.id.tv_type, CertRecordEnum.getRecordName(entity.use_category));
    }

}
