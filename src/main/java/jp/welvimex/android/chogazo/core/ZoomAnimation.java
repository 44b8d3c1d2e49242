/*
 * Zooms the BookView's current pager around a focus point. start refuses while an animation runs
 * or when the pager is missing or not zoomable, then picks an animator. In continuous scrolling a
 * one-shot ContinuousSheetZoomAnimator rescales and scrolls in a single call; otherwise a
 * ContentZoomAnimator steps the scale and content offset frame by frame through postOnAnimation.
 * mAnimator holds the active animator, and each animator clears it when done. Pager changes run
 * inside blocks synchronized on BookPager.DRAW_ROCK.
 */
package jp.welvimex.android.chogazo.core;

import androidx.annotation.NonNull;

class ZoomAnimation {

    /**
     * A frame step that can also be halted and asked whether it is still running.
     */
    private interface Animator extends Runnable {
        void halt();
        boolean isAnimating();
    }

    /**
     * コンテンツ拡大・縮小アニメーション
     */
    private class ContentZoomAnimator implements Animator {
        private final BookPager mPager;
        private final float mIncrementScale;
        private final float mFromContentOffsetX;
        private final float mFromContentOffsetY;
        private final float mToScale;
        private final float mToContentOffsetX;
        private final float mToContentOffsetY;
        private final float mLeftDistanceRatio;
        private final float mTopDistanceRatio;
        private final float mSpeed;
        private float mProgressContentOffsetX;
        private float mProgressContentOffsetY;
        private float mProgressScale;
        private float mRemain;
        private boolean mIsHalt;

        /**
         * Works out the target state by setting the target scale on the pager, measuring,
         * committing the current sheet for that state, and then restoring the original scale.
         */
        ContentZoomAnimator(@NonNull BookPager pager,
                            float focusX,
                            float focusY,
                            float toScale,
                            boolean isPinchMode) {
            mPager = pager;

            final float fromScale = mPager.getScale();
            final float fromContentOffsetX = mPager.getContentOffsetX();
            final float fromContentOffsetY = mPager.getContentOffsetY();
            final float fromContentWidth = mPager.getContentWidth();
            final float fromContentHeight = mPager.getContentHeight();
            final float viewWidth = mBookView.getWidth();
            final float viewHeight = mBookView.getHeight();

            mFromContentOffsetX = mPager.getContentOffsetX();
            mFromContentOffsetY = mPager.getContentOffsetY();

            // 目標状態を求める
            mPager.setScale(toScale);
            // The target offset places the focus point at the view centre: with view width 1000,
            // offset 0, focus 300 and the scale doubled, it is 500 + (0 - 300) * 2 = -100, before
            // the pager adjusts it.
            float scaleRate = toScale / fromScale;

            // 目標状態のコンテンツオフセットを求める
            float toContentOffsetX = viewWidth / 2 + (fromContentOffsetX - focusX) * scaleRate;
            float toContentOffsetY = viewHeight / 2 + (fromContentOffsetY - focusY) * scaleRate;
            mToContentOffsetX = mPager.adjustContentOffsetX(toContentOffsetX);
            mToContentOffsetY = mPager.adjustContentOffsetY(toContentOffsetY);

            // 左右の移動量の比率
            float leftPositionDistance = fromContentOffsetX - mToContentOffsetX;
            float rightPositionDistance = viewWidth - fromContentWidth - fromContentOffsetX
                    - (viewWidth - mPager.getContentWidth() - mToContentOffsetX);
            // The left and right terms add up to the change in content width, so each ratio is the
            // offset move per unit of content-size change.
            float horizontalDistance = rightPositionDistance + leftPositionDistance;

            // Guards the division when the content size does not change.
            if (horizontalDistance == 0) {
                mLeftDistanceRatio = 1;
            } else {
                mLeftDistanceRatio = leftPositionDistance / horizontalDistance;
            }

            // 上下の移動量の比率
            float topPositionDistance = fromContentOffsetY - mToContentOffsetY;
            float bottomPositionDistance = viewHeight - fromContentHeight - fromContentOffsetY
                    - (viewHeight - mPager.getContentHeight() - mToContentOffsetY);
            float verticalDistance = bottomPositionDistance + topPositionDistance;

            if (verticalDistance == 0) {
                mTopDistanceRatio = 1;
            } else {
                mTopDistanceRatio = topPositionDistance / verticalDistance;
            }

            // 親シートの決定
            mPager.commitCurrentSheet(
                    mToContentOffsetX,
                    mToContentOffsetY,
                    toScale,
                    fromScale < toScale);

            // 初期状態へ変更
            mPager.setScale(fromScale);

            mToScale = toScale;
            // The scale changes in ten equal steps. mRemain starts at 300 and drops by mSpeed each
            // frame, so pinch mode (30) takes ten frames while other zooms (300) finish in the
            // first frame.
            mIncrementScale = (toScale - fromScale) / 10;
            mSpeed = isPinchMode ? 30.0f : 300.0f;
            mProgressContentOffsetX = fromContentOffsetX;
            mProgressContentOffsetY = fromContentOffsetY;
            mProgressScale = fromScale;
            mRemain = 300.0f;
            mIsHalt = false;
        }

