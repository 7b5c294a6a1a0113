/*
 * Draws a white circle outline that sweeps to a full ring, followed by a two-stroke check mark, as
 * one animated sequence started by playSuccess. The three ValueAnimators write sweepAngle,
 * leftStrokeLength and rightStrokeLength and call invalidate; onDraw reads these fields to draw
 * the current frame. When the sequence ends, the animators are ended, the registered
 * SuccessCallback is notified, and a short bounce scale is played. markSuccess recolours the
 * drawing green, and the next playSuccess resets it to white.
 */
package com.valmeza.ifaa.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;

/**
 * face认证成功特效view
 * **/
public class FaceAuthSuccessView extends View {
    /**
     * Boxed lengths that onDraw unboxes on every frame, so the constructor sets them to 0 before
     * any draw can happen. Each runs from 0 to radius / 2.
     */
    private Float leftStrokeLength;
    private Float rightStrokeLength;
    private float centerX;
    private float centerY;
    /**
     * Default radius; playSuccess replaces it with rL - 20, or 130 when rL is not positive.
     */
    private float radius = 150;
    private float strokeWidth = 10f;

    /**
     * Both paints share the same settings: white, stroke style, width 10 and round joins. They are
     * kept separate so the arc and the check can be recoloured together or apart.
     */
    private Paint arcPaint;
    private Paint checkPaint;

    // bounds
    private final RectF circleBounds = new RectF();

    // angle
    private int sweepAngle;

    // animator
    private AnimatorSet animatorSet;

    /**
     * These are created anew on each playSuccess and stay null until the first call, which is why
     * stopAnimators checks each one for null.
     */
    private ValueAnimator circleAnimator;
    private ValueAnimator leftStrokeAnimator;
    private ValueAnimator rightStrokeAnimator;

    public interface SuccessCallback {
            void onSuccess();
    }

    /**
     * Set at most once through setSuccessCallback; the bounce effect runs only when this is
     * non-null.
     */
    private SuccessCallback successCallback;

    public  FaceAuthSuccessView(Context context){
        this(context,null);
    }

    public FaceAuthSuccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * animatorSet is created here so that the isRunning check in playSuccess is valid before the
     * first play.
     */
    public FaceAuthSuccessView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        leftStrokeLength = 0f;
        rightStrokeLength = 0f;
        animatorSet = new AnimatorSet();

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeJoin(Paint.Join.ROUND);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStyle(Paint.Style.STROKE);

