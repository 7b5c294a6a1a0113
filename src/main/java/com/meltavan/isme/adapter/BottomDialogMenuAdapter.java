/*
 * Displays each menu entity's title text in that entity's own color. On every convert call, the
 * row is bound into the adapter's shared tvTitle field.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.BottomDialogMenuEntity;
import com.meltavan.isme.R;

import java.util.List;

public class BottomDialogMenuAdapter extends CommonAdapter<BottomDialogMenuEntity> {

    public BottomDialogMenuAdapter(Context context,List<BottomDialogMenuEntity> menuEntityList) {
        super(context, R.layout.item_bottom_dialog_menu, menuEntityList);
    }

    @Override
    protected void convert(ViewHolder holder, BottomDialogMenuEntity entity, int position) {
        // Points tvTitle at this row's view before it is styled.
        ButterKnife.bind(this,holder.getConvertView());

        tvTitle.setText(entity.titleName);
        // setTextColor(int) takes a resolved ARGB color, so titleColor must hold a color value,
        // not a resource id.
        tvTitle.setTextColor(entity.titleColor);
    }


    @BindView(R.id.tv_title)
    TextView tvTitle;
}
