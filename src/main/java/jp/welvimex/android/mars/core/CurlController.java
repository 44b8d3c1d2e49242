/*
 * Drives a page-curl effect by moving a curl center and vector in normalized device coordinates,
 * where x and y run from -1 to 1, and feeding them to a curl mesh drawn over base meshes. A nested
 * gesture detector turns scroll steps into a live curl, and a fling or finger release into a timed
 * animation. startAnimation fixes start and end centers and a duration, and each computeCurl call
 * interpolates between them until reset clears all state. A listener can veto a curl, an animation
 * or a shift, and is told of each mesh update and of the end. EDGE mode lets the curl cross the
 * full width, while CENTER mode keeps it on one half and picks the mesh layout from the first
 * direction. Touches are handled only after onSurfaceChanged has supplied a size.
 */
package jp.welvimex.android.mars.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class CurlController {

    /**
     * Back blend color given to the curl mesh in EDGE mode: white with alpha 230 of 255; CENTER
     * mode sets 0 instead.
     */
    private static final int CURL_BACK_BLEND_COLOR_EDGE_MODE = Color.argb(230, 255, 255, 255);

    /**
     * カールを開始したきっかけ
     */
    enum CurlTriggerType {
        /**
         * 直接API経由でフリップを実行
         */
        API,

        /**
         * ユーザーによる横スクロールでフリップを実行
         */
        SCROLL,

        /**
         * 指を離すときのフリックでフリップを実行
         */
        FLING,

        /**
         * 指を離したときのスプリングバックでフリップを実行
         */
        TOUCH_CANCEL,
    }

    /**
     * カールの状態変化時に発生するイベント通知先
     */
    interface CurlEventListener {

        /**
         * カール状態がリセットされたときに発生
         */
        void onCurlEnd();

        /**
         * Called after every curl mesh update, whether it comes from a scroll step or an animation
         * frame.
         */
        void onCurl();

        /**
         * Returning false vetoes the curl: onScroll then leaves the gesture undecided and retries
         * on the next scroll, and startAnimation returns false.
         */
        boolean onCurlBegin(@NonNull PhysicalDirection direction,
                            @NonNull CurlTriggerType triggerType);

        /**
         * Consulted first by startAnimation, before any state changes; returning false cancels the
         * animation.
         */
        boolean onAnimationRequested(@NonNull PhysicalDirection direction,
                                     @NonNull CurlTriggerType triggerType);

        /**
         * Fired last in startAnimation, after the first frame has been computed and the gesture
         * detector has been aborted.
         */
        void onAnimationStarted(@NonNull PhysicalDirection direction);

        /**
         * Asked only for shifted animations; returning false resets the controller, which fires
         * onCurlEnd, and startAnimation returns false.
         */
        boolean onShiftRequested(@NonNull PhysicalDirection direction);

        /**
         * Requested when a scroll starts, where LEFT maps to DUAL_LEFT, and when a shifted
         * animation starts, where LEFT maps to DUAL_RIGHT.
         */
        void onAttachModeChangeRequested(@NonNull MarsCompositor.AttachMode attachMode);

    }

    /**
     * EDGE mode takes this value from setEdgeModeCurlDirection; CENTER mode derives it from the
     * curl mesh layout.
     */
    enum CurlDirection {
        LEFT_TO_RIGHT,
        RIGHT_TO_LEFT
    }

    private final ViewerCore mCore;
    private final CurlEventListener mCurlEventListener;

    /**
     * Field initializers run before this body, so the meshes already exist here. The detector must
     * be created before setCurlMode, because setCurlMode calls reset, which aborts it. mCurlMode
     * starts null, so setCurlMode(EDGE) always gets past its equality check.
     */
    CurlController(@NonNull Context context,
                   @NonNull ViewerCore core,
                   @NonNull CurlEventListener curlEventListener) {
        mCore = core;
        mCurlEventListener = curlEventListener;
        mCurlGestureDetector = new CurlGestureDetector(context.getApplicationContext());
        mBaseLeftMesh.setLayout(CurlMesh.Layout.LEFT);
        mBaseRightMesh.setLayout(CurlMesh.Layout.RIGHT);
        setCurlMode(CurlMode.EDGE);
    }

    /**
     * 指がカールビューの外に出ないよう座標を補正する。
     */
    private void adjustNdcPosition(@NonNull PointF position) {
        // In CENTER mode this needs the curl mesh layout already set to LEFT or RIGHT by
        // onCurlBegin; otherwise getCurlDirection throws.
        CurlDirection curlDirection = getCurlDirection();
        float minX = -1.0f;
        float maxX = 1.0f;

        if (mCurlMode == CurlMode.EDGE) {
            // 指がカールビューから外れないように補正
        } else {
            // CENTER mode keeps the center on one half: [0, 1] for right-to-left and [-1, 0] for
            // left-to-right. For example, x = -0.3 in a right-to-left curl becomes 0.
            if (curlDirection == CurlDirection.RIGHT_TO_LEFT) {
                minX = 0.0f;
                maxX = 1.0f;
            } else {
                minX = -1.0f;
                maxX = 0.0f;
            }
        }

        if (position.x < minX) {
            position.x = minX;
        } else if (position.x > maxX) {
            position.x = maxX;
        }

        if (position.y < -1.0f) {
            position.y = -1.0f;
        } else if (position.y > 1.0f) {
            position.y = 1.0f;
        }
    }

    /**
     * Each component is clamped on its own, so clipping one axis can change the vector's
     * direction; for example, (1.5, 0.5) becomes (1, 0.5).
     */
    private static void adjustVector(@NonNull PointF vector) {
        if (vector.x < -1.0f) {
            vector.x = -1.0f;
        } else if (vector.x > 1.0f) {
            vector.x = 1.0f;
        }
        if (vector.y < -1.0f) {
            vector.y = -1.0f;
        } else if (vector.y > 1.0f) {
            vector.y = 1.0f;
        }
    }

    /**
     * Scales baseDuration by the share of travel left to the mode's end x; only the sign of the
     * move is taken from destCurlCenter, not its value.
     */
    private int computeAnimationDuration(@NonNull PointF curlCenter,
                                         @NonNull PointF destCurlCenter,
                                         int baseDuration) {
        // LEFT here means the center moves toward smaller x, whatever direction was requested.
        PhysicalDirection direction = curlCenter.x > destCurlCenter.x
                ? PhysicalDirection.LEFT : PhysicalDirection.RIGHT;
        // アニメーション終点のNDC X座標
        int targetX = -1;
        if (mCurlMode == CurlMode.EDGE) {
            if (direction == PhysicalDirection.RIGHT) {
                targetX = 1;
            }
        } else if (getCurlDirection() == CurlDirection.RIGHT_TO_LEFT) {
            targetX = direction == PhysicalDirection.RIGHT ? 1 : 0;
        } else if (direction == PhysicalDirection.RIGHT) {
            targetX = 0;
        }
        // EDGE travel spans 2 NDC units, so halving makes a full-width move last baseDuration. For
        // example, x = 0.5 moving left with 250 gives |(-1 - 0.5) / 2| * 250 = 187 after
        // truncation. CENTER travel spans one unit and is not halved.
        double ratio = targetX - curlCenter.x;
        if (mCurlMode == CurlMode.EDGE) {
            ratio /= 2.0;
        }
        // Yields 0 when the center already sits on the target, which isAnimating treats as no
        // animation.
        return (int) (baseDuration * Math.abs(ratio));
    }

    private float convertNdcX(float x) {
        // With width 1000, screen x 250 maps to -0.5.
        return x * 2.0f / mSurfaceWidth + -1.0f; // screen left -> NDC -1, right -> 1
    }

    private float convertNdcY(float y) {
        // Y is flipped: with height 1920, screen y 320 maps to 1 - 640 / 1920, about 0.667.
        return 1.0f - y * 2.0f / mSurfaceHeight; // screen top -> NDC 1, bottom -> -1
    }

    private void drawUpperLayer(@NonNull CurlMesh mesh,
                                @NonNull TextureContext frontTextureContext,
                                @Nullable TextureContext backTextureContext) {
        // Upper layers are drawn only while an animation or a scroll has a direction, so an idle
        // controller shows just the base mesh.
        if (mAnimationDirection == null && mCurlGestureDetector.getProgressionDirection() == null) {
            return;
        }
        mesh.draw(frontTextureContext, backTextureContext);
    }

    @NonNull
    private CurlDirection getCurlDirection() {
        switch (mCurlMode) {
            case EDGE:
                return mEdgeModeCurlDirection;
            case CENTER:
                switch (mCurlMesh.getLayout()) {
                    case LEFT:
                        return CurlDirection.LEFT_TO_RIGHT;
                    case RIGHT:
                        return CurlDirection.RIGHT_TO_LEFT;
                    default:
                        throw new IllegalStateException();
                }
            default:
                throw new IllegalStateException();
        }
    }

    private boolean onCurlBegin(@NonNull PhysicalDirection direction,
                                @NonNull CurlTriggerType triggerType) {
        // Only an accepted curl fixes the CENTER-mode mesh layout, with a LEFT direction giving
        // the LEFT layout.
        if (mCurlEventListener.onCurlBegin(direction, triggerType)) {
            if (mCurlMode == CurlMode.CENTER) {
                mCurlMesh.setLayout(
                        direction == PhysicalDirection.LEFT ? CurlMesh.Layout.LEFT : CurlMesh.Layout.RIGHT);
            }
            return true;
        }
        return false;
    }

    private void updateCurlMesh(@NonNull PointF curlCenter, @NonNull PointF curlVector) {
        // The last center and vector feed getCurlAmount and become the start point of a later
        // animation.
        mLastCurlCenter.set(curlCenter.x, curlCenter.y);
        mLastCurlVector.set(curlVector.x, curlVector.y);
        mCurlMesh.computeCurl(getCurlDirection(), curlCenter, curlVector,
                0.13333333333333333);

        mCurlEventListener.onCurl();
    }

    /**
     * ページカールアニメーションの変形計算
     *
     * @return アニメーションによってカールページが変形した場合にtrue
     */
    boolean computeCurl() {

        // Once time has run out while a direction is still set, the next call resets the
        // controller and fires onCurlEnd.
        if (!isAnimating()) {
            if (mAnimationDirection != null) {
                // アニメーション終了時に状態をリセット
                reset();
            }
            return false;
        }

        // Linear interpolation between start and end: start x 0.5, end x -1, duration 200 ms and
        // 100 ms elapsed give ratio 0.5 and x = -0.25.
        long elapsedTimeMillis = System.currentTimeMillis() - mAnimationStartTime;
        float ratio = elapsedTimeMillis / (float) mAnimationDuration;
        // Guards against time that passes between the isAnimating check and this clock read.
        if (ratio > 1.0f) {
            ratio = 1.0f;
        }

        PointF animationDistance = new PointF(
                mAnimationEndCenter.x - mAnimationStartCenter.x,
                mAnimationEndCenter.y - mAnimationStartCenter.y);

        mAnimationCenter.set(mAnimationStartCenter.x + animationDistance.x * ratio,
                mAnimationStartCenter.y + animationDistance.y * ratio);
        // The vector stays fixed for the whole animation; only the center moves.
        updateCurlMesh(mAnimationCenter, mAnimationVector);
        return true;
    }

    void draw(@NonNull TextureContext frontTextureContext,
              @NonNull TextureContext backTextureContext) {

        // CENTER mode draws the full base mesh with one texture, then the half mesh for the other
        // side while curling; isRtl decides which texture goes where.
        if (mCurlMode == CurlMode.CENTER) {
            if (mCore.isRtl()) {
                mBaseMesh.draw(frontTextureContext);
                drawUpperLayer(mBaseRightMesh, backTextureContext, null);
            } else {
                mBaseMesh.draw(backTextureContext);
                drawUpperLayer(mBaseLeftMesh, frontTextureContext, null);
            }

            // Front and back textures are swapped by side; any other layout matches no case, and
            // the curl mesh is not drawn.
            switch (mCurlMesh.getLayout()) {
                case LEFT:
                    drawUpperLayer(mCurlMesh, backTextureContext, frontTextureContext);
                    break;
                case RIGHT:
                    drawUpperLayer(mCurlMesh, frontTextureContext, backTextureContext);
            }

        } else {
            // EDGE mode uses only the full base mesh and the curl mesh, with no back texture.
            if (mCore.isRtl()) {
                mBaseMesh.draw(frontTextureContext);
                drawUpperLayer(mCurlMesh, backTextureContext, null);
            } else {
                mBaseMesh.draw(backTextureContext);
                drawUpperLayer(mCurlMesh, frontTextureContext, null);
            }

        }
    }

    float getCurlAmount() {
        // The gesture's direction wins, the animation's is the fallback, and 0 is returned when
        // neither is set.
        PhysicalDirection direction = mCurlGestureDetector.getProgressionDirection();
        if (direction == null) {
            direction = mAnimationDirection;
        }
        if (direction == null) {
            return 0.0f;
        }
        // Fraction of the span travelled from the starting edge, with EDGE halving its 2-unit
        // span: EDGE, LEFT, x = 0 gives 0.5; CENTER, RIGHT, x = 0.5 gives 0.5.
        switch (direction) {
            case LEFT:
                if (mCurlMode == CurlMode.EDGE) {
                    return (1.0f + mLastCurlCenter.x) / 2.0f;
                } else {
                    return 1.0f + mLastCurlCenter.x;
                }
            case RIGHT:
                if (mCurlMode == CurlMode.EDGE) {
                    return -((mLastCurlCenter.x - 1.0f) / 2.0f);
                } else {
                    return -(mLastCurlCenter.x - 1.0f);
                }
            default:
                throw new IllegalStateException("direction=" + direction);
        }
    }

    boolean isAnimating() {
        // A zero start time or duration means nothing is running, and so does elapsed time
        // reaching the duration while a direction is still set.
        return mAnimationDirection != null
                && mAnimationStartTime != 0
                && mAnimationDuration != 0
                && System.currentTimeMillis() - mAnimationStartTime < mAnimationDuration;
    }

    /**
     * All four meshes get the same graphics context; onDetach releases them in the same order.
     */
    void onAttach(@NonNull GraphicsContext graphicsContext) {
        mBaseMesh.onAttach(graphicsContext);
        mBaseLeftMesh.onAttach(graphicsContext);
        mBaseRightMesh.onAttach(graphicsContext);
        mCurlMesh.onAttach(graphicsContext);
    }

    void onDetach() {
        mBaseMesh.onDetach();
        mBaseLeftMesh.onDetach();
        mBaseRightMesh.onDetach();
        mCurlMesh.onDetach();
    }

    void onSurfaceChanged(int width, int height) {
        // This size is used by every NDC conversion, so it must be set before touches are
        // accepted.
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        mBaseMesh.onSurfaceChanged(width, height);
        mBaseLeftMesh.onSurfaceChanged(width, height);
        mBaseRightMesh.onSurfaceChanged(width, height);
        mCurlMesh.onSurfaceChanged(width, height);
    }

    boolean onTouchEvent(@NonNull MotionEvent event) {

        // Touches are refused, with false, while the surface is unsized or an animation runs.
        if (mSurfaceWidth < 1 || mSurfaceHeight < 1 || isAnimating()) {
            return false;
        }

        // The detector's callbacks run here: a successful fling on ACTION_UP starts its animation
        // and aborts the detector, so the release check below then finds no spring-back direction.
        mCurlGestureDetector.onTouchEvent(event);

        switch (event.getAction()) {

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past the threshold the curl goes on in its own direction with a shift; otherwise
                // it animates back the opposite way without one.
                PhysicalDirection springBackDirection = mCurlGestureDetector.getSpringBackDirection();
                if (springBackDirection != null) {
                    startAnimation(springBackDirection, 250,
                            springBackDirection == mCurlGestureDetector.getProgressionDirection(),
                            CurlTriggerType.TOUCH_CANCEL);
                }
                break;

        }
        return true;
    }

    void reset() {
        // The check runs before the fields are cleared, so onCurlEnd fires only when a curl or
        // animation was active.
        if (mAnimationDirection != null || mCurlGestureDetector.getProgressionDirection() != null) {
            mCurlEventListener.onCurlEnd();
        }
        mAnimationDirection = null;
        mAnimationStartTime = 0;
        mAnimationDuration = 0;
        mLastCurlCenter.set(0, 0);
        mLastCurlVector.set(0, 0);
        mCurlMesh.reset();
        mCurlGestureDetector.abort();
    }

    void setCurlMode(@NonNull CurlMode curlMode) {
        // The same mode returns early without a reset. EDGE forces the CENTER layout; in CENTER
        // mode, onCurlBegin picks the layout later. The closing reset discards any running curl.
        if (curlMode == mCurlMode) {
            return;
        }

        mCurlMode = curlMode;
        if (mCurlMode == CurlMode.EDGE) {
            mCurlMesh.setLayout(CurlMesh.Layout.CENTER);
            mCurlMesh.setBackBlendColor(CURL_BACK_BLEND_COLOR_EDGE_MODE);
        } else {
            mCurlMesh.setBackBlendColor(0);
        }

        reset();
    }

    void setEdgeModeCurlDirection(@NonNull CurlDirection direction) {
        // Read only in EDGE mode, by the next curl computation.
        mEdgeModeCurlDirection = direction;
    }

    public void setPageTransitionThreshold(@FloatRange float pageTransitionThreshold) {
        // Compared with getCurlAmount on release; the field starts at 0, so until it is set any
        // positive amount counts as past the threshold.
        mPageTransitionThreshold = pageTransitionThreshold;
    }

    /**
     * animationDuration は baseDuration をベースにアニメーション距離に応じて算出する。
     */
    boolean startAnimation(@NonNull PhysicalDirection direction,
                           @IntRange int baseDuration) {
        // API calls always request a shift.
        return startAnimation(direction, baseDuration, true, CurlTriggerType.API);
    }


    /**
     * Returns false without side effects if an animation runs or the listener refuses; otherwise
     * it fixes start, end and duration, draws the first frame and aborts the live gesture.
     */
    private boolean startAnimation(@NonNull PhysicalDirection requestedDirection,
                                   @IntRange int baseDuration,
                                   boolean withShift,
                                   @NonNull CurlTriggerType triggerType) {

        if (baseDuration < 1) {
            throw new IllegalArgumentException("duration=" + baseDuration);
        }

        if (isAnimating()) {
            return false;
        }

        if (!mCurlEventListener.onAnimationRequested(requestedDirection, triggerType)) {
            return false;
        }

        // A live scroll has already begun the curl; otherwise the listener must accept a new one.
        if (!mCurlGestureDetector.isInProgress()) {
            if (!onCurlBegin(requestedDirection, triggerType)) {
                return false;
            }
        }

        // From here on a failure goes through reset, which fires onCurlEnd.
        mAnimationDirection = requestedDirection;
        mAnimationStartTime = System.currentTimeMillis();

        // Continuing a scroll keeps the current position; a new shifted curl starts at the
        // requested side's screen edge, one sixth down. For example, width 1080, height 1920 and
        // RIGHT give (1, 0.667).
        if (!withShift || requestedDirection == mCurlGestureDetector.getProgressionDirection()) {
            // アニメーション開始位置を設定 (開始時点のカール位置からそのままアニメーション終了位置へ移動)
            mAnimationStartCenter.set(mLastCurlCenter.x, mLastCurlCenter.y);
        } else {
            // アニメーション開始位置を設定 (開始時点のカール位置から位置をずらしてアニメーション終了位置へ移動)
            mAnimationStartCenter.set(
                    convertNdcX(requestedDirection == PhysicalDirection.LEFT ? 0 : mSurfaceWidth),
                    convertNdcY(mSurfaceHeight / 6.0f));
        }

        // EDGE ends at the opposite edge at the same height; in the example above RIGHT ends at
        // (-1, 0.667), which takes the full baseDuration.
        if (mCurlMode == CurlMode.EDGE) {
            float destNdcX = convertNdcX(requestedDirection == PhysicalDirection.LEFT ? mSurfaceWidth : 0);
            mAnimationEndCenter.set(destNdcX, mAnimationStartCenter.y);
        } else {
            // CENTER ends either at the middle line or at the outer edge of the half, depending on
            // the curl direction.
            float destNdcX;
            if (getCurlDirection() == CurlDirection.RIGHT_TO_LEFT) {
                destNdcX = requestedDirection != PhysicalDirection.RIGHT ? 1.0f : 0.0f;
            } else {
                destNdcX = requestedDirection == PhysicalDirection.RIGHT ? -1.0f : 0.0f;
            }
            mAnimationEndCenter.set(destNdcX, mAnimationStartCenter.y);
        }

        // The detector is aborted only at the end, so a live scroll still counts here and keeps
        // its vector; otherwise the fixed vector (0, 0.03) is used.
        if (mCurlGestureDetector.isInProgress()) {
            mAnimationVector.set(mLastCurlVector.x, mLastCurlVector.y);
        } else {
            mAnimationVector.set(0, 0.03f);
        }

        mAnimationDuration = computeAnimationDuration(mAnimationStartCenter, mAnimationEndCenter,
                baseDuration);

        // A refused shift resets the controller, and onCurlEnd fires because the animation
        // direction is already set.
        if (withShift) {
            if (!mCurlEventListener.onShiftRequested(requestedDirection)) {
                reset();
                return false;
            }
            // This mapping is the opposite of the one onScroll requests for the same direction.
            mCurlEventListener.onAttachModeChangeRequested(requestedDirection == PhysicalDirection.LEFT
                    ? MarsCompositor.AttachMode.DUAL_RIGHT
                    : MarsCompositor.AttachMode.DUAL_LEFT);
        }

        // Applies the first frame at once; with a zero duration this call already resets the
        // state.
        computeCurl();
        // After the abort, scroll and fling events are ignored until the next down event.
        mCurlGestureDetector.abort();
        mCurlEventListener.onAnimationStarted(requestedDirection);
        return true;
    }

    /**
     * Turns platform gesture callbacks into curl state; its enabled flag and progression direction
     * tell the controller whether a scroll-driven curl is live.
     */
    private class CurlGestureDetector extends GestureDetector.SimpleOnGestureListener {

        private final GestureDetector mGestureDetector;
        private final int mMaxFlingVelocity;

        private Boolean mCurlToDown; // true: downward, false: upward, null: not determined
        private final PointF mDownPosition = new PointF();
        private final PointF mCurlCenter = new PointF();
        private final PointF mCurlVector = new PointF();
        /**
         * Set on each down event and cleared by abort; while false, scroll and fling are ignored.
         */
        private boolean mIsGestureEnabled;
        /**
         * Set by the first accepted scroll and null until then.
         */
        private PhysicalDirection mProgressionDirection;

        CurlGestureDetector(@NonNull Context context) {
            mGestureDetector = new GestureDetector(context, this);
            // Fling speed is judged relative to this device maximum.
            mMaxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        }

        void abort() {
            mProgressionDirection = null;
            mCurlToDown = null;
            mIsGestureEnabled = false;
        }

        @Nullable
        PhysicalDirection getProgressionDirection() {
            return mProgressionDirection;
        }

        @Nullable
        PhysicalDirection getSpringBackDirection() {
            if (!isInProgress()) {
                return null;
            }
            if (needsShiftForSpringBack()) {
                return mProgressionDirection;
            } else {
                return mProgressionDirection != PhysicalDirection.LEFT ? PhysicalDirection.LEFT
                        : PhysicalDirection.RIGHT;
            }
        }

        boolean isInProgress() {
            return mIsGestureEnabled && mProgressionDirection != null;
        }

        /**
         * The not-in-progress branch treats an idle detector as needing a shift.
         */
        boolean needsShiftForSpringBack() {
            return !isInProgress() || getCurlAmount() > mPageTransitionThreshold;
        }

        @Override
        public boolean onDown(MotionEvent event) {
            // A down event starts a fresh gesture: the position is stored in NDC, and direction
            // stays open until the first scroll.
            mDownPosition.set(convertNdcX(event.getX()), convertNdcY(event.getY()));
            mCurlVector.set(0, 0);
            mProgressionDirection = null;
            mCurlToDown = null;
            mIsGestureEnabled = true;
            return false;
        }

        @Override
        public boolean onFling(@Nullable MotionEvent e1,
                               @NonNull MotionEvent e2,
                               float velocityX,
                               float velocityY) {

            // A fling counts only at 10% or more of the maximum velocity; with a maximum of 8000
            // px/s, |velocityX| must reach 800.
            if (mIsGestureEnabled && !(Math.abs(velocityX) / mMaxFlingVelocity < 0.1)) {
                // Positive velocity maps to LEFT, matching onScroll, where a negative distanceX, a
                // rightward finger move, also means LEFT.
                PhysicalDirection direction =
                        velocityX > 0 ? PhysicalDirection.LEFT : PhysicalDirection.RIGHT;
                // A fling with the scroll direction, or with no scroll, completes the flip with a
                // shift; a fling against it returns the curl without one.
                startAnimation(direction, 250,
                        mProgressionDirection == null || direction == mProgressionDirection,
                        CurlTriggerType.FLING);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            if (!mIsGestureEnabled) {
                return true;
            }

            // Only the first accepted scroll fixes the direction; if the listener refuses,
            // mCurlToDown stays null and the next scroll retries.
            if (mCurlToDown == null) {

                // スクロールを始めた方向でフリップ進行方向
                PhysicalDirection direction =
                        distanceX < 0 ? PhysicalDirection.LEFT : PhysicalDirection.RIGHT;

                if (!onCurlBegin(direction, CurlTriggerType.SCROLL)) {
                    return true;
                }

                mCurlEventListener.onAttachModeChangeRequested(direction == PhysicalDirection.LEFT
                        ? MarsCompositor.AttachMode.DUAL_LEFT
                        : MarsCompositor.AttachMode.DUAL_RIGHT);

                mProgressionDirection = direction;
                // A negative distanceY means the finger moved down the screen; that sign holds for
                // the whole gesture.
                mCurlToDown = distanceY < 0;
                // The center starts at the screen edge on the direction's side, at the height
                // where the finger went down.
                mCurlCenter.set(convertNdcX(
                                direction == PhysicalDirection.LEFT ? 0 : mSurfaceWidth),
                        mDownPosition.y);
            }

            // Each offset works out to 4 * distance / size in NDC, twice the finger's own travel;
            // width 1000 and distanceX -10 move the center by +0.04 while the finger moved 0.02.
            mCurlCenter.offset(convertNdcX(mSurfaceWidth / 2.0f - distanceX * 2.0f),
                    convertNdcY(mSurfaceHeight / 2.0f - distanceY * 2.0f));
            // The vector is the finger's total NDC travel since the down event.
            mCurlVector.set(convertNdcX(e2.getX()) - mDownPosition.x,
                    convertNdcY(e2.getY()) - mDownPosition.y);

            adjustNdcPosition(mCurlCenter);
            CurlController.adjustVector(mCurlVector);

            // mCurlToDown is non-null here, since the branch above either set it or returned. The
            // y component is forced to at least 1e-6 in the fixed sign, so it never reaches zero
            // or flips; a downward curl with y 0.2 becomes -1e-6.
            if (mCurlToDown && mCurlVector.y > -1e-6f) {
                mCurlVector.y = -1e-6f;
            } else if (!mCurlToDown && mCurlVector.y < 1e-6f) {
                mCurlVector.y = 1e-6f;
            }

            updateCurlMesh(mCurlCenter, mCurlVector);
            return true;
        }

        boolean onTouchEvent(@NonNull MotionEvent event) {
            return mGestureDetector.onTouchEvent(event);
        }

    }

    private final CurlMesh mBaseMesh = new CurlMesh(1);
    /**
     * Half-width base meshes used only in CENTER mode, drawn only while curling; their layouts are
     * fixed in the constructor.
     */
    private final CurlMesh mBaseLeftMesh = new CurlMesh(1);
    private final CurlMesh mBaseRightMesh = new CurlMesh(1);
    /**
     * The only mesh whose shape changes; its layout follows the curl mode and, in CENTER mode, the
     * curl direction.
     */
    private final CurlMesh mCurlMesh = new CurlMesh(12);

    private final CurlGestureDetector mCurlGestureDetector;
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    enum CurlMode {
        EDGE,
        CENTER,
    }

    /**
     * Null only until the constructor's setCurlMode call.
     */
    private CurlMode mCurlMode;
    private CurlDirection mEdgeModeCurlDirection = CurlDirection.RIGHT_TO_LEFT;

    /**
     * The last center and vector sent to the curl mesh; reset zeroes them.
     */
    private final PointF mLastCurlCenter = new PointF(); // NDC
    private final PointF mLastCurlVector = new PointF(); // NDC

    /**
     * Start and end are fixed by startAnimation; mAnimationCenter holds the interpolated value for
     * the current frame.
     */
    private final PointF mAnimationStartCenter = new PointF(); // NDC
    private final PointF mAnimationEndCenter = new PointF(); // NDC
    private final PointF mAnimationCenter = new PointF(); // NDC
    private final PointF mAnimationVector = new PointF(); // NDC
    /**
     * Stays non-null after an animation's time runs out, until reset clears it.
     */
    private PhysicalDirection mAnimationDirection;

    private int mAnimationDuration;
    /**
     * 0 means no animation is running, as does a zero duration.
     */
    private long mAnimationStartTime;
    private float mPageTransitionThreshold;
}
