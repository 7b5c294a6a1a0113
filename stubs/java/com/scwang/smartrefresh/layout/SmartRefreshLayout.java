package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout; only 2.x, an AndroidX
 * library under other packages, is served). A FrameLayout around one content view: pulling the
 * content down past the header's height refreshes, pulling it up past the footer's height (or
 * scrolling it to its end, with auto load-more on) loads more. The header and footer come from the
 * default creators, or are children that implement RefreshHeader / RefreshFooter.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    /**
     * With no creator set, header and footer stay null here, whereas the library falls back to
     * default creators that build a header and footer of its own.
     */
    private static DefaultRefreshHeaderCreater headerCreater;
    private static DefaultRefreshFooterCreater footerCreater;

    private final int touchSlop;
    private final int minTrigger;
    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private boolean prepared;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableAutoLoadmore = true;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private int state = STATE_NONE;
    /** Pixels the content is moved down (positive) or up (negative). */
    private float offset;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragging;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (enableAutoLoadmore && enableLoadmore && state == STATE_NONE && content != null
                    && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
                startLoadmore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        headerCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        footerCreater = creater;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        prepare();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        prepare();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    private void prepare() {
        if (prepared) {
            return;
        }
        prepared = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null && headerCreater != null) {
            header = headerCreater.createRefreshHeader(getContext(), this);
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        if (footer == null && footerCreater != null) {
            footer = footerCreater.createRefreshFooter(getContext(), this);
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        moveTo(offset);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveTo(offset);
    }

    private int headerHeight() {
        return Math.max(minTrigger, header == null ? 0 : header.getView().getHeight());
    }

    private int footerHeight() {
        return Math.max(minTrigger, footer == null ? 0 : footer.getView().getHeight());
    }

    /**
     * Puts the content, header and footer at the offset at once, while the library animates these
     * moves, including the rebound after release and the opening on autoRefresh.
     */
    private void moveTo(float to) {
        offset = to;
        if (content != null) {
            content.setTranslationY(to);
        }
        if (header != null) {
            View view = header.getView();
            view.setTranslationY(to - view.getHeight());
        }
        if (footer != null) {
            View view = footer.getView();
            view.setTranslationY(to + view.getHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state != STATE_NONE || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                    dragging = 1;
                } else if (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) {
                    dragging = -1;
                }
                return dragging != 0;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger's travel, as a resistance.
                float pulled = (ev.getY() - downY) / 2;
                // Only the translation follows the finger here: the header and footer get none of
                // the pull-progress or state-change callbacks that the library sends during a
                // drag.
                moveTo(dragging > 0 ? Math.max(0, pulled) : Math.min(0, pulled));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging > 0 && offset >= headerHeight()) {
                    startRefresh();
                } else if (dragging < 0 && -offset >= footerHeight()) {
                    startLoadmore();
                } else {
                    moveTo(0);
                }
                dragging = 0;
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        int height = headerHeight();
        moveTo(height);
        if (header != null) {
            header.onStartAnimator(this, height, 0);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        state = STATE_LOADING;
        int height = footerHeight();
        moveTo(-height);
        if (footer != null) {
            footer.onStartAnimator(this, height, 0);
        }
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }

    /** Lets the header or footer show its end state for the time it asks, then closes it. */
    private void finish(final int finishing, final boolean success, int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != finishing) {
                    return;
                }
                int stay = 0;
                if (finishing == STATE_REFRESHING && header != null) {
                    stay = header.onFinish(SmartRefreshLayout.this, success);
                } else if (finishing == STATE_LOADING && footer != null) {
                    stay = footer.onFinish(SmartRefreshLayout.this, success);
                }
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        state = STATE_NONE;
                        moveTo(0);
                    }
                }, Math.max(0, stay));
            }
        }, Math.max(0, delayed));
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed, boolean success) {
        finish(STATE_REFRESHING, success, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed, boolean success) {
        finish(STATE_LOADING, success, delayed);
        return this;
    }

    /** Refreshes as if pulled, once the layout is idle; false when refreshing is off or busy. */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != STATE_NONE) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_NONE) {
                    prepare();
                    startRefresh();
                }
            }
        });
        return true;
    }
}
