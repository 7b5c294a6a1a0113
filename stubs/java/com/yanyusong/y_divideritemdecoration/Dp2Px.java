package com.yanyusong.y_divideritemdecoration;

import android.content.Context;

/**
 * Stand-in for Y_DividerItemDecoration's Dp2Px (not served by any registry).
 */
public final class Dp2Px {

    private Dp2Px() {
    }

    /** dp to pixels, rounded to the nearest pixel. */
    public static int convert(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
