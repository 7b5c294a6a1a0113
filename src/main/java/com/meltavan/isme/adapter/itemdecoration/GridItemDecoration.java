/*
 * Works out each cell's offsets in getItemOffsets and then, in onDraw, paints the strips those
 * offsets leave around every visible child. Each cell's column comes from its adapter position
 * modulo the span count. Builder reads sizes from dimension resources and a colour before build,
 * and the decoration keeps them fixed afterwards.
 */
package com.meltavan.isme.adapter.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meltavan.isme.R;

/**
 * Gaps between the cells of a grid, filled with one colour. Without the edge, only the gaps
 * between cells are left; with it, the outer border gets a gap too. The span count comes from the
 * GridLayoutManager (1 for any other manager).
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int dividerWidth;
    private final int dividerHeight;
    private final boolean includeEdge;
    private final Paint paint = new Paint();

    private GridItemDecoration(Builder builder) {
        this.dividerWidth = builder.dividerWidth;
        this.dividerHeight = builder.dividerHeight;
        this.includeEdge = builder.includeEdge;
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * A LinearLayoutManager, or any other manager that isn't a grid, gives 1, so every item falls
     * in column 0.
     */
    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position (-1), as during a removal, keeps the offsets it was
        // given.
        if (position < 0) {
            return;
        }
        int spanCount = getSpanCount(parent);
        // The column comes from the position alone, so each item is assumed to take one span.
        int column = position % spanCount;
        // Each cell takes a share of the gaps so that all cells keep the same width.
        if (includeEdge) {
            // Example with spanCount 3 and dividerWidth 30: columns 0, 1 and 2 get left/right of
            // 30/10, 20/20 and 10/30. Each cell gives up 40, and each inner gap is 10+20 or 20+10
            // = 30.
            outRect.left = dividerWidth - column * dividerWidth / spanCount;
            outRect.right = (column + 1) * dividerWidth / spanCount;
            // Only the first row gets a top gap. Every row gets a bottom gap, which also forms the
            // border under the last row.
            if (position < spanCount) {
                outRect.top = dividerHeight;
            }
            outRect.bottom = dividerHeight;
        } else {
            // The same example without the edge gives left/right of 0/20, 10/10 and 20/0. Each
            // cell gives up 20, the outer sides get nothing, and the inner gaps stay 30.
            outRect.left = column * dividerWidth / spanCount;
            outRect.right = dividerWidth - (column + 1) * dividerWidth / spanCount;
            // Rows after the first get a top gap and no row gets a bottom one, so nothing sits
            // above the first row or below the last.
            if (position >= spanCount) {
                outRect.top = dividerHeight;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Fills the strips between each child's decorated bounds and the child itself.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int left = layoutManager.getDecoratedLeft(child);
            int top = layoutManager.getDecoratedTop(child);
            int right = layoutManager.getDecoratedRight(child);
            int bottom = layoutManager.getDecoratedBottom(child);
            // The side strips span the full decorated height and so paint the corners; the top and
            // bottom strips only need the child's width.
            c.drawRect(left, top, child.getLeft(), bottom, paint);
            c.drawRect(child.getRight(), top, right, bottom, paint);
            c.drawRect(child.getLeft(), top, child.getRight(), child.getTop(), paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), bottom, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int dividerWidth;
        private int dividerHeight;
        private int color;
        private boolean includeEdge;

        /**
         * Defaults: one-pixel gaps in color_eeeeee, no edge.
         */
        public Builder(Context context) {
            this.context = context;
            this.dividerWidth = 1;
            this.dividerHeight = 1;
            this.color = context.getResources().getColor(R.color.color_eeeeee);
        }

        public Builder setDividerWidthRes(int dimenRes) {
            this.dividerWidth = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setDividerHeightRes(int dimenRes) {
            this.dividerHeight = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setColorRes(int colorRes) {
            this.color = context.getResources().getColor(colorRes);
            return this;
        }

        public Builder setIncludeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
