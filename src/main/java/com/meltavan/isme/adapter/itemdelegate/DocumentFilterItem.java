/*
 * Renders one filter tag row in a RecyclerView list. The delegate supplies its layout and claims
 * every item. In convert it rebinds its view field to the row's views, then copies the tag's name
 * and selected flag into the label.
 */
package com.meltavan.isme.adapter.itemdelegate;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltavan.hbhx.basics.util.rvadapter.base.BaseItemViewDelegate;
import com.meltavan.hbhx.basics.util.rvadapter.base.ViewHolder;
import com.meltavan.hbhx.couple.entity.DocumentFilterTagEntity;
import com.meltavan.isme.R;

public class DocumentFilterItem extends BaseItemViewDelegate<DocumentFilterTagEntity> {

    private Context context;
    @BindView(R.id.tv_name) TextView tvName;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_document_filter;
    }

    @Override
    public boolean isForViewType(DocumentFilterTagEntity item, int position) {
        // Returns true for any item, so a list holding this delegate routes every tag to this
        // layout.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, DocumentFilterTagEntity entity, int position) {
        context = holder.getConvertView().getContext();
        ButterKnife.bind(this, holder.getConvertView());

        tvName.setSelected(entity.isSelected);
        tvName.setText(entity.name);
    }
}
