/*
 * Binds a list of strings into recycler rows, styling the first three rows at 14sp bold and every
 * later row with the text size and typeface that the row view had when this adapter first bound
 * any row.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.isme.R;

import java.util.List;

public class ActiveSignDetailAdapter extends CommonAdapter<String> {

    /**
     * Pixel text size captured from the first bound view; the value -1 marks it as not yet
     * captured.
     */
    private float defaultTextSize = -1f;
    private Typeface defaultTypeface;


    public ActiveSignDetailAdapter(Context context,List<String> stringList) {
        super(context, R.layout.item_active_sign_detail, stringList);

    }

    @Override
    protected void convert(ViewHolder holder, String string, int position) {
        Context context = holder.getConvertView().getContext();
        TextView tvContent = holder.getView(R.id.tv_content);
        // Captured only once, so that rows recycled from the top three can be put back to the
        // layout's own style.
        if (defaultTextSize < 0) {
            defaultTextSize = tvContent.getTextSize();
            defaultTypeface = tvContent.getTypeface();
        }
        tvContent.setText(string);
        if (position < 3) {
            // The one-argument setTextSize reads 14 as sp. The restore below passes pixels,
            // because getTextSize returned pixels.
            tvContent.setTextSize(14.0f);
            tvContent.setTypeface(null, Typeface.BOLD);
        } else {
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            tvContent.setTypeface(defaultTypeface);
        }
    }
}
