/*
 * Draws one home menu entry, a title and an icon, for every item in the list it serves. convert
 * first points the delegate's two view fields at the current row, then fills them.
 */
package com.meltavan.isme.adapter.itemdelegate;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.base.ItemViewDelegate;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.HomeMenuEntity;
import com.meltavan.isme.R;

public class HomeMenuItem implements ItemViewDelegate<HomeMenuEntity> {

    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.iv_img) ImageView ivImg;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_home_menu;
    }

    @Override
    public boolean isForViewType(HomeMenuEntity item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, HomeMenuEntity entity, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        // A null entry leaves the recycled row showing whatever text and image it had before.
        if (entity != null) {
            tvName.setText(entity.title);
            ivImg.setImageResource(entity.img);
        }
    }
}
