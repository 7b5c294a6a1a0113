/*
 * Adapter for choosing a person signer: each ContactEntity row shows the contact's name and phone,
 * and sets the select icon's selected state from the item's selected flag.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.ContactEntity;
import com.meltavan.isme.R;

import java.util.List;

public class SelectPersonSignerAdapter extends CommonAdapter<ContactEntity> {

  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_phone)
  TextView tvPhone;
  @BindView(R.id.iv_select)
  ImageView ivSelect;

  public SelectPersonSignerAdapter(Context context, List<ContactEntity> data) {
    super(context, R.layout.item_select_person_signer, data);
  }

  @Override
  protected void convert(ViewHolder holder, ContactEntity item, int position) {
    // Rebinds the adapter's own view fields to this row's view; without it the setters below would
    // write into whichever row was bound before.
    ButterKnife.bind(this, holder.getConvertView());
    tvName.setText(item.contact_name);
    tvPhone.setText(item.contact_phone);
    ivSelect.setSelected(item.selected);
  }
}
