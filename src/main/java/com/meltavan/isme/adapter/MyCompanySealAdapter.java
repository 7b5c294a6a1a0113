/*
 * Adapter for enterprise seal entities whose rows are drawn by MyCompanySealItem, registered as
 * its only item view delegate in the no-argument constructor.
 */
package com.meltavan.isme.adapter;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.MyEnterpriseSealEntity;
import com.meltavan.isme.adapter.itemdelegate.MyCompanySealItem;

/**
 * 查询我的企业印章
 */
public class MyCompanySealAdapter extends MultiItemTypeAdapter<MyEnterpriseSealEntity> {

    public MyCompanySealAdapter() {
        addItemViewDelegate(new MyCompanySealItem());
    }

}
