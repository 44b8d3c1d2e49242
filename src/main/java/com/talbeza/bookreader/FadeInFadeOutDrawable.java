/*
 * Wraps another drawable and animates its alpha. Once setVisible(true, true) starts the timeline,
 * it waits, fades in linearly, holds, fades out linearly, then paints nothing. startAnimation
 * turns the four durations into absolute uptimeMillis timestamps. draw reads the clock to choose a
 * phase, then redraws every frame during a fade or schedules a single invalidate at the next
 * boundary. Bounds, state, level, color filter, padding and size go straight to the wrapped
 * drawable, and the wrapped drawable's own invalidate and schedule requests are routed through
 * this wrapper. Alpha set from outside acts as a ceiling that each phase scales.
 */
package com.talbeza.bookreader;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import androidx.annotation.NonNull;

/**
 * 表示開始時にフェードインし, 一定時間後にフェードアウトする Drawable のラッパーです.
 */
class FadeInFadeOutDrawable extends Drawable {

    @NonNull
    private final Drawable mDrawable;
    private final int mIntervalUntilFadeIn;
    private final int mFadeInDuration;
    private final int mIntervalBetweenFadeInAndOut;
    private final int mFadeOutDuration;
    /**
     * Upper alpha from setAlpha; draw multiplies it by the fade fraction.
     */
    private int mSelfAlpha = 255;
    /**
     * Long.MAX_VALUE means no timed invalidate is pending.
     */
    private long mNextInvalidateTime = Long.MAX_VALUE;
    /**
     * All four timestamps are 0 until startAnimation runs. In that state every branch in draw
     * fails, so nothing is painted before the first restart.
     */
    private long mFadeInStartTime;
    private long mFadeInEndTime;
    private long mFadeOutStartTime;
    private long mFadeOutEndTime;

    FadeInFadeOutDrawable(Drawable wrapped, int intervalUntilFadeIn, int fadeInDuration, int intervalBetweenFadeInAndOut, int fadeOutDuration) {
        if (wrapped == null) throw new NullPointerException();
        mDrawable = wrapped;
        mIntervalUntilFadeIn = intervalUntilFadeIn;
        mFadeInDuration = fadeInDuration;
        mIntervalBetweenFadeInAndOut = intervalBetweenFadeInAndOut;
        mFadeOutDuration = fadeOutDuration;
        mDrawable.setCallback(mCallback);
    }

    @Override
    public void draw(Canvas canvas) {
        long time = SystemClock.uptimeMillis();
        if (time < mFadeInStartTime) {
            invalidateAtTime(mFadeInStartTime);
        } else if (time <= mFadeInEndTime && mFadeInDuration > 0) {
            mDrawable.setAlpha((int) (mSelfAlpha * ((float) (time - mFadeInStartTime) / mFadeInDuration)));
            mDrawable.draw(canvas);
            // Invalidating on every frame keeps the fade moving.
            invalidateSelf();
        } else if (time < mFadeOutStartTime) {
            mDrawable.setAlpha(mSelfAlpha);
            mDrawable.draw(canvas);
            // While fully visible, only one invalidate is booked, at the start of the fade-out.
            invalidateAtTime(mFadeOutStartTime);
        } else if (time <= mFadeOutEndTime && mFadeOutDuration > 0) {
            // Example: 250 ms left of a 1000 ms fade-out with alpha 255 gives 63. After
            // mFadeOutEndTime no branch matches and nothing is drawn.
            mDrawable.setAlpha((int) (mSelfAlpha * ((float) (mFadeOutEndTime - time) / mFadeOutDuration)));
            mDrawable.draw(canvas);
            invalidateSelf();
        }
        // Cleared after each draw, so the next invalidateAtTime always schedules. Between draws,
        // only an earlier time schedules again.
        mNextInvalidateTime = Long.MAX_VALUE;
    }

    @Override
    public int getChangingConfigurations() {
        return super.getChangingConfigurations() | mDrawable.getChangingConfigurations();
    }

    @NonNull
    @Override
    public Drawable getCurrent() {
        return mDrawable;
    }

    @Override
    public int getIntrinsicHeight() {
        return mDrawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return mDrawable.getIntrinsicWidth();
    }

    @Override
    public boolean getPadding(@NonNull Rect padding) {
        return mDrawable.getPadding(padding);
    }

    @Override
    public boolean isStateful() {
        return mDrawable.isStateful();
    }

    /**
     * Mutates the wrapped drawable but returns the wrapper, so callers keep the fading behavior.
     */
    @Override
    public Drawable mutate() {
        mDrawable.mutate();
        return this;
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        mDrawable.setBounds(bounds);
    }

    @Override
    protected boolean onLevelChange(int level) {
        return mDrawable.setLevel(level);
    }

    @Override
    protected boolean onStateChange(@NonNull int[] state) {
        return mDrawable.setState(state);
    }

    /*
        mDrawable の透明度の管理は本クラスの責任であり,
        外部から指定された透明度は mSelfAlpha として保持し, 描画時に反映する.
     */
    @Override
    public void setAlpha(int alpha) {
        // Does not touch the wrapped drawable, because draw sets its alpha on every frame and
        // would overwrite it.
        mSelfAlpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mDrawable.setColorFilter(colorFilter);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // Only visible together with restart resets the timeline. setVisible(true, false) keeps
        // the current phase.
        if (visible && restart) { // anim を restart させたい場合
            startAnimation();
        }
        mDrawable.setVisible(visible, restart);
        return super.setVisible(visible, restart);
    }

    @Override
    public int getOpacity() {
        // Always translucent, because the alpha changes over time.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Example with the scroll indicator timings (0, 300, 3000, 1000) started at T: fade-in runs T
     * to T+300, full alpha lasts until T+3300, and fade-out ends at T+4300.
     */
    private void startAnimation() {
        long time = SystemClock.uptimeMillis();
        mFadeInStartTime = time + mIntervalUntilFadeIn;
        mFadeInEndTime = mFadeInStartTime + mFadeInDuration;
        mFadeOutStartTime = mFadeInEndTime + mIntervalBetweenFadeInAndOut;
        mFadeOutEndTime = mFadeOutStartTime + mFadeOutDuration;
        invalidateAtTime(mFadeInStartTime);
    }

    /**
     * scheduleSelf only acts when this drawable has a callback attached.
     */
    private void invalidateAtTime(long time) {
        if (time < mNextInvalidateTime) { // invalidate を time に予約したい場合
            mNextInvalidateTime = time;
            scheduleSelf(this::invalidateSelf, time);
        }
    }

    /**
     * Field initializers run before the constructor body, so this is already non-null when the
     * constructor passes it to setCallback.
     */
    private final Callback mCallback = new Callback() {
        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            unscheduleSelf(what);
        }
    };
}
