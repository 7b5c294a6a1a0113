/*
 * Shows one company seal row: the seal's name as text, and its picture decoded by BitmapUtil from
 * a Base64 string into the image view. Every item matches this delegate. convert rebinds the view
 * fields to the current row before filling them.
 */
package com.meltavan.isme.adapter.itemdelegate;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.basics.util.rvadapter.base.ItemViewDelegate;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.MyEnterpriseSealEntity;
import com.meltavan.isme.R;

public class MyCompanySealItem implements ItemViewDelegate<MyEnterpriseSealEntity> {

    @BindView(R.id.tv_company_name) TextView tvCompanyName;
    @BindView(R.id.iv_seal) ImageView ivSeal;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_my_company_seal;
    }

    @Override
    public boolean isForViewType(MyEnterpriseSealEntity item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, MyEnterpriseSealEntity entity, int position) {
        ButterKnife.bind(this, holder.getConvertView());

        tvCompanyName.setText(entity.sealName);

        Bitmap bitmap = BitmapUtil.base64ToBitmap(entity.sealPic);
        // When decoding yields null, the image view keeps its previous bitmap, which on a recycled
        // row is the prior seal's picture.
        if (bitmap != null) {
            ivSeal.setImageBitmap(bitmap);
        }
    }
}
