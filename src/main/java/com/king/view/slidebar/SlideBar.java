/*
 * Vertical index bar whose height is split into equal cells, one per letter. onTouchEvent maps the
 * touch's y to a cell index and stores it in choose along with the touched flag. onDraw reads
 * those two fields to pick colours and the highlight shape for the chosen style. The listener
 * hears a letter when a touch starts or moves into another cell, and once more on lift or cancel.
 */
package com.king.view.slidebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条：竖排显示字母，手指按下或滑动时回调所触及的字母，并按选中样式标出该字母
 */
public class SlideBar extends View {

    /**
     * 选中样式：NONE 只改变字母颜色，DEFAULT 整条变为选中背景色，CIRCLE 在字母后画圆，
     * STRETCH 选中背景色的圆角条贯通整条
     */
    public enum STYLE {
        NONE, DEFAULT, CIRCLE, STRETCH
    }

    /**
     * 触摸字母变化的监听
     */
    public interface OnTouchLetterChangeListenner {

        /**
         * @param isTouched 手指是否仍在索引条上；抬起时为 false，字母为最后触及的字母
         */
        void onTouchLetterChange(boolean isTouched, String letter);
    }

    /**
     * Default index of 27 entries; setLetters replaces it and clears the choice.
     */
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int textColor;
    private int backgroundColor;
    private int chooseTextColor;
    private int chooseBackgroundColor;
    private STYLE chooseStyle;
    /**
     * Index of the last touched letter, or -1 before any touch and after setLetters. It stays set
     * after the finger lifts, but touched is then false, so nothing is highlighted.
     */
    private int choose = -1;
    private boolean touched;
    private OnTouchLetterChangeListenner listener;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideBar, defStyleAttr, 0);
        float textSize = a.getDimension(R.styleable.SlideBar_android_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textColor = a.getColor(R.styleable.SlideBar_android_textColor, Color.GRAY);
        backgroundColor = a.getColor(R.styleable.SlideBar_slideBar_backgroundColor, Color.TRANSPARENT);
        chooseTextColor = a.getColor(R.styleable.SlideBar_slideBar_chooseTextColor, Color.WHITE);
        chooseBackgroundColor = a.getColor(R.styleable.SlideBar_slideBar_chooseBackgroundColor, Color.LTGRAY);
        // The styleable integer is used as an ordinal into STYLE, so its values must follow the
        // order NONE, DEFAULT, CIRCLE, STRETCH.
        chooseStyle = STYLE.values()[a.getInt(R.styleable.SlideBar_slideBar_style, STYLE.DEFAULT.ordinal())];
        a.recycle();
        paint.setTextSize(textSize);
        // Centre alignment lets onDraw pass the middle x of the view directly.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetters(String[] letters) {
        this.letters = letters;
        // Reset because the old index may fall outside the new array.
        choose = -1;
        invalidate();
    }

    public void setChooseStyle(STYLE chooseStyle) {
        this.chooseStyle = chooseStyle;
        invalidate();
    }

    public void setChooseColor(int chooseColor) {
        this.chooseTextColor = chooseColor;
        invalidate();
    }

    public void setChooseBacegroundColor(int chooseBackgroundColor) {
        this.chooseBackgroundColor = chooseBackgroundColor;
        invalidate();
    }

    public void setOnTouchLetterChangeListenner(OnTouchLetterChangeListenner listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // An empty array or an unmeasured view would give a zero or infinite cell height.
        if (letters.length == 0 || height == 0) {
            return;
        }
        // Example: a view 270 px high with 27 letters gives 10 px cells, so letter 3 is centred at
        // y 35.
        float cell = (float) height / letters.length;
        // NONE never draws a background or shape; the text colour chosen in the loop still marks
        // the chosen letter whatever the style.
        boolean highlight = touched && chooseStyle != STYLE.NONE;
        paint.setStyle(Paint.Style.FILL);
        // Only DEFAULT fills the whole view with the chosen colour while touched; otherwise a
        // non-transparent background colour is painted.
        if (highlight && chooseStyle == STYLE.DEFAULT) {
            canvas.drawColor(chooseBackgroundColor);
        } else if (backgroundColor != Color.TRANSPARENT) {
            canvas.drawColor(backgroundColor);
        }
        if (highlight && chooseStyle == STYLE.STRETCH) {
            paint.setColor(chooseBackgroundColor);
            rect.set(0, 0, width, height);
            // A corner radius of half the width rounds the ends into semicircles on a bar taller
            // than it is wide.
            canvas.drawRoundRect(rect, width / 2f, width / 2f, paint);
        }
        for (int i = 0; i < letters.length; i++) {
            float centerY = cell * i + cell / 2;
            if (i == choose && touched && chooseStyle == STYLE.CIRCLE) {
                paint.setColor(chooseBackgroundColor);
                // The radius is half the smaller of the width and the cell height, so the circle
                // stays inside its cell.
                canvas.drawCircle(width / 2f, centerY, Math.min(width, cell) / 2f, paint);
            }
            paint.setColor(i == choose && touched ? chooseTextColor : textColor);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // ascent is negative, so subtracting the mean of ascent and descent moves the baseline
            // down until the glyph is centred on centerY.
            canvas.drawText(letters[i], width / 2f, centerY - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0 || getHeight() == 0) {
            return false;
        }
        // Example: y 95 on a 270 px view with 27 letters gives 9.5, truncated to 9. The clamp
        // keeps touches dragged above or below the view on the first or last letter.
        int index = (int) (event.getY() / getHeight() * letters.length);
        index = Math.max(0, Math.min(letters.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener fires on the first touch and on crossing into another cell, not on
                // every move event.
                boolean changed = !touched || index != choose;
                touched = true;
                choose = index;
                if (changed) {
                    if (listener != null) {
                        listener.onTouchLetterChange(true, letters[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = false;
                // choose is -1 only when no down or move has been seen since construction or
                // setLetters, and this check keeps letters from being indexed with -1.
                if (listener != null && choose >= 0) {
                    listener.onTouchLetterChange(false, letters[choose]);
                }
                invalidate();
                return true;
            default:
                // Returning true for other actions keeps this view receiving the rest of the
                // gesture.
                return true;
        }
    }
}
