package com.ralvevex.app11092.view.cpb;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A rounded button that morphs into a progress circle while its action runs and back into a
 * button showing the outcome. The state follows the progress: 0 idle (the fill colour and idle
 * text), 1..99 in progress (a spinning arc in indeterminate mode, else an arc of that percentage),
 * 100 complete (green), -1 error (red). Taps are ignored while in progress. A progress set during
 * a morph is applied when the morph ends.
 */
public class CircularProgressButton extends AppCompatButton {

    public static final int IDLE_STATE_PROGRESS = 0;
    public static final int START_STATE_PROGRESS = 1;
    public static final int SUCCESS_STATE_PROGRESS = 100;
    public static final int ERROR_STATE_PROGRESS = -1;

    private static final int MORPH_DURATION = 400;
    private static final int SPIN_DURATION = 1000;
    private static final int COMPLETE_COLOR = Color.parseColor("#43A047");
    private static final int ERROR_COLOR = Color.parseColor("#E53935");

    private enum State { IDLE, PROGRESS, COMPLETE, ERROR }

    private final GradientDrawable mShape = new GradientDrawable();
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private final float mDensity;

    private int mFillColor = Color.parseColor("#546E7A");
    private ColorStateList mIdleTextColors;
    private CharSequence mIdleText;
    private boolean mIndeterminateProgressMode;
    private int mProgress = IDLE_STATE_PROGRESS;
    private State mState = State.IDLE;
    /** 1: full button, 0: circle. */
    private float mMorphFraction = 1f;
    private boolean mMorphing;
    private StateManager mStateManager;
    private ValueAnimator mSpinAnimator;
    private float mSpinAngle;

    public CircularProgressButton(Context context) {
        this(context, null);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mIdleTextColors = getTextColors();
        // The shape is drawn in onDraw, so it can shrink into the circle.
        setBackground(null);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(3 * mDensity);
    }

    public void setIndeterminateProgressMode(boolean indeterminateProgressMode) {
        mIndeterminateProgressMode = indeterminateProgressMode;
    }

    /**
     * The colour of the button while idle and of the circle while in progress.
     */
    public void setFilledStyle(int color) {
        mFillColor = color;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        setFilledStyle(color);
    }

    public void setIdleText(CharSequence text) {
        mIdleText = text;
        if (mState != State.PROGRESS) setText(text);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgressStart() {
        setProgress(START_STATE_PROGRESS);
    }

    public void setProgressSuccess() {
        setProgress(SUCCESS_STATE_PROGRESS);
    }

    public void setProgressError() {
        setProgress(ERROR_STATE_PROGRESS);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        if (mMorphing) return;
        State target = progress == IDLE_STATE_PROGRESS ? State.IDLE
                : progress >= SUCCESS_STATE_PROGRESS ? State.COMPLETE
                : progress < 0 ? State.ERROR : State.PROGRESS;
        State from = mState;
        if (target == from) {
            invalidate();
            return;
        }
        if (from == State.IDLE) {
            mIdleText = getText();
            mIdleTextColors = getTextColors();
        }
        mState = target;
        if (target == State.PROGRESS) {
            setText(null);
            morph(1f, 0f, this::startSpin);
        } else if (from == State.PROGRESS) {
            stopSpin();
            morph(0f, 1f, this::showStateText);
        } else {
            showStateText();
        }
    }

    @Override
    public boolean performClick() {
        return mState != State.PROGRESS && super.performClick();
    }

    private void showStateText() {
        setText(mIdleText);
        if (mState == State.IDLE) {
            setTextColor(mIdleTextColors);
        } else {
            setTextColor(Color.WHITE);
        }
    }

    private void morph(float from, float to, final OnAnimationEndListener listener) {
        mStateManager = new StateManager(this);
        mMorphing = true;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(MORPH_DURATION);
        animator.addUpdateListener(animation -> {
            mMorphFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mMorphing = false;
                mMorphFraction = to;
                listener.onAnimationEnd();
                invalidate();
                mStateManager.checkState(CircularProgressButton.this);
            }
        });
        animator.start();
    }

    private void startSpin() {
        mSpinAnimator = ValueAnimator.ofFloat(0f, 360f);
        mSpinAnimator.setDuration(SPIN_DURATION);
        mSpinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mSpinAnimator.setInterpolator(new LinearInterpolator());
        mSpinAnimator.addUpdateListener(animation -> {
            mSpinAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        mSpinAnimator.start();
    }

    private void stopSpin() {
        if (mSpinAnimator != null) {
            mSpinAnimator.cancel();
            mSpinAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSpin();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float inset = Math.max(0, width - height) / 2f * (1 - mMorphFraction);
        mShape.setBounds(Math.round(inset), 0, Math.round(width - inset), height);
        mShape.setCornerRadius(height / 2f * (1 - mMorphFraction) + 4 * mDensity * mMorphFraction);
        mShape.setColor(mState == State.COMPLETE ? COMPLETE_COLOR : mState == State.ERROR ? ERROR_COLOR : mFillColor);
        mShape.draw(canvas);
        if (mState != State.PROGRESS) {
            super.onDraw(canvas);
        } else if (!mMorphing) {
            float radius = height / 2f - 8 * mDensity;
            mArcRect.set(width / 2f - radius, height / 2f - radius, width / 2f + radius, height / 2f + radius);
            mArcPaint.setColor(mIdleTextColors.getDefaultColor());
            if (mIndeterminateProgressMode) {
                canvas.drawArc(mArcRect, mSpinAngle, 270, false, mArcPaint);
            } else {
                canvas.drawArc(mArcRect, -90, mProgress * 3.6f, false, mArcPaint);
            }
        }
    }
}
