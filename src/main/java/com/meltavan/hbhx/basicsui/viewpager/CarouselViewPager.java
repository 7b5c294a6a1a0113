/*
 * A ViewPager that advances one page every timeOut seconds while attached, skips advancing while a
 * finger is down, and reports a tap that never moved as a pager click. startAutoScroll creates a
 * single-thread scheduler and onDetachedFromWindow shuts it down. Each tick posts the page change
 * to the view's thread. Auto-scroll starts only after setHasData(true), and a pause or stop
 * lifeCycle ends the scheduler at its next tick.
 */
package com.meltavan.hbhx.basicsui.viewpager;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CarouselViewPager extends ViewPager {

    private float downX;
    private boolean hasData;
    private boolean touchMoved;
    private float downY;
    /**
     * Written by touch events and read on the scheduler thread to skip ticks while the user is
     * touching.
     */
    private boolean touching = false;
    /**
     * The interval in seconds. It is converted to milliseconds when scheduling, and a change
     * applies only at the next startAutoScroll.
     */
    private int timeOut = 2;
    @LifeCycle
    private int lifeCycle = LIFE_CYCLE_AUTO;
    private ScheduledExecutorService scheduler;
    private OnPagerClickListener clickListener;

    public static final int LIFE_CYCLE_AUTO = 0;
    public static final int LIFE_CYCLE_PAUSE = 1;
    public static final int LIFE_CYCLE_STOP = 2;

    public void setLifeCycle(@LifeCycle int lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    /**
     * 轮播页生命周期注解
     */
    @IntDef({LIFE_CYCLE_AUTO, LIFE_CYCLE_PAUSE, LIFE_CYCLE_STOP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LifeCycle {
    }

    public CarouselViewPager(Context context) {
        super(context);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // ACTION_DOWN falls through into the move case, so the down event itself sets touching
            // and measures a zero offset.
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
            case MotionEvent.ACTION_MOVE:
                float mOffsetX = event.getRawX() - downX;
                float mOffsetY = event.getRawY() - downY;
                // downX and downY are set only on ACTION_DOWN, so this compares each move with
                // the start of the gesture.
                if (Math.abs(mOffsetX) > 2 || Math.abs(mOffsetY) > 2) {
                    touchMoved = true;
                }
                touching = true;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // A lifted gesture that never moves over 2 px from its start counts as a click.
                if (event.getAction() == MotionEvent.ACTION_UP && !touchMoved && clickListener != null) {
                    clickListener.onPagerClick();
                } else {
                    // A cancel, a moved gesture, or a tap with no listener clears touchMoved for
                    // the next gesture.
                    touchMoved = false;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnPagerClickListener(OnPagerClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnPagerClickListener {
        /**
         * 点击响应
         */
        void onPagerClick();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();     //自动滚动
    }

    /**
     * 开启自动滚动
     */
    public void startAutoScroll() {
        // Stopping first means repeated calls leave only one scheduler running.
        if (hasData) {
            stopAutoScroll();  //轮播开始前，停止之前轮播
            final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            scheduler = executor;
            scheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // Runs every timeOut seconds, starting at once. In auto mode it skips while
                    // the pager is touched or has one page or fewer. Pause and stop both shut the
                    // executor down, so scrolling resumes only through a new startAutoScroll.
                    switch (lifeCycle) {
                        case LIFE_CYCLE_AUTO:
                            if (!touching && getAdapter() != null && getAdapter().getCount() > 1) {
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        setCurrentItem(getCurrentItem() + 1);
                                    }
                                });
                            }
                            break;
                        case LIFE_CYCLE_PAUSE:
                            executor.shutdown();
                            break;
                        case LIFE_CYCLE_STOP:
                            executor.shutdown();
                            break;
                    }
                }
            }, 0, timeOut * 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 外部setData
     *
     * @param hasData 是否有数据
     */
    public void setHasData(boolean hasData) {
        // Only stores the flag. It takes effect at the next startAutoScroll, such as the one made
        // on attach.
        this.hasData = hasData;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();      //轮播停止
    }

    /**
     * 停止轮播
     */
    private void stopAutoScroll() {
        // Clearing the field makes a later startAutoScroll build a fresh executor.
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
        scheduler = null;
    }
}
