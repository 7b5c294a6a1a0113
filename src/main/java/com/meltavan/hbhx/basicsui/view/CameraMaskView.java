/*
 * Draws a dimmed overlay with a clear window over a camera preview. The window is either a centred
 * rectangle with a border and four corner brackets, or a circular hole. Sizes, colours and alphas
 * come from cmv_ XML attributes, and initPaints turns them into the window rectangle and the
 * paints that onDraw uses. The rectangle is placed from the display's pixel size, not the view's
 * own size. After the setters change the window size, refresh must be called before the change
 * shows.
 */
package com.meltavan.hbhx.basicsui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.meltavan.hbhx.basics.util.ScreenUtil;
import com.meltavan.hbhx.basicsui.R;

public class CameraMaskView extends View {

    //框外面的颜色
    private static final int DEFAULT_MASK_COLOR = 0xa0000000;
    //框的宽、高
    private static final int DEFAULT_RECT_WIDTH = 160;
    /**
     * The size and stroke defaults are dp values that initAttributes converts to pixels. The alpha
     * defaults are raw 0 to 255 values.
     */
    private static final int DEFAULT_RECT_HEIGHT = 100;
    //默认边框颜色
    private static final int DEFAULT_LINE_COLOR = 0xFF3878ED;
    //默认边框宽度
    private static final int DEFAULT_LINE_WIDTH = 3;
    //默认边框透明度
    private static final int DEFAULT_LINE_ALPHA = 0xFF;
    //默认四个角颜色
    private static final int DEFAULT_CORNER_COLOR = 0xFF3878ED;
    //四个角的宽度
    private static final int DEFAULT_CORNER_WIDTH = 5;
    //四个角的长度
    private static final int DEFAULT_CORNER_LENGTH = 40;
    //四个角的边距
    private static final int DEFAULT_CORNER_PADDING = 0xFFFFFFFE;
    //默认四个角透明度
    private static final int DEFAULT_CORNER_ALPHA = 0xFF;

    /**
     * These ints are what the cmv_mask_type attribute is read as and compared with in onDraw, so
     * they must match that attribute's values.
     */
    public enum MaskType {
        RECTANGLE(0),
        CIRCLE(1);
        private int value;

        MaskType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 蒙版图形(默认矩形)
     */
    private int maskType;

    /**
     * 蒙版颜色
     */
    private int maskColor;

    /**
     * 方形边长宽度
     */
    private int rectWidth;

    /**
     * 方形边长高度
     */
    private int rectHeight;

    /**
     * 边框颜色
     */
    private int lineColor;

    /**
     * 边框宽度
     */
    private int lineWidth;

    /**
     * 边框透明度
     */
    private int lineAlpha;

    /**
     * 四角颜色
     */
    private int cornerColor;

    /**
     * 四角宽度
     */
    private int cornerWidth;

    /**
     * 四角长度
     */
    private int cornerLength;

    /**
     * 四角边距
     */
    private int cornerPadding;

    /**
     * 四角透明度
     */
    private int cornerAlpha;

    /**
     * 遮罩画笔
     */
    private Paint maskPaint;

    /**
     * 边框画笔
     */
    private Paint linePaint;

    /**
     * 四角画笔
     */
    private Paint cornerPaint;

    /**
     * 屏幕宽度
     */
    private int screenWidth;

    /**
     * 屏幕高度
     */
    private int screenHeight;

    /**
     * 中间扫描框区域
     */
    private Rect centerMarkRect = new Rect();


    /**
     * Attributes are read first because initPaints sizes and positions the window from rectWidth
     * and rectHeight. This is the only constructor, so an AttributeSet is always passed in.
     */
    public CameraMaskView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
        initPaints(context);
    }

