/*
 * A RelativeLayout that collapses itself to zero height after its first layout, then animates its
 * own height open and shut on toggle. The full height is recorded after the first layout or again
 * by measureContentHeight, and animateHeight animates to it. After the content changes, call
 * measureContentHeight before toggling.
 */
package com.meltavan.hbhx.basicsui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ExpandLayout extends RelativeLayout {

    private int contentHeight;
    private View contentView;
    private boolean expanded;
    private long animationDuration;

    public ExpandLayout(Context context) {
        this(context, null);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // contentView is the layout itself, so every height change resizes this view through its
        // own LayoutParams.
        contentView = this;
        expanded = false;
        animationDuration = 300;
        collapseOnFirstLayout();
    }

    private void collapseOnFirstLayout() {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the first layout, once the measured height is known. If a height is
                // already recorded, the guard skips both recording it and collapsing.
                if (contentHeight <= 0) {
                    contentHeight = contentView.getMeasuredHeight();
                    setViewHeight(contentView, 0);
                }
            }
        });
    }

    public void setAnimationDuration(long duration) {
        this.animationDuration = duration;
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.requestLayout();
    }

    public void measureContentHeight() {
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // An exact current width with an unspecified height gives the children's full
                // natural height, even while the layout is held smaller.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(contentView.getWidth(), View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                contentView.measure(widthSpec, heightSpec);
                contentHeight = contentView.getMeasuredHeight();
                contentView.requestLayout();
            }
        });
    }

    private void animateHeight(long duration) {
        ValueAnimator va;

        if (expanded) {
            va = ValueAnimator.ofFloat(0, contentHeight);
        } else {
            va = ValueAnimator.ofFloat(contentHeight, 0);
        }

        // Expanding waits half the duration, then grows over the other half. Collapsing shrinks
        // over the whole duration. With the default 300 ms, an expand runs from 150 to 300 ms.
        va.setDuration(expanded ? duration / 2 : duration);
        va.setStartDelay(expanded ? duration / 2 : 0);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final float value = (Float) animation.getAnimatedValue();
                setViewHeight(contentView, (int) value);
            }
        });
        va.start();
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void collapse() {
        expanded = false;
        animateHeight(animationDuration);
    }

    private void expand() {
        expanded = true;
        animateHeight(animationDuration);
    }

    /**
     * expanded is flipped before animating, so it holds the target state, not the current height.
     */
    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }
}
