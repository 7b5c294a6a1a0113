/*
 * Lists bank entries by their short name: it inflates item_select_bank for each row and writes the
 * trimmed name into the tv_bank_name view through the holder.
 */
package com.meltavan.isme.adapter;

import android.content.Context;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.SelectBankEntity;
import com.meltavan.isme.R;

import java.util.List;

public class SelectBankAdapter extends CommonAdapter<SelectBankEntity.BankEntity> {

    public SelectBankAdapter(Context context, List<SelectBankEntity.BankEntity> datas) {
        super(context, R.layout.item_select_bank, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SelectBankEntity.BankEntity bankEntity, int position) {
        // trim drops leading and trailing whitespace from the name before it is shown.
        holder.setText2(R.id.tv_bank_name, bankEntity.bank_shortname.trim());
    }
}
