/*
 * A RecyclerView decoration that draws sticky group headers from a parallel data list indexed by
 * layout position. getItemOffsets reserves titleHeight above each row that starts a group, and
 * onDraw paints that group's header into the gap beneath the rows. onDrawOver paints the current
 * group's header over the rows, pinned to the top padding. getItemOffsets, onDraw and onDrawOver
 * all test with startsGroup, so the reserved gaps, the drawn headers and the push-up agree on
 * where groups begin.
 */
package com.meltavan.hbhx.basicsui.superdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

/**
 * 分组标题的ItemDecoration：每组第一条上方画标题，列表顶部悬停当前组的标题，
 * 下一组标题到达时把它顶上去。数据顺序须与adapter一致。
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    /**
     * Must match the adapter's list in order and size; a position outside it gets no header.
     */
    private List<? extends ISuspensionInterface> data;
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private int titleHeight;
    private int titlePaddingLeft;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> data) {
        this.data = data;
        // Defaults are a 30 dp header height, a 10 dp left text inset and 16 sp text, each
        // converted for the screen density.
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        titlePaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        textPaint.setColor(0xFF919191);
        bgPaint.setColor(0xFFEEEEEE);
    }

    public void setData(List<? extends ISuspensionInterface> data) {
        this.data = data;
    }

    public SuspensionDecoration setTitleFontColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    public SuspensionDecoration setTitleBgColor(int color) {
        bgPaint.setColor(color);
        return this;
    }

    public SuspensionDecoration setTitlePaddingLeft(int paddingLeft) {
        titlePaddingLeft = paddingLeft;
        return this;
    }

    public SuspensionDecoration setTitleHeight(int height) {
        titleHeight = height;
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int size) {
        textPaint.setTextSize(size);
        return this;
    }

    /**
     * 第一条或与上一条的标签不同的条目开始一个新组
     */
    private boolean startsGroup(int position) {
        // Positions out of range, including NO_POSITION (-1) for views being removed, never start
        // a group.
        if (data == null || position < 0 || position >= data.size()) {
            return false;
        }
        ISuspensionInterface item = data.get(position);
        // An item whose isShowSuspension is false never gets a header, even if its tag differs
        // from the previous item's.
        if (!item.isShowSuspension()) {
            return false;
        }
        // Tags are compared with equals, so the checked item's tag must not be null; tags A, A, B
        // start groups at positions 0 and 2.
        return position == 0 || !item.getSuspensionTag().equals(data.get(position - 1).getSuspensionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Only the top offset is set, and the other sides stay 0.
        outRect.set(0, startsGroup(position) ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (startsGroup(position)) {
                // The header fills the gap reserved by getItemOffsets, directly above the child's
                // top margin.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - titleHeight, bottom, data.get(position).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDrawOver runs after the children are drawn, so this header covers whatever row is
        // scrolled under the top.
        if (parent.getChildCount() == 0 || data == null) {
            return;
        }
        // Child 0 is taken as the topmost row, and the pinned header shows its group.
        View first = parent.getChildAt(0);
        int position = ((RecyclerView.LayoutParams) first.getLayoutParams()).getViewLayoutPosition();
        // A row that opts out of headers gets no pinned header.
        if (position < 0 || position >= data.size() || !data.get(position).isShowSuspension()) {
            return;
        }
        int top = parent.getPaddingTop();
        // 下一条开始新组且本条即将滚出时，悬停标题随本条底边上移
        if (startsGroup(position + 1) && first.getBottom() < top + titleHeight) {
            // For example, with a header height of 90 and top padding of 0, a first row whose
            // bottom is at 40 places the header from -50 to 40, so its lower edge rides the row's
            // bottom.
            top = first.getBottom() - titleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(),
                top, top + titleHeight, data.get(position).getSuspensionTag());
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String tag) {
        c.drawRect(left, top, right, bottom, bgPaint);
        // Text bounds are measured for each tag so that the text can be centred vertically.
        textPaint.getTextBounds(tag, 0, tag.length(), textBounds);
        // A baseline at top + (titleHeight + textHeight) / 2 roughly centres the glyphs; a height
        // of 90 and a text height of 40 put it 65 below top. It uses titleHeight, not bottom -
        // top, and both callers pass a band of exactly that height.
        c.drawText(tag, left + titlePaddingLeft, top + (titleHeight + textBounds.height()) / 2f, textPaint);
    }
}
