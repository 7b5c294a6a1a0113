/*
 * A TextureView that takes a width-to-height ratio and measures itself to the largest size of that
 * ratio that fits inside the space its parent offers. Until a nonzero ratio is set, it takes the
 * full offered size.
 */
package com.meltavan.hbhx.basicsui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {

    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置宽高比（高宽比也行）
     *
     * @param width  相机画面宽度 如1280
     * @param height 相机画面高度 如720
     */
    public void setAspectRatio(int width, int height) {
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        ratioWidth = width;
        ratioHeight = height;
        // requestLayout makes onMeasure run again with the new ratio. Zero for either side brings
        // back the full-size behaviour.
        requestLayout();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Compares the offered width with the width the ratio needs at full height. For
            // 1280:720 inside 1080x1920, 1920*1280/720 is 3413, so width wins and the height
            // becomes 1080*720/1280, truncated to 607.
            if (width < height * ratioWidth / ratioHeight) {
                setMeasuredDimension(width, width * ratioHeight / ratioWidth);
            } else {
                setMeasuredDimension(height * ratioWidth / ratioHeight, height);
            }
        }
    }
}
