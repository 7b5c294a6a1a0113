/*
 * Shows the chosen contacts, one row each, with the contact's trueName and a delete icon. Taps on
 * iv_delete are passed to whatever item-child click listener the adapter holds.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.requestentity.ActiveContactEntity;
import com.meltavan.isme.R;

import java.util.List;

public class CompanyPeopleShowAdapter extends CommonAdapter<ActiveContactEntity> {

    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;

    public CompanyPeopleShowAdapter(Context context, List<ActiveContactEntity> list) {
        super(context, R.layout.item_company_people_show, list);
    }

    @Override
    protected void convert(ViewHolder holder, ActiveContactEntity entity, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        tvName.setText(entity.trueName);
        // The listener is attached on each convert call, so the delete icon of a recycled row
        // reports the row it now shows.
        holder.setOnItemChildClickListener(R.id.iv_delete,getOnItemChildClickListener());
    }
}