    /**
     * 初始化属性
     *
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // Each dimension is read in pixels, and its dp default is converted by ScreenUtil.dp2px.
        // The int cast drops any fraction. recycle at the end hands back the TypedArray, so it
        // must not be used afterwards.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CameraMaskView);
        maskColor = typedArray.getColor(R.styleable.CameraMaskView_cmv_mask_color, DEFAULT_MASK_COLOR);
        rectWidth = (int) typedArray.getDimension(R.styleable.CameraMaskView_cmv_rect_width,
                ScreenUtil.dp2px(context, DEFAULT_RECT_WIDTH));
        rectHeight = (int) typedArray.getDimension(R.styleable.CameraMaskView_cmv_rect_height,
                ScreenUtil.dp2px(context, DEFAULT_RECT_HEIGHT));
        lineColor = typedArray.getColor(R.styleable.CameraMaskView_cmv_line_color, DEFAULT_LINE_COLOR);
        lineWidth = (int) typedArray.getDimension(R.styleable.CameraMaskView_cmv_line_width,
                ScreenUtil.dp2px(context, DEFAULT_LINE_WIDTH));
        lineAlpha = typedArray.getInteger(R.styleable.CameraMaskView_cmv_line_alpha, DEFAULT_LINE_ALPHA);
        cornerColor = typedArray.getColor(R.styleable.CameraMaskView_cmv_corner_color, DEFAULT_CORNER_COLOR);
        cornerWidth = (int) typedArray.getDimension(R.styleable.CameraMaskView_cmv_corner_width,
                ScreenUtil.dp2px(context, DEFAULT_CORNER_WIDTH));
        cornerLength = (int) typedArray.getDimension(R.styleable.CameraMaskView_cmv_corner_length,
                ScreenUtil.dp2px(context, DEFAULT_CORNER_LENGTH));
        cornerPadding = (int) typedArray.getDimension(R.styleable.CameraMaskView_cmv_corner_padding,
                ScreenUtil.dp2px(context, DEFAULT_CORNER_PADDING));
        cornerAlpha = typedArray.getInteger(R.styleable.CameraMaskView_cmv_corner_alpha, DEFAULT_CORNER_ALPHA);
        // onDraw handles only 0 and 1, so any other value draws no mask at all.
        maskType = typedArray.getInt(R.styleable.CameraMaskView_cmv_mask_type, MaskType.RECTANGLE.getValue());
        typedArray.recycle();
    }

    /**
     * 初始化画笔
     *
     * @param context
     */
    private void initPaints(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Centres the window on the display. On a 1080x1920 screen with a 480x300 window this
        // gives left 300, top 810, right 780 and bottom 1110. The same Rect is updated in place.
        centerMarkRect.left = (screenWidth - rectWidth) / 2;
        centerMarkRect.top = (screenHeight - rectHeight) / 2;
        centerMarkRect.right = centerMarkRect.left + rectWidth;
        centerMarkRect.bottom = centerMarkRect.top + rectHeight;
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(maskColor);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
        // setAlpha after setColor replaces the alpha channel of lineColor with lineAlpha. The
        // corner paint works the same way.
        linePaint.setAlpha(lineAlpha);
        cornerPaint = new Paint();
        cornerPaint.setAntiAlias(true);
        cornerPaint.setColor(cornerColor);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(cornerWidth);
        cornerPaint.setAlpha(cornerAlpha);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (maskType == MaskType.CIRCLE.getValue()) {
            // The offscreen layer lets the DST_OUT circle erase only the mask colour drawn into
            // this layer, which leaves a see-through hole.
            canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            canvas.drawColor(maskColor);
            PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
            Paint paint = new Paint();
            paint.setXfermode(xfermode);
            // The hole is centred horizontally at a quarter of the view height, with rectWidth as
            // its radius. linePaint then strokes its outline.
            canvas.drawCircle(getWidth() / 2, getHeight() / 4, rectWidth, paint);
            canvas.drawCircle(getWidth() / 2, getHeight() / 4, rectWidth, linePaint);
        } else if (maskType == MaskType.RECTANGLE.getValue()) {
            // 上
            canvas.drawRect(0, 0, screenWidth,
                    screenHeight / 2 - rectHeight / 2, maskPaint);
            // 左
            canvas.drawRect(0, screenHeight / 2 - rectHeight / 2,
                    (screenWidth - rectWidth) / 2, screenHeight / 2 + rectHeight / 2, maskPaint);
            // 右
            canvas.drawRect(screenWidth - (screenWidth - rectWidth) / 2,
                    screenHeight / 2 - rectHeight / 2, screenWidth,
                    screenHeight / 2 + rectHeight / 2, maskPaint);
            // 下
            canvas.drawRect(0, screenHeight / 2 + rectHeight / 2, screenWidth,
                    screenHeight, maskPaint);

            // 边框
            canvas.drawRect(centerMarkRect.left, centerMarkRect.top, centerMarkRect.right, centerMarkRect.bottom, linePaint);
            // 左上角
            canvas.drawLine(centerMarkRect.left - cornerPadding - lineWidth / 2f, centerMarkRect.top - cornerPadding,
                    centerMarkRect.left + cornerLength, centerMarkRect.top - cornerPadding, cornerPaint);
            // Each corner bracket is one horizontal and one vertical stroke, set cornerPadding
            // outside the window edge and reaching cornerLength inward past that edge. In each
            // pair, one stroke is lengthened by lineWidth / 2 past the other so the two overlap
            // where they meet.
            canvas.drawLine(centerMarkRect.left - cornerPadding, centerMarkRect.top - cornerPadding,
                    centerMarkRect.left - cornerPadding, centerMarkRect.top + cornerLength, cornerPaint);
            // 右上角
            canvas.drawLine(centerMarkRect.right - cornerLength, centerMarkRect.top - cornerPadding,
                    centerMarkRect.right + cornerPadding + lineWidth / 2f, centerMarkRect.top - cornerPadding, cornerPaint);
            canvas.drawLine(centerMarkRect.right + cornerPadding, centerMarkRect.top - cornerPadding,
                    centerMarkRect.right + cornerPadding, centerMarkRect.top + cornerLength, cornerPaint);
            //左下脚
            canvas.drawLine(centerMarkRect.left - cornerPadding, centerMarkRect.bottom - cornerLength,
                    centerMarkRect.left - cornerPadding, centerMarkRect.bottom + cornerPadding + lineWidth / 2f, cornerPaint);
            canvas.drawLine(centerMarkRect.left - cornerPadding, centerMarkRect.bottom + cornerPadding,
                    centerMarkRect.left + cornerLength, centerMarkRect.bottom + cornerPadding, cornerPaint);
            //右下脚
            canvas.drawLine(centerMarkRect.right - cornerLength, centerMarkRect.bottom + cornerPadding,
                    centerMarkRect.right + cornerPadding + lineWidth / 2f, centerMarkRect.bottom + cornerPadding, cornerPaint);
            canvas.drawLine(centerMarkRect.right + cornerPadding, centerMarkRect.bottom - cornerLength,
                    centerMarkRect.right + cornerPadding, centerMarkRect.bottom + cornerPadding, cornerPaint);
        }
    }

    /**
     * Returns the field itself. Callers therefore see later updates from refresh, and any change
     * they make also alters what onDraw uses.
     */
    public Rect getCenterMarkRect() {
        return centerMarkRect;
    }

    public int getmRectWidth() {
        return rectWidth;
    }

    /**
     * Stores the width only. centerMarkRect and the drawing keep the old size until refresh runs.
     */
    public void setmRectWidth(int rectWidth) {
        this.rectWidth = rectWidth;
    }

    public int getmRectHeight() {
        return rectHeight;
    }

    public void setmRectHeight(int rectHeight) {
        this.rectHeight = rectHeight;
    }

    /**
     * Rebuilds the window rectangle and paints from the current fields and screen size, then
     * schedules a redraw. XML attributes are not read again.
     */
    public void refresh(Context context) {
        initPaints(context);
        invalidate();
    }
}
