/*
 * Pager adapter showing one image per page. Each page is a new ImageView that is added to the
 * container and filled by Glide from the path at that position. The pager removes it again when it
 * destroys the page.
 */
package com.evvilio.filepickerlibrary.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 图片预览的页面适配器，每页一张本地图片
 */
public class PhotoAdapter extends PagerAdapter {

    private final List<String> pictures;
    private final Context context;

    public PhotoAdapter(List<String> pictures, Context context) {
        this.pictures = pictures;
        this.context = context;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page object, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide loads asynchronously, so the view is added empty and shows the picture once
        // loading ends.
        Glide.with(context).load(pictures.get(position)).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
