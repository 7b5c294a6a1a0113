/*
 * A signature pad view. init must run first to create an offscreen ARGB bitmap and its canvas,
 * because touch input is ignored until they exist. Each stroke is built in a Path while the finger
 * moves and drawn live on top of the bitmap in onDraw. On lift the stroke is committed into the
 * bitmap and its widened bounds are merged into strokeBounds. getBitmap can then crop the image to
 * those bounds, and release frees the bitmap.
 */
package com.meltavan.hbhx.basicsui.handwrite.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名板：手指轨迹画到透明画布上，取出画布图片作签名章
 */
public class PaintView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /** 已画笔迹的范围，用于裁掉空白 */
    private final RectF strokeBounds = new RectF();
    private Bitmap bitmap;
    private Canvas canvas;
    private float lastX;
    private float lastY;
    /**
     * Stays true until a stroke is committed; init and clear reset it, and a background image
     * drawn by init does not count as a stroke.
     */
    private boolean empty = true;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // 4 dp is converted to pixels so the pen looks equally thick on screens of any density.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
    }

    /**
     * 按给定宽高建画布；backgroundPath非空时先把该图片铺满画布
     */
    public void init(int width, int height, String backgroundPath) {
        // ARGB_8888 gives each pixel an alpha channel, so areas that are never painted stay
        // transparent.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        if (backgroundPath != null && backgroundPath.length() > 0) {
            Bitmap background = BitmapFactory.decodeFile(backgroundPath);
            if (background != null) {
                // A null source rect with the full destination rect scales the whole image to
                // width by height, without keeping its aspect ratio.
                canvas.drawBitmap(background, null, new Rect(0, 0, width, height), null);
                // The pixels are already copied into the bitmap, so the decoded background can be
                // recycled at once.
                background.recycle();
            }
        }
        empty = true;
        strokeBounds.setEmpty();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before init lets the touch pass on to other views.
        if (canvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move adds a quadratic curve that uses the previous point as the control
                // point and ends at the midpoint toward the new point, which smooths the line; for
                // example, a previous point of (0,0) and a new point of (10,4) end the segment at
                // (5,2).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The final lineTo reaches the exact lift point, which the midpoint curves stop
                // short of.
                path.lineTo(x, y);
                canvas.drawPath(path, paint);
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                float half = paint.getStrokeWidth() / 2;
                // Path bounds cover only the centre line, so they are widened by half the stroke
                // width on each side; with a 4-pixel stroke, a path spanning x 10 to 50 covers 8
                // to 52.
                bounds.inset(-half, -half);
                strokeBounds.union(bounds);
                // Resetting after the commit stops onDraw from drawing the finished stroke a
                // second time on top of the bitmap.
                path.reset();
                empty = false;
                break;
            default:
                // Other actions, such as extra pointers, are not consumed and do not update the
                // last point.
                return false;
        }
        // The current point becomes the control point for the next move's curve.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        super.onDraw(viewCanvas);
        if (bitmap != null) {
            viewCanvas.drawBitmap(bitmap, 0, 0, null);
            // The stroke in progress is drawn over the committed bitmap on each frame until the
            // lift commits it.
            viewCanvas.drawPath(path, paint);
        }
    }

    public void clear() {
        if (bitmap != null) {
            // Erasing to transparent also removes any background image that init drew.
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        path.reset();
        strokeBounds.setEmpty();
        empty = true;
        invalidate();
    }

    /**
     * 还没有画过任何一笔
     */
    public boolean isEmpty() {
        return empty;
    }

    /**
     * 画布图片；clearBlank为true时裁到笔迹范围（没有笔迹时返回整张画布）
     */
    public Bitmap getBitmap(boolean clearBlank) {
        // In these cases the caller receives the very bitmap the view keeps drawing on.
        if (!clearBlank || strokeBounds.isEmpty()) {
            return bitmap;
        }
        Rect crop = new Rect();
        // roundOut rounds outward, so fractional edges never cut off part of a stroke.
        strokeBounds.roundOut(crop);
        // The widened bounds can reach past the bitmap's edge, so intersect clips them; if there
        // is no overlap at all, the full bitmap is returned.
        if (!crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
    }

    public void release() {
        if (bitmap != null && !bitmap.isRecycled()) {
            // After release, touches are ignored and onDraw draws nothing until init runs again.
            bitmap.recycle();
        }
        bitmap = null;
        canvas = null;
    }
}
