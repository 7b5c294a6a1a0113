/*
 * Shows each banner item by casting its path to an int resource id and setting it as the ImageView
 * background.
 */
package com.meltavan.hbhx.couple.util;

import android.content.Context;
import android.widget.ImageView;

import com.meltavan.hbhx.basicsui.banner.loader.ImageLoader;

/**
 * 轮播图加载
 *
 */
public class GlideImageLoader extends ImageLoader {

    private static final long serialVersionUID = 3617293058663314888L;

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setBackgroundResource((int) path);
    }


}
