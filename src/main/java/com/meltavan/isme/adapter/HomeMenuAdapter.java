/*
 * Adapter for the home-page menu list. It registers one HomeMenuItem delegate, which renders every
 * HomeMenuEntity.
 */
package com.meltavan.isme.adapter;

import com.meltavan.hbhx.basics.util.rvadapter.MultiItemTypeAdapter;
import com.meltavan.hbhx.couple.entity.HomeMenuEntity;
import com.meltavan.isme.adapter.itemdelegate.HomeMenuItem;

/**
 *  主页菜单显示列表
 *
 */
public class HomeMenuAdapter extends MultiItemTypeAdapter<HomeMenuEntity> {

    public HomeMenuAdapter() {
        addItemViewDelegate(new HomeMenuItem());
    }
}
