/*
 * ViewPager subclass with no behaviour of its own, offering the constructors used from code and
 * from XML inflation.
 */
package com.evvilio.filepickerlibrary.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 图片预览用的 ViewPager
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
