/*
 * Lists map POI results with their title and snippet. A check icon marks the row whose POI id
 * equals the id of the item passed in at construction.
 */
package com.meltavan.isme.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.isme.R;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class AttendanceOutSelectAdapter extends CommonAdapter<PoiItem> {

    /**
     * Matched by POI id, not by reference, so an equal result from a new list still shows as
     * selected. getPoiId is called on it on every bind, so it must not be null.
     */
    private PoiItem selectedItem;

    public AttendanceOutSelectAdapter(Context context,List<PoiItem> poiItemList,PoiItem selectedItem) {
        super(context, R.layout.item_attendance_out_select, poiItemList);
        this.selectedItem = selectedItem;
    }

    @Override
    protected void convert(ViewHolder holder, PoiItem poiItem, int position) {
        TextView tvCompany = holder.getView(R.id.tv_company);
        TextView tvAddress = holder.getView(R.id.tv_address);
        ImageView ivSelect = holder.getView(R.id.iv_select);

        tvCompany.setText(poiItem.getTitle());
        tvAddress.setText(poiItem.getSnippet());

        // Visibility is set in both cases, so a recycled row drops any stale check mark.
        ivSelect.setVisibility(poiItem.getPoiId().equals(selectedItem.getPoiId()) ? View.VISIBLE:View.GONE);
    }
}
