/*
 * Adapter for the filter tags on the document search page. It registers a single
 * DocumentFilterItem delegate, which renders every tag.
 */
package com.meltavan.isme.adapter;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.DocumentFilterTagEntity;
import com.meltavan.isme.adapter.itemdelegate.DocumentFilterItem;

/**
 * 检索文件页筛选条件adapter
 */
public class DocumentFilterAdapter extends MultiItemTypeAdapter<DocumentFilterTagEntity> {

    public DocumentFilterAdapter() {
        addItemViewDelegate(new DocumentFilterItem());
    }
}
