/*
 * Binds menu entries to rows, each showing an image resource and a title. Butter Knife re-points
 * the adapter's annotated fields at the current row's views on every bind.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.MineMenuEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * @describe "我的" 相关功能界面的 Adapter
 */

public class MineMenuAdapter extends CommonAdapter<MineMenuEntity> {

    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    public MineMenuAdapter(Context context, List<MineMenuEntity> mDatas) {
        super(context, R.layout.item_mine_menu, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, MineMenuEntity mineMenuEntity, int position) {
        // Must come first: the fields refer to whichever row was bound last, so they are valid
        // only inside this call.
        ButterKnife.bind(this, holder.getConvertView());
        ivMenu.setImageResource(mineMenuEntity.img);
        tvTitle.setText(mineMenuEntity.title);
    }
}
