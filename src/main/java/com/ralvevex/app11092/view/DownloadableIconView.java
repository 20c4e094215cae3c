/*
 * Icon view with a Lottie overlay that plays a download animation. While a download runs, playback
 * loops between 18% and 82% of the animation; once the download is marked complete, it plays
 * through to the end. Reaching the end hides the overlay and runs the callback passed to
 * completeDownloading. Two flags hold the state: startDownloading is ignored while either is set,
 * and cancelDownloading clears both and rewinds the animation.
 */
package com.ralvevex.app11092.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ralvevex.app11092.R;

public class DownloadableIconView extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

    private static final float DOWNLOADING_END_VALUE = 0.82f;
    private static final float DOWNLOADING_START_VALUE = 0.18f;

    private ImageView mIconView;
    private LottieAnimationView mAnimationView;
    private boolean mIsDownloading = false;
    private boolean mIsDownloaded = false;

    private Runnable mOnAnimationEnd = null;

    public DownloadableIconView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DownloadableIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadableIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.content_downloadable_icon_view, this);
        setBackgroundResource(R.drawable.background_store_icon);
        mIconView = (ImageView) findViewById(R.id.icon);
        mAnimationView = (LottieAnimationView) findViewById(R.id.animation_view);
        // This view receives every animation frame through onAnimationUpdate, which drives both
        // the looping and the end handling.
        mAnimationView.addAnimatorUpdateListener(this);
    }

    public void setAnimationProgress(float progress) {
        mAnimationView.setProgress(progress);
    }

    public void startDownloading() {
        if (!mIsDownloading && !mIsDownloaded) {
            mIsDownloading = true;
            mAnimationView.playAnimation();
        }
    }

    public void completeDownloading(Runnable onAnimationEnd) {
        mIsDownloading = false;
        mIsDownloaded = true;
        // Does not start playback; the callback runs only when an animation already playing from
        // startDownloading passes its end.
        mOnAnimationEnd = onAnimationEnd;
    }

    public void cancelDownloading() {
        mIsDownloaded = false;
        mIsDownloading = false;
        mAnimationView.cancelAnimation();
        mAnimationView.setProgress(0f);
    }

    public void setIsDownloaded(boolean isDownloaded) {
        mIsDownloaded = isDownloaded;
        // Only hides or shows the overlay; a running animation is not cancelled.
        mAnimationView.setVisibility(isDownloaded ? GONE : VISIBLE);
    }

    public boolean isDownloaded() {
        return mIsDownloaded;
    }

    public ImageView iconView() {
        return mIconView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator reports its progress as a Float fraction.
        float progress = (float) animation.getAnimatedValue();
        // Example: while downloading, a frame at 0.83 sends progress back to 0.18, so the middle
        // section repeats until completeDownloading clears the flag.
        if (mIsDownloading && progress >= DOWNLOADING_END_VALUE) {
            mAnimationView.setProgress(DOWNLOADING_START_VALUE);
        }
        if (progress >= 1f) {
            mAnimationView.setVisibility(GONE);
            if (mOnAnimationEnd != null) {
                mOnAnimationEnd.run();
            }
        }
    }
}
