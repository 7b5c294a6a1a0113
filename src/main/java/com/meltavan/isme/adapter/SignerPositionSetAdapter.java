/*
 * Adapter for picking which signer a position belongs to: each SignerInfoEntity row gets a
 * background cycling through ten coloured drawables by position, the enterprise or personal name,
 * and a selection mark. The nested enum pairs each of the ten indexes with a drawable and an
 * "r,g,b" colour string, and its two lookup methods map an index to either one.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.SignerInfoEntity;
import com.meltavan.isme.R;

import java.util.List;

public class SignerPositionSetAdapter extends CommonAdapter<SignerInfoEntity> {
    public enum SignerBackgroundColorEnum {
        COLOR_0(0, R.drawable.ic_signatory_bg0, "45,110,206"),//2d6ece
        COLOR_1(1, R.drawable.ic_signatory_bg1, "51,153,0"),//339900
        COLOR_2(2, R.drawable.ic_signatory_bg2, "190,158,7"),//be9e07
        COLOR_3(3, R.drawable.ic_signatory_bg3, "51,153,204"),//3399cc
        COLOR_4(4, R.drawable.ic_signatory_bg4, "116,51,204"),//7433cc
        COLOR_5(5, R.drawable.ic_signatory_bg5, "204,51,181"),//cc33b5
        COLOR_6(6, R.drawable.ic_signatory_bg6, "200,19,19"),//c81313
        COLOR_7(7, R.drawable.ic_signatory_bg7, "231,137,25"),//e78919
        COLOR_8(8, R.drawable.ic_signatory_bg8, "231,88,25"),//e75819
        COLOR_9(9, R.drawable.ic_signatory_bg9, "13,43,153");//0d2b99

        private int index;
        private int backgroundResId;
        private String colorValue;

        SignerBackgroundColorEnum(int index, int backgroundResId, String colorValue) {
            this.index = index;
            this.backgroundResId = backgroundResId;
            this.colorValue = colorValue;
        }

        public int getIndex() {
            return index;
        }

        public int getBackgroundResId() {
            return backgroundResId;
        }

        public String getColorValue() {
            return colorValue;
        }

        /**
         * Linear search over the ten constants; an index with no match, such as 12 or -1, falls
         * back to the bg1 drawable.
         */
        public static int findBackgroundResId(int index) {
            for (SignerBackgroundColorEnum resId : values()) {
                if (resId.getIndex() == index) {
                    return resId.getBackgroundResId();
                }
            }

            return R.drawable.ic_signatory_bg1;
        }

        /**
         * Same search for the colour string, but an unmatched index falls back to COLOR_0's value,
         * not COLOR_1's.
         */
        public static String findColorValue(int index) {
            for (SignerBackgroundColorEnum resId : values()) {
                if (resId.getIndex() == index) {
                    return resId.getColorValue();
                }
            }

            return COLOR_0.getColorValue();
        }
    }

    @BindView(R.id.ll_item)
    LinearLayout llItem;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_selected)
    ImageView ivSelected;

    public SignerPositionSetAdapter(Context context, List<SignerInfoEntity> datas) {
        super(context, R.layout.item_signer_position_set, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SignerInfoEntity dataBean, int position) {
        ButterKnife.bind(this, holder.getConvertView());
        context2 = holder.getConvertView().getContext();

        // position % 10 keeps the index within 0..9, so position 13 uses COLOR_3's drawable and
        // the palette repeats every ten rows.
        int bgResId = SignerBackgroundColorEnum.findBackgroundResId(position % 10);
        llItem.setBackgroundResource(bgResId);
        // Setting a background resource can apply the drawable's own padding to the view;
        // resetting it to zero afterwards depends on this order.
        llItem.setPadding(0, 0, 0, 0);

        // "0" marks an enterprise signatory; any other value, null included, shows the personal
        // true name.
        if ("0".equals(dataBean.isSignatoryEnterprise)) {
            tvName.setText(dataBean.signatoryEnterpriseName);
        } else {
            tvName.setText(dataBean.signatoryTrueName);
        }

        if (dataBean.isSelected) {
            ivSelected.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mark's space, so names stay aligned whether
            // selected or not.
            ivSelected.setVisibility(View.INVISIBLE);
        }
    }
}
