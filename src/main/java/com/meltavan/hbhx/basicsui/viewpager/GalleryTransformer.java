/*
 * Shrinks and fades pages as they move away from the centre, and raises the centred page above its
 * neighbours.
 */
package com.meltavan.hbhx.basicsui.viewpager;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;

public class GalleryTransformer implements ViewPager.PageTransformer {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void transformPage(View view, float position) {

        // Scale and alpha fall linearly from 1 at position 0 to 0.5 at position 1 or -1. Pages
        // within a quarter page of the centre get elevation 1.
        final float scale = 1f - Math.abs(position) * 0.5f;
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(scale);
        view.setPivotX((1 - position - (position > 0 ? 1 : -1) * .75f) * view.getWidth() * .5f);
        view.setElevation((position > -.25 && position < .25) ? 1f : 0f);

    }
}