        checkPaint = new Paint();
        checkPaint.setAntiAlias(true);
        checkPaint.setStrokeJoin(Paint.Join.ROUND);
        checkPaint.setStrokeWidth(strokeWidth);
        checkPaint.setColor(Color.WHITE);
        checkPaint.setStyle(Paint.Style.STROKE);
    }




    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //update bounds
        circleBounds.left = centerX - radius;
        circleBounds.top = centerY - radius;
        circleBounds.right = centerX + radius;
        circleBounds.bottom = centerY + radius;

        // The arc starts at 0 degrees, the 3 o'clock position, and useCenter is false, so only the
        // outline is drawn and no pie wedge.
        canvas.drawArc(circleBounds, 0, sweepAngle, false, arcPaint);
        // Left stroke, for example with radius 130 and centre (200,200): it starts at (135,200)
        // and, at its full length of 65, ends at (200,265). This is a 45-degree line going down.
        float left_x1 = centerX - radius / 2;
        float left_y1 = centerY;
        float left_x2 = left_x1 + leftStrokeLength;
        float left_y2 = centerY + leftStrokeLength;
        canvas.drawLine(left_x1, left_y1, left_x2, left_y2, checkPaint);

        // Right stroke, using the same numbers: it starts at (200,265), which is where the full
        // left stroke ends. It rises 1.5 units per unit of x to (265,167.5), and this forms the
        // check mark.
        float right_x1 = centerX;
        float right_y1 = centerY + radius / 2;
        float right_x2 = centerX + rightStrokeLength;
        float right_y2 = centerY + radius / 2 - rightStrokeLength * 1.5f;
        canvas.drawLine(right_x1, right_y1, right_x2, right_y2, checkPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth and getHeight still hold the previous layout size here, so they are 0 before
        // the first layout. For this reason playSuccess computes the centre again.
        computeCenter();
    }

    private void computeCenter(){
        int w = getWidth();
        int h = getHeight();
        // The division is done on ints, so an odd size rounds down: a width of 301 gives centerX
        // 150.
        centerX = w / 2;
        centerY = h / 2;
    }

    /**
     *
     * 播放成功特效
     * @param  rL
     */
    public final void  playSuccess(int rL){
        // radius is assigned before the running check, so a call made during a running sequence
        // still changes the drawn circle, but not the stroke targets already given to the
        // animators.
        radius = (rL > 0 ? rL : 150) - 20;

        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }

        // Resetting to zero lengths and white clears both the previous frame and any green left by
        // markSuccess.
        sweepAngle = 0;
        leftStrokeLength = 0f;
        rightStrokeLength = 0f;

        arcPaint.setColor(Color.WHITE);
        checkPaint.setColor(Color.WHITE);

        computeCenter();
        animatorSet = new AnimatorSet();
        // The circle runs for 200 ms, then the left stroke for 100 ms, then the right stroke for
        // 100 ms, which gives 400 ms in total.
        circleAnimator = ValueAnimator.ofInt(0, 360);
        leftStrokeAnimator = ValueAnimator.ofFloat(0, radius / 2);
        rightStrokeAnimator = ValueAnimator.ofFloat(0, radius / 2);
        circleAnimator.setDuration(200);
        leftStrokeAnimator.setDuration(100);
        rightStrokeAnimator.setDuration(100);

        circleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAngle = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });

        leftStrokeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                leftStrokeLength = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });

        rightStrokeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rightStrokeLength = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });

        // These two lines chain the animators in order: circle, then left stroke, then right
        // stroke.
        animatorSet.play(circleAnimator).before(leftStrokeAnimator);
        animatorSet.play(rightStrokeAnimator).after(leftStrokeAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                stopAnimators();

                if (successCallback != null) {
                    successCallback.onSuccess();

                    // The view scales 1.0 to 1.1 to 1.0 on both axes over one second with a bounce
                    // interpolator.
                    ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(FaceAuthSuccessView.this, "scaleX", 1.0f, 1.1f, 1.0f);
                    ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(FaceAuthSuccessView.this, "scaleY", 1.0f, 1.1f, 1.0f);
                    AnimatorSet bouncerAnimatorSet = new AnimatorSet();
                    bouncerAnimatorSet.setDuration(1000);
                    bouncerAnimatorSet.setInterpolator(new BounceInterpolator());
                    bouncerAnimatorSet.playTogether(scaleXAnim, scaleYAnim);
                    bouncerAnimatorSet.start();
                }
            }
        });
        animatorSet.start();

    }

    /**
     * end() moves each animator to its final value and stops it; clearAnimation clears any view
     * Animation attached to this view.
     */
    public final void stopAnimators() {
        if (circleAnimator != null) {
            circleAnimator.end();
        }

        if (leftStrokeAnimator != null) {
            leftStrokeAnimator.end();
        }

        if (rightStrokeAnimator != null) {
            rightStrokeAnimator.end();
        }

        clearAnimation();
    }

    public final void setSuccessCallback(SuccessCallback initCb) {
        // The first non-null callback is kept and later calls are ignored; passing null leaves the
        // slot open.
        if (successCallback == null) {
            successCallback = initCb;
        }
    }

    public final void markSuccess(int color) {
        // Both paints become green no matter which colour is passed in, and invalidate redraws the
        // current frame.
        arcPaint.setColor(Color.GREEN);
        checkPaint.setColor(Color.GREEN);
        invalidate();
    }
}
