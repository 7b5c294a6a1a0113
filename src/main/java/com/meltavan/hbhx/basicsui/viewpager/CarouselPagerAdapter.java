/*
 * A pager adapter that fakes endless paging by reporting many copies of the real items and mapping
 * each page back to a real index. finishUpdate moves the given pager off the first and last pages
 * without animation.
 */
package com.meltavan.hbhx.basicsui.viewpager;

import android.support.annotation.IntRange;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class CarouselPagerAdapter<V extends CarouselViewPager> extends PagerAdapter {

    /**
     * 列表项乘数
     */
    private static final int LOOP_MULTIPLIER = 1000;
    /**
     * 轮播页载体
     */
    private V viewPager;

    /**
     * 构造器
     *
     * @param viewPager 轮播页载体
     */
    public CarouselPagerAdapter(V viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public final int getCount() {
        long count = getRealCount();
        // With zero or one item the count is reported as is, so a single page does not loop. With
        // 5 items there are 5000 pages.
        if (count > 1) {
            count = getRealCount() * LOOP_MULTIPLIER;
            count = count > Integer.MAX_VALUE ? Integer.MAX_VALUE : count;
        }
        return (int) count;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 创建一个子对象(子界面等)
     *
     * @param container 容器
     * @param position  在轮播项目中的位置
     */
    public abstract Object createItem(ViewGroup container, int position);

    /**
     * 获得轮播项的真实数量
     */
    @IntRange(from = 0)
    public abstract int getRealCount();

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // With 5 items, page 5003 asks for item 3. createItem must add a View to container and
        // return it, because destroyItem casts the object to View.
        return createItem(container, position % getRealCount());
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        if (getCount() > 1) {
            int position = viewPager.getCurrentItem();
            // With 5 items, page 0 jumps to page 5 and page 4999 jumps to page 4. Each shows the
            // same item it replaces, so the jump cannot be seen.
            if (position == 0) {
                position = getRealCount();
                viewPager.setCurrentItem(position, false);
            } else if (position == getCount() - 1) {
                position = getRealCount() - 1;
                viewPager.setCurrentItem(position, false);
            }
        }
    }
}
