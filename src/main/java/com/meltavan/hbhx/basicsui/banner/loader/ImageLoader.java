/*
 * An abstract hook for showing a banner image: path is an untyped source that each subclass
 * interprets when filling the ImageView.
 */
package com.meltavan.hbhx.basicsui.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 轮播图图片加载器：把path指向的图片显示到imageView
 */
public abstract class ImageLoader implements Serializable {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