        @Override
        public void halt() {
            mIsHalt = true;
        }

        @Override
        public boolean isAnimating() {
            return mRemain > 0;
        }

        @Override
        public void run() {
            // Stops quietly, without onZoomComplete, if the pager was replaced, is no longer
            // zoomable or the animation was halted.
            if (mPager != mBookView.getPager() || !mPager.contentZoomable() || mIsHalt) {
                mAnimator = null;
                return;
            }

            mRemain -= mSpeed;
            mProgressScale += mIncrementScale;

            // The last frame snaps to the target scale and halts itself, so it reports completion
            // below.
            if (mRemain <= 0) {
                mProgressScale = mToScale;
                halt();
            }

            synchronized (BookPager.DRAW_ROCK) {
                // For a move without scaling, each frame adds a tenth of the total offset change
                // in pinch mode, or all of it otherwise.
                if (mIncrementScale == 0.0f) {
                    // 移動だけの場合
                    mProgressContentOffsetX += (mToContentOffsetX - mFromContentOffsetX) / (300.0f / mSpeed);
                    mProgressContentOffsetY += (mToContentOffsetY - mFromContentOffsetY) / (300.0f / mSpeed);
                } else {
                    float fromContentWidth = mPager.getContentWidth();
                    float fromContentHeight = mPager.getContentHeight();

                    mPager.setScale(mProgressScale);

                    float toContentWidth = mPager.getContentWidth();
                    float toContentHeight = mPager.getContentHeight();

                    // The offsets shift by this frame's content-size change times the ratios.
                    // Going from width 1000 to 2000 and offset 0 to -100 gives a ratio of 0.1, so
                    // each 100-pixel growth step moves the offset by -10.
                    mProgressContentOffsetX += (fromContentWidth - toContentWidth) * mLeftDistanceRatio;
                    mProgressContentOffsetY += (fromContentHeight - toContentHeight) * mTopDistanceRatio;
                }

                // Snaps to the exact target, discarding accumulated float error.
                if (mRemain <= 0) {
                    mProgressContentOffsetX = mToContentOffsetX;
                    mProgressContentOffsetY = mToContentOffsetY;
                }

                mPager.setContentOffset(mProgressContentOffsetX, mProgressContentOffsetY, false);
                mPager.onZoomed();
            }

            mBookView.requestRender();
            mBookView.getOnDrawingAreaChangedNotifier().onDrawingAreaChanged();

            // A halted frame reports completion and frees the slot; otherwise the next frame is
            // queued.
            if (mIsHalt) {
                mBookView.getPageManipulationCompleteNotifier().onZoomComplete();
                mAnimator = null;
            } else {
                mBookView.postInvalidate();
                // 次のフレームで続行
                mBookView.postOnAnimation(this);
            }
        }
    }

    /**
     * 連続スクロール時の拡大・縮小（一度で完了する）
     */
    private class ContinuousSheetZoomAnimator implements Animator {

        private final BookPager mPager;
        private final float mFromPositionX;
        private final float mFromPositionY;
        private final float mFocusX;
        private final float mFocusY;
        private final float mToScale;

