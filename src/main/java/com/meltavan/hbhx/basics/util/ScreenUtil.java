/*
 * Converts dp to pixels for the given context's display density.
 */
package com.meltavan.hbhx.basics.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtil {

    /**
     * dp转px，不取整
     */
    public static float dp2px(Context context, int dp) {
        // Scales by density, so 10 dp at density 2.0 gives 20.0f.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
