/*
 * Adapter for activity entities that inflates item_person_current_active for each row but sets
 * nothing on it, so every row shows the layout exactly as inflated.
 */
package com.meltavan.isme.adapter;

import android.content.Context;

import com.meltavan.hbhx.basics.util.rvadapter.CommonAdapter;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.ActiveEntity;
import com.meltavan.isme.R;

import java.util.List;

/**
 * @describe 用户当前活动 Adapter
 */

public class PersonCurrentActiveAdapter extends CommonAdapter<ActiveEntity> {

    public PersonCurrentActiveAdapter(Context context, List<ActiveEntity> data) {
        super(context, R.layout.item_person_current_active, data);
    }

    /**
     * Empty body: no field of the entity reaches the view.
     */
    @Override
    protected void convert(ViewHolder holder, ActiveEntity activeEntity, int position) {

    }
}
