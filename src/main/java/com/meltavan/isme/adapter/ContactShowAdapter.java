/*
 * Shows contacts without any actions: each row gets the contact name and phone number, and no
 * click handling is attached.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.ContactEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 通讯录显示
 */
public class ContactShowAdapter extends CommonAdapter<ContactEntity>{


    public ContactShowAdapter(Context context, List<ContactEntity> list) {
        super(context, R.layout.item_contact_show, list);
    }

    @Override
    protected void convert(ViewHolder holder,ContactEntity entity, int position) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        // The phone number goes into the view with id tv_number, held here in a local named
        // tvPhone.
        TextView tvPhone = (TextView) holder.getView(R.id.tv_number);


        tvName.setText(entity.contact_name);
        tvPhone.setText(entity.contact_phone);
    }
}
