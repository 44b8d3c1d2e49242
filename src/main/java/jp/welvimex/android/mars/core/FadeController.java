/*
 * Cross-fades between two spread textures when a page change is started by an API call or a fling.
 * startAnimation records the direction, start time and duration. Each computeFade call turns
 * elapsed time into a progress fraction, and draw turns that fraction into complementary alpha
 * values for the left and right TextureContext. The fade ends lazily: after the duration has
 * passed, the next computeFade call finds isAnimating false and calls reset, which fires
 * onFadeEnd. Touch input goes through onTouchEvent to a GestureDetector whose fling handler starts
 * the same animation.
 */
package jp.welvimex.android.mars.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class FadeController {

    /**
     * Passed to onFadeBegin so the listener can tell the two kinds of start apart: the fling
     * handler always passes FLING, and the two package-visible startAnimation overloads always
     * pass API.
     */
    enum FadeTriggerType {
        API,
        FLING,
    }

    interface FadeEventListener {
        /**
         * The fade animation has begun.
         *
         * @return True means that the animation is started. False means that the animation cannot start for some reason.
         */
        boolean onFadeBegin(@NonNull PhysicalDirection animationDirection, @NonNull FadeTriggerType fadeTriggerType);

        /**
         * Executes each frame of the fade animation.
         */
        void onFade();

        /**
         * The fade animation has finished.
         */
        void onFadeEnd();

        /**
         * Called immediately after the animation has started.
         */
        void onAnimationStarted(@NonNull PhysicalDirection animationDirection);
    }

    /**
     * Reacts only to flings; every other gesture keeps the no-op defaults of
     * SimpleOnGestureListener.
     */
    private class FadeGestureDetector extends GestureDetector.SimpleOnGestureListener {

        private final GestureDetector mGestureDetector;
        private final int mMaxFlingVelocity;

        FadeGestureDetector(@NonNull Context context) {
            mGestureDetector = new GestureDetector(context, this);
            // Cached once so that each fling can be measured against the device's scaled maximum
            // fling speed.
            mMaxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        }

        @Override
        public boolean onFling(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
            // A fling counts only if its faster axis reaches 10% of the maximum; for example, if
            // the maximum were 8000 px/s, 900 px/s gives 0.1125 and starts a fade, while 700 px/s
            // gives 0.0875 and starts nothing.
            if (Math.max(Math.abs(velocityX), Math.abs(velocityY)) / mMaxFlingVelocity >= .1) {
                // The horizontal axis wins only when it is strictly faster, so ties go vertical;
                // positive X velocity maps to LEFT and negative to RIGHT, and positive Y velocity
                // maps to UP and negative to DOWN.
                final PhysicalDirection direction =
                        (Math.abs(velocityX) > Math.abs(velocityY))
                            ? velocityX > 0 ? PhysicalDirection.LEFT : PhysicalDirection.RIGHT
                            : velocityY > 0 ? PhysicalDirection.UP : PhysicalDirection.DOWN;
                startAnimation(direction, DEFAULT_ANIMATION_DURATION, FadeTriggerType.FLING);
            }
            // Every fling is reported as consumed, including slow ones that start nothing.
            return true;
        }

        boolean onTouchEvent(@NonNull MotionEvent event) {
            return mGestureDetector.onTouchEvent(event);
        }
    }

    private static final int DEFAULT_ANIMATION_DURATION = 250;  // ms

    private final TextureRenderer mTextureRenderer = new TextureRenderer();
    private final GutterRenderer mGutterRenderer = new GutterRenderer();
    private final ViewerCore mCore;
    private final FadeGestureDetector mFadeGestureDetector;
    private final FadeEventListener mFadeEventListener;
    /**
     * Read only as a guard in drawGutter, so gutters are skipped between onDetach and the next
     * onAttach.
     */
    private @Nullable GraphicsContext mContext;
    /**
     * Non-null from a successful start until reset; it also marks a finished fade whose onFadeEnd
     * has not been fired yet.
     */
    private PhysicalDirection mAnimationDirection;
    private long mAnimationStartTime;
    private int mAnimationDuration;
    /**
     * Fraction from 0 to 1 that draw consumes; it keeps its last value between computeFade calls
     * and returns to 0 on reset.
     */
    private float mAnimationProgress;
    /**
     * Both sizes stay 0 until onSurfaceChanged runs, and onTouchEvent ignores input until then.
     */
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    FadeController(@NonNull Context context, @NonNull ViewerCore core, @NonNull FadeEventListener fadeEventListener) {
        mCore = core;
        mFadeEventListener = fadeEventListener;
        mFadeGestureDetector = new FadeGestureDetector(context.getApplicationContext());
    }

    private void drawGutter(@NonNull TextureContext textureContext) {
        if (mContext == null) {
            return;
        }
        // Draws one gutter for each rect the context supplies; an empty list draws nothing.
        for (Rect rect : textureContext.getSpreadBoundsForDrawingGutter()) {
            mGutterRenderer.draw(rect, textureContext.getZoomScale(), textureContext.getDensity());
        }
    }

    /**
     * @return false if no animation is running. Otherwise true.
     */
    boolean computeFade() {
        if (!isAnimating()) {
            // The first call after the duration has passed resets state and fires onFadeEnd; later
            // calls see a null direction and only return false.
            if (mAnimationDirection != null) {
                reset();
            }
            return false;
        }
        // Example: 100 ms into a 250 ms fade gives 0.4. The clock is read again after isAnimating,
        // so elapsed time can just exceed the duration; the clamp keeps progress at no more than
        // 1.
        float progress = (float) (System.currentTimeMillis() - mAnimationStartTime) / mAnimationDuration;
        mAnimationProgress = progress > 1f ? 1f : progress;
        mFadeEventListener.onFade();
        return true;
    }

    void draw(@NonNull TextureContext leftSpreadTextureContext,
              @NonNull TextureContext rightSpreadTextureContext,
              @NonNull MarsCompositor.AttachMode shou) {
        // Single modes draw only the texture that holds the spreads, which is the left one for RTL
        // and the right one otherwise, at full opacity. Dual modes cross-fade the two textures.
        switch (shou) {
            case SINGLE_ALL:
            case SINGLE_CENTER_ONLY:
                if (mCore.isRtl()) {
                    mTextureRenderer.alpha(0xFF).draw(leftSpreadTextureContext);
                    drawGutter(leftSpreadTextureContext);
                } else {
                    mTextureRenderer.alpha(0xFF).draw(rightSpreadTextureContext);
                    drawGutter(rightSpreadTextureContext);
                }
                break;
            case DUAL_LEFT: {
                // The outgoing side's alpha falls as progress rises and the other side gets the
                // remainder, so the two alphas always sum to 255; at progress 0.4, srcA is
                // (int)(0.6 * 255) = 153 and the right texture gets 102.
                int srcA = (int) ((1f - mAnimationProgress) * 0xFF);
                mTextureRenderer.alpha(srcA).draw(leftSpreadTextureContext);
                mTextureRenderer.alpha(0xFF - srcA).draw(rightSpreadTextureContext);
                drawGutter(rightSpreadTextureContext);
                break;
            }
            case DUAL_RIGHT: {
                int srcA = (int) ((1f - mAnimationProgress) * 0xFF);
                mTextureRenderer.alpha(srcA).draw(rightSpreadTextureContext);
                mTextureRenderer.alpha(0xFF - srcA).draw(leftSpreadTextureContext);
                drawGutter(leftSpreadTextureContext);
                break;
            }
            default:
                throw new IllegalArgumentException();
        }
    }

    boolean isAnimating() {
        // All three fields must be set and the elapsed time must still be below the duration;
        // after reset the zeros make this false at once.
        return mAnimationDirection != null && mAnimationStartTime != 0 && mAnimationDuration != 0 &&
                (System.currentTimeMillis() - mAnimationStartTime) < mAnimationDuration;
    }

    void onAttach(@NonNull GraphicsContext context) {
        mContext = context;
        mTextureRenderer.onAttach(context);
        mGutterRenderer.onAttach(context);
    }

    void onDetach() {
        mContext = null;
        mTextureRenderer.onDetach();
        mGutterRenderer.onDetach();
    }

    void onSurfaceChanged(int surfaceWidth, int surfaceHeight) {
        mSurfaceWidth = surfaceWidth;
        mSurfaceHeight = surfaceHeight;
        mTextureRenderer.onSurfaceChanged(surfaceWidth, surfaceHeight);
        mGutterRenderer.onSurfaceChanged(surfaceWidth, surfaceHeight);
    }

    /**
     * @return true if the gesture was handled.
     */
    boolean onTouchEvent(@NonNull MotionEvent event) {
        // Input is dropped before the surface has a size and while a fade runs, so a fling cannot
        // restart a running fade. Otherwise true is returned whether or not the detector
        // recognised a gesture.
        if (mSurfaceWidth < 1 || mSurfaceHeight < 1 || isAnimating()) {
            return false;
        }
        mFadeGestureDetector.onTouchEvent(event);
        return true;
    }

    void reset() {
        // The null check keeps repeated resets from firing onFadeEnd more than once.
        if (mAnimationDirection != null) {
            mFadeEventListener.onFadeEnd();
        }
        mAnimationDirection = null;
        mAnimationStartTime = 0;
        mAnimationDuration = 0;
        mAnimationProgress = 0f;
        mTextureRenderer.reset();
    }

    boolean startAnimation(@NonNull PhysicalDirection direction) {
        return startAnimation(direction, DEFAULT_ANIMATION_DURATION);
    }

    boolean startAnimation(@NonNull PhysicalDirection direction, @IntRange(from = 1) int duration) {
        return startAnimation(direction, duration, FadeTriggerType.API);
    }

    private boolean startAnimation(@NonNull PhysicalDirection direction,
                                   @IntRange(from = 1) int duration,
                                   @NonNull FadeTriggerType triggerType) {
        // Rejecting 0 also keeps the division in computeFade away from a zero duration.
        if (duration < 1) {
            throw new IllegalArgumentException("duration=" + duration);
        }

        // Do nothing while animating or processing.
        if (isAnimating() || !mFadeEventListener.onFadeBegin(direction, triggerType)) {
            // Reached when a fade is already running, in which case short-circuit evaluation skips
            // onFadeBegin, or when the listener refuses; no state changes in either case.
            return false;
        }

        mAnimationDirection = direction;
        mAnimationStartTime = System.currentTimeMillis();
        mAnimationDuration = duration;
        // The fields must be set first, because computeFade needs isAnimating to be true to report
        // progress 0 and call onFade instead of resetting.
        computeFade();  // Draw the first frame immediately.
        // The listener hears about the start only after that first onFade.
        mFadeEventListener.onAnimationStarted(mAnimationDirection);
        return true;
    }
}
