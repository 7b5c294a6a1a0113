/*
 * Adapter for personal seal entities; the constructor registers MyPersonSealItem as its only item
 * view delegate, and that delegate draws the rows.
 */
package com.meltavan.isme.adapter;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.MyPersonSealEntity;
import com.meltavan.isme.adapter.itemdelegate.MyPersonSealItem;

public class MyPersonSealAdapter extends MultiItemTypeAdapter<MyPersonSealEntity> {

    public MyPersonSealAdapter() {
        addItemViewDelegate(new MyPersonSealItem());
    }
}
