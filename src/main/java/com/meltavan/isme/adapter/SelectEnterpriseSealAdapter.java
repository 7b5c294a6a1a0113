/*
 * Shows enterprise seals for selection: each row gets the seal name, a default tag and an image
 * decoded from Base64 text. Butter Knife re-points the adapter fields at the current row on each
 * bind.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.BitmapUtil;
import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.MyEnterpriseSealEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * 选择企业印章
 */
public class SelectEnterpriseSealAdapter extends CommonAdapter<MyEnterpriseSealEntity> {

    /**
     * Flag values that are compared against the entity's isDefault string.
     */
    public static final String DEFAULT_FLAG_YES = "1";
    public static final String DEFAULT_FLAG_NO = "2";

    @BindView(R.id.iv_seal)
    ImageView ivSeal;
    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.tv_name)
    TextView tvName;

    public SelectEnterpriseSealAdapter(Context context, List<MyEnterpriseSealEntity> mDatas) {
        super(context, R.layout.item_select_enterprise_seal, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, MyEnterpriseSealEntity myEnterpriseSealEntity, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        // Only an isDefault of "1" shows the tag; "2", null or any other value hides it.
        tvDefault.setVisibility(DEFAULT_FLAG_YES.equals(myEnterpriseSealEntity.isDefault) ? View.VISIBLE : View.GONE);
        tvName.setText(myEnterpriseSealEntity.sealName);

        // When decoding yields null, the image view is not touched for this row.
        Bitmap bitmap = BitmapUtil.base64ToBitmap(myEnterpriseSealEntity.sealPic);
        if (bitmap != null) {
            ivSeal.setImageBitmap(bitmap);
        }
    }
}
