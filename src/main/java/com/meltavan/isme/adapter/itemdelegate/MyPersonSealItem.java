/*
 * Renders a personal seal row in one of two forms: an "add" placeholder, or the seal details with
 * its picture. convert rebinds the five view fields to the current row and picks the form from
 * isAdd. It then shows either the default marker or the operation area from isDefault, and finally
 * decodes the Base64 seal picture.
 */
package com.meltavan.isme.adapter.itemdelegate;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.basics.util.rvadapter.base.ItemViewDelegate;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.MyPersonSealEntity;
import com.meltavan.isme.R;

public class MyPersonSealItem implements ItemViewDelegate<MyPersonSealEntity> {

    /**
     * Compared against entity.isDefault: "1" shows tvDefault and hides llOperate, and "2" does the
     * reverse.
     */
    public static final String STATUS_DEFAULT = "1";    // 默认印章
    public static final String STATUS_NOT_DEFAULT = "2";    // 非默认印章

    @BindView(R.id.ll_add_seal) LinearLayout llAddSeal;
    @BindView(R.id.ll_seal_detail) LinearLayout llSealDetail;
    @BindView(R.id.ll_operate) LinearLayout llOperate;
    @BindView(R.id.tv_default) TextView tvDefault;
    @BindView(R.id.iv_seal) ImageView ivSeal;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_my_person_seal;
    }

    @Override
    public boolean isForViewType(MyPersonSealEntity item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, MyPersonSealEntity entity, int position) {
        ButterKnife.bind(this, holder.getConvertView());

        // Exactly one of llAddSeal and llSealDetail is visible after this block.
        if (entity.isAdd) {
            llAddSeal.setVisibility(View.VISIBLE);
            llSealDetail.setVisibility(View.GONE);
        } else {
            llAddSeal.setVisibility(View.GONE);
            llSealDetail.setVisibility(View.VISIBLE);
        }

        // For any other isDefault value, including null, both views keep the visibility left from
        // the row's last use.
        if (STATUS_DEFAULT.equals(entity.isDefault)) {
            tvDefault.setVisibility(View.VISIBLE);
            llOperate.setVisibility(View.GONE);
        } else if (STATUS_NOT_DEFAULT.equals(entity.isDefault)) {
            tvDefault.setVisibility(View.GONE);
            llOperate.setVisibility(View.VISIBLE);
        }

        Bitmap bitmap = BitmapUtil.base64ToBitmap(entity.sealPic);
        if (bitmap != null) {
            ivSeal.setImageBitmap(bitmap);
        }
    }
}
