/*
 * Draws a green ring that grows clockwise from the bottom of the view to a full circle over half a
 * second. The animator yields whole degrees from 0 to 360. Each frame stores the value as the
 * sweep angle and invalidates, and onDraw paints that arc inside the rectangle sized in onMeasure.
 * When the sweep reaches 360 an optional listener is told, and stopAnimation empties the ring and
 * cancels the animator.
 */
package com.ralvevex.app11092.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class CircleProgress extends View {

    private static final int START_VALUE = 0;
    private static final int END_VALUE = 360;
    private static final int ANIMATION_DURATION = 500;
    /**
     * Canvas angles run clockwise from the 3 o'clock position, so 90 starts the arc at the bottom
     * of the circle.
     */
    private static final int START_ANGLE = 90;
    /**
     * Computed once, when the class loads, from the system display density; at density 2 the
     * stroke is 4 px and PADDING is 16 px.
     */
    private static final int ARC_WIDTH_PX = dpToPx(2);
    private static final int PADDING = ARC_WIDTH_PX * 4;
    private static final int CIRCLE_COLOR = Color.parseColor("#5CB99E");

    private Paint mCirclePaint;
    private ValueAnimator mProgressAnimator;
    private RectF mArcRect = new RectF();
    private float mProgress = 0;
    private OnAnimationEndListener mOnAnimationEndListener;

    public interface OnAnimationEndListener {
        void onProgressAnimationEnd();
    }

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initAnimationCircle();
        initProgressAnimator();
    }

    private void initAnimationCircle() {
        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(ARC_WIDTH_PX);
        mCirclePaint.setColor(CIRCLE_COLOR);
    }

    private void initProgressAnimator() {
        mProgressAnimator = ValueAnimator.ofInt(START_VALUE, END_VALUE);
        mProgressAnimator.setDuration(ANIMATION_DURATION);
    }

    private static int dpToPx(int dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The cast truncates: a 2 dp stroke at density 2.625 is 5.25, which becomes 5 px.
        return (int) (dp * metrics.density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Fits a square of side min(width, height) minus the left padding, centered in the view,
        // then insets it by PADDING on every side. Example: width 200, height 100, no padding,
        // PADDING 16 gives min 100, num 50, a square from (50,0) to (150,100), and an arc rect of
        // (66,16,134,84).
        int min = Math.min(width, height);
        min = min - getPaddingLeft();
        int num = min / 2;
        int centerx = width / 2;
        int centery = height / 2;
        float startx = centerx - num;
        float starty = centery - num;
        float endx = width / 2 - num + min;
        float endy = centery - num + min;
        mArcRect.set(startx + PADDING, starty + PADDING, endx - PADDING, endy - PADDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(mArcRect, START_ANGLE, mProgress, false, mCirclePaint);
    }

    public void startAnimation() {
        // Each call replaces any earlier listener on the same animator, so every frame runs one
        // listener.
        mProgressAnimator.removeAllUpdateListeners();
        mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animator is built with ofInt, so the value is an Integer that must be
                // unboxed before it is widened to float.
                mProgress = (float) (Integer) animation.getAnimatedValue();
                if (mOnAnimationEndListener != null && mProgress == END_VALUE) {
                    mOnAnimationEndListener.onProgressAnimationEnd();
                }
                invalidate();
            }
        });
        mProgressAnimator.start();
    }

    public void stopAnimation() {
        // Resetting the sweep to zero and redrawing empties the ring at once, before the animator
        // is cancelled.
        mProgress = 0;
        invalidate();
        if (mProgressAnimator != null) {
            mProgressAnimator.cancel();
        }
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        mOnAnimationEndListener = listener;
    }
}
