/*
 * Shows visitors as a numbered list. Each row gets a one-based index followed by the labelled
 * name, phone number and check-in time from the entity.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.VisitorContactEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 查看访客显示Adapter
 *
 */
public class LookVisitorAdapter extends CommonAdapter<VisitorContactEntity> {

    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_sign_time)
    TextView tvSignTime;

    public LookVisitorAdapter(Context context, List<VisitorContactEntity> data) {
        super(context, R.layout.item_look_visitor, data);
    }

    @Override
    protected void convert(ViewHolder holder, VisitorContactEntity visitorContactEntity, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        // Position is zero-based, so the first row shows 1 and the tenth shows 10.
        tvCount.setText(String.valueOf(position + 1));
        // Each label is a Chinese literal padded with spaces before the value. String.format
        // renders a null field as the text "null".
        tvName.setText(String.format("姓名    %s", visitorContactEntity.userTrueName));
        tvPhone.setText(String.format("手机号    %s", visitorContactEntity.userPhoneNumber));
        tvSignTime.setText(String.format("登记时间    %s", visitorContactEntity.checkInTime));
    }
}