        /**
         * Keeps the pager position relative to the focus point for the one-shot run.
         */
        ContinuousSheetZoomAnimator(@NonNull BookPager pager,
                                 float focusX,
                                 float focusY,
                                 float scale,
                                 boolean isPinchMode) {
            mPager = pager;
            mFocusX = focusX;
            mFocusY = focusY;
            mToScale = scale;
            mFromPositionX = mPager.getPositionX() - focusX;
            mFromPositionY = mPager.getPositionY() - focusY;
        }

        @Override
        public void run() {
            synchronized (BookPager.DRAW_ROCK) {
                // ページ間隔の合計サイズ
                float pageGapSumSize = mPager.calculatePageGapSumSize(mFromPositionX, mFromPositionY);
                float scrollPositionX, scrollPositionY;
                // Adds the summed page gaps along the scroll axis; horizontal scrolling subtracts
                // them and adds the view width instead.
                if (mBookView.isVerticalScroll()) {
                    scrollPositionX = mFromPositionX;
                    scrollPositionY = mFromPositionY + pageGapSumSize;
                } else {
                    scrollPositionX = mFromPositionX - pageGapSumSize + mBookView.getWidth();
                    scrollPositionY = mFromPositionY;
                }

                // 拡大・縮小による差分を相殺するスクロール量を算出
                float scaleRate = mToScale / mPager.getScale();
                // p - p * scaleRate offsets the shift that scaling gives a position p, and the
                // focus minus half the view is then added. Scrolling vertically with posY 1000,
                // focusY 200, no gaps, height 800 and the scale doubled, p is 800 and scrollY is
                // 800 - 1600 + 200 - 400 = -1000.
                float scrollX = scrollPositionX - scrollPositionX * scaleRate
                        + mFocusX
                        - mBookView.getWidth() / 2.0f;
                float scrollY = scrollPositionY - scaleRate * scrollPositionY
                        + mFocusY
                        - mBookView.getHeight() / 2.0f;
                mPager.setScale(mToScale);
                mPager.scroll(scrollX, scrollY);
                mPager.commit();
                mPager.onZoomed();
            }

            mBookView.requestRender();
            mBookView.getOnDrawingAreaChangedNotifier().onDrawingAreaChanged();
            mBookView.getPageManipulationCompleteNotifier().onZoomComplete();
            mAnimator = null;
        }

        /**
         * There is nothing to halt, because run does all its work in one call.
         */
        @Override
        public void halt() {
        }

        /**
         * Never reports running, since it finishes inside start.
         */
        @Override
        public boolean isAnimating() {
            return false;
        }
    }

    private final BookView mBookView;
    /**
     * Active animator, or null when idle.
     */
    private Animator mAnimator;

    ZoomAnimation(@NonNull BookView bookView) {
        mBookView = bookView;
    }

    /**
     * Only flags a ContentZoomAnimator, which then stops on its next frame without reporting
     * completion.
     */
    void abortAnimation() {
        Animator animator = mAnimator;
        if (animator != null) {
            animator.halt();
        }
    }

    boolean isAnimating() {
        Animator animator = mAnimator;
        return animator != null && animator.isAnimating();
    }

    /**
     * Returns false without changing anything if an animation is running or the pager cannot zoom;
     * otherwise it runs the first frame at once and returns true.
     */
    boolean start(float focusX,
                  float focusY,
                  float toScale,
                  boolean isPinchMode) {
        if (isAnimating()) {
            return false;
        }
        BookPager pager = mBookView.getPager();
        if (pager == null || !pager.contentZoomable()) {
            return false;
        }
        if (mBookView.isContinuousScrolling()) {
            mAnimator = new ContinuousSheetZoomAnimator(pager, focusX, focusY, toScale, isPinchMode);
        } else {
            // Locked because the constructor changes and then restores the pager's scale.
            synchronized (BookPager.DRAW_ROCK) {
                mAnimator = new ContentZoomAnimator(pager, focusX, focusY, toScale, isPinchMode);
            }
        }
        mAnimator.run();
        return true;
    }
}
