/*
 * Adapter that shows each personal seal as an image decoded from its Base64 sealPic, plus a
 * default badge. The view fields live on the adapter itself and are rebound to the current row's
 * view at the start of every convert call, so they point at whichever row was bound last.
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
import com.meltavan.hbhx.couple.entity.MyPersonSealEntity;
import com.meltavan.isme.R;

import java.util.List;

public class SelectPersonSealAdapter extends CommonAdapter<MyPersonSealEntity> {

  @BindView(R.id.iv_seal)
  ImageView ivSeal;
  @BindView(R.id.tv_default)
  TextView tvDefault;

  public static final String DEFAULT_VALUE = "1";
  public static final String NOT_DEFAULT_VALUE = "2";

  public SelectPersonSealAdapter(Context context, List<MyPersonSealEntity> data) {
    super(context, R.layout.item_select_person_seal, data);
  }

  @Override
  protected void convert(ViewHolder holder, MyPersonSealEntity item, int position) {
    ButterKnife.bind(this, holder.getConvertView());
    // Only "1" shows the badge and only "2" hides it; any other isDefault value, null included,
    // leaves the badge as the reused row last had it.
    if (DEFAULT_VALUE.equals(item.isDefault)) {
      tvDefault.setVisibility(View.VISIBLE);
    } else if (NOT_DEFAULT_VALUE.equals(item.isDefault)) {
      tvDefault.setVisibility(View.GONE);
    }

    Bitmap bitmap = BitmapUtil.base64ToBitmap(item.sealPic);

    // A failed decode leaves the image view as it was rather than clearing it.
    if(null != bitmap) {
      ivSeal.setImageBitmap(bitmap);
    }
  }
}
