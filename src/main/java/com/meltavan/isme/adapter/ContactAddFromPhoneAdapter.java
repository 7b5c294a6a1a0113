/*
 * Lists phone-book contacts, each with a name, a number and an add button. The button's selected
 * state and its label follow the entity's selected flag. Views are fetched from the holder for
 * each row rather than bound with ButterKnife.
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
 * 手机通讯录添加
 */
public class ContactAddFromPhoneAdapter extends CommonAdapter<ContactEntity>{


    /**
     * Keeps the context passed to the constructor so convert can look up the "added" and "add"
     * strings.
     */
    private Context context3;

    public ContactAddFromPhoneAdapter(Context context, List<ContactEntity> list) {
        super(context, R.layout.item_contact_add_from_phone, list);
        context3 = context;
    }

    @Override
    protected void convert(ViewHolder holder,ContactEntity entity, int position) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvPhone = (TextView) holder.getView(R.id.tv_phone);
        TextView tvAdd = (TextView) holder.getView(R.id.tv_add);

        // convert only reads entity.selected, so the button's state changes only once that flag
        // changes and the row is bound again.
        holder.setOnItemChildClickListener(R.id.tv_add,getOnItemChildClickListener());

        tvName.setText(entity.contact_name);
        tvPhone.setText(entity.contact_phone);
        tvAdd.setSelected(entity.selected);
        // selected true shows the have_add string and false shows the add string, matching the
        // selected state set just above.
        tvAdd.setText(entity.selected ? context3.getString(R.string.have_add) : context3.getString(R.string.add));
    }
}
