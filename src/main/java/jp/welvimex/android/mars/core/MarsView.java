/*
 * Hosts an e-book viewer on a SurfaceView. A ViewerCore does the layout, navigation, search and
 * selection work, while this view turns touches, pinches and API calls into core commands and
 * turns core callbacks into client listener events. Touch input passes through the selection
 * manager first, then the scale detector, then the curl, fade and internal gesture detectors,
 * which scroll the MarsScroller or start a page transition. On release, SpringBackManager decides
 * whether a partial swipe finishes or snaps back. The Internal* listener classes receive core
 * callbacks and update shared state (the pending tap, the pending transition callback, the
 * reading-position caches) before calling client listeners. Marker and navigation-point requests
 * made before the first onLoadBook after init or open are queued and replayed once showing starts.
 */
package jp.welvimex.android.mars.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewConfiguration;
import android.webkit.MimeTypeMap;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import jp.welvimex.android.mars.core.epub.PageProgression;
import jp.welvimex.android.mars.core.epub.PageSpread;
import jp.welvimex.android.mars.core.selection.QuadWithPage;
import jp.welvimex.android.mars.core.selection.Range;
import jp.welvimex.android.mars.core.selection.SelectionBounds;
import jp.welvimex.android.mars.core.selection.SelectionBoundsFixBehavior;
import jp.welvimex.android.mars.core.selection.SelectionEdge;
import jp.welvimex.android.mars.core.selection.SelectionHandleDirection;
import jp.welvimex.android.mars.core.setting.ContentColor;
import jp.welvimex.android.mars.core.setting.FontFamily;
import jp.welvimex.android.mars.core.util.MarsLog;

/**
 * Most commands sent to mCore here are immediately followed by mCore.flush(), and new commands
 * should keep that pairing. The helper inner classes read and write this view's fields directly,
 * so their state and the view's state change together.
 */
public class MarsView extends SurfaceView {
    
    /**
     * Bound to the main looper and used only by VsyncAction, to post the delayed repaint request.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single reused instance, so that sendVsync together with mWaitsForVsync keeps at most one
     * pending postOnAnimation of it.
     */
    private final Runnable mVsyncAction = new VsyncAction();
    /**
     * incrementAndGet is called before each tap command, so the first serial sent to the core is 1
     * and later serials keep rising.
     */
    private final AtomicInteger mNextSerial = new AtomicInteger();
    /**
     * These helpers are created during field initialization, before the constructor body builds
     * mCore and mScroller. Their constructors touch neither; they read those fields only when
     * called later.
     */
    private final SpringBackManager mSpringBackManager = new SpringBackManager();
    private final SelectionManager mSelectionManager = new SelectionManager();
    private final ReadingPositionManager mReadingPositionManager = new ReadingPositionManager();
    private final ReadingPageTextManager mReadingPageTextManager = new ReadingPageTextManager();
    private final PageManipulationCompleteNotifier mPageManipulationCompleteNotifier = new PageManipulationCompleteNotifier();
    private final PageChangedNotifier mPageChangedNotifier = new PageChangedNotifier();

    /**
     * Receives every navigation, style, selection and tap command. Its listeners call back into
     * the Internal* classes registered in the constructor.
     */
    private final ViewerCore mCore;
    /**
     * Taken from ViewConfiguration. onFling divides fling velocities by it, so a flick is judged
     * relative to the device maximum.
     */
    private final int mMaxFlingVelocity;
    /**
     * Always fed touch events. While it reports isInProgress, curl, fade and the internal gesture
     * detector receive nothing.
     */
    private final ScaleGestureDetector mInternalScaleGestureDetector;
    private final MarsCompositor mCompositor;
    private final GestureDetector mInternalGestureDetector;
    private final InternalRenderer mRenderer = new InternalRenderer();
    /**
     * Mutated through getContentViewStyle() by clients. Core changes happen only when applyStyle
     * copies the values across. mScroller also reads the column gap from it.
     */
    private final ContentViewStyle mViewStyle;
    private final MarsScroller mScroller;
    private final CurlController mCurlController;
    private final FadeController mFadeController;

    /**
     * Actions queued by setMarkers, unmark and requestNavigationPoint* while
     * mAlreadyStartedShowing is false. The onLoadBook listener from prepareOpen runs them in
     * insertion order.
     */
    @NonNull
    private final ArrayList<Runnable> mReservationsAfterLoadBook = new ArrayList<>();
    
    /**
     * True while a delayed scheduleRepaint from VsyncAction is waiting on mHandler. This stops a
     * new one being queued each vsync, so at most one is pending at a time.
     */
    private boolean mScheduleRepaintPosted = false;
    /**
     * Set when mVsyncAction is posted and cleared when it runs, so repeated vsync requests within
     * one frame collapse into one post.
     */
    private boolean mWaitsForVsync;
    
    /**
     * A new tap is refused while a previous one has been sent to the core but no feedback callback
     * has yet reported it. The feedback callbacks set mProcessed and null the field.
     */
    private boolean isProcessingPreviousTap() {
        return (mCurrentProcessingTapParams != null && !mCurrentProcessingTapParams.mProcessed);
    }

    /**
     * An optional client detector. onTouchEvent feeds it last, after the core has seen the event
     * and been flushed.
     */
    @Nullable
    private GestureDetector mGestureDetector;
    
    /**
     * When false, onScroll and onFling ignore scroll and fling entirely. Curl and fade touch
     * handling is not gated by it.
     */
    private boolean mScrollEnabled = true;

    @Nullable
    private OnRequestMovingBlockListener mOnRequestMovingBlockListener;
    
    @Nullable
    private OnAnalysisListener mOnAnalysisListener;
    
    /**
     * Read by onScroll (swipe), onFling (flick) and the curl and fade trigger filters. DISABLE
     * blocks both swipe and flick page turns.
     */
    private PageChangingGesture mPageChangingGesture = PageChangingGesture.FLICK_AND_SWIPE;

    /**
     * Tracks whether the last computeScroll found the scroller running. This lets the first
     * computeScroll after the scroll stops fire onPageTransitionAnimationEnd exactly once.
     */
    private boolean mScrollAnimated = false;

    private int mSlideAnimationDuration = 250;

    private int mCurlAnimationDuration = 250;

    /**
     * Upper clamp for pinch and programmatic zoom. The lower clamp is fixed at 1, and setMaxScale
     * rejects values below 1.
     */
    private float mMaxScale = 4;

    /**
     * Set when a book finishes loading and cleared when the stage leaves LOADING or on the first
     * error. Only while it is set does an INVALID_CFI error restart showing from the default
     * position.
     */
    private boolean mIsOpeningBook = false;

    /**
     * False after init, destroy and construction. True once startShowing has run for the loaded
     * book. Decides whether marker and navigation requests run now or are queued.
     */
    private boolean mAlreadyStartedShowing = false;

    /**
     * Anchor data for the public zoom(float, float, float). It is kept across calls with the same
     * focus and dropped by any touch event, computeScroll, abortScrollAnimation, or a zoom whose
     * scroll had to be clamped.
     */
    @Nullable private ZoomBeginData mZoomBeginData;
    
    @Nullable private PinchGestureListener mPinchGestureListener;

    @Nullable private OnDrawListener mDrawListener;
    @Nullable private JavaScriptMessageListener mJavaScriptMessageListener;

    @Nullable private OnPageChangedListener mOnPageChangedListener;

    @Nullable private OnAccessScrollListener mOnAccessScrollListener;

    @Nullable private PageManipulationCompleteListener mPageManipulationCompleteListener;

    /**
     * The tap currently waiting for core feedback. One of the InternalFeedbackListener callbacks
     * reports it to its listener and clears it.
     */
    @Nullable private TapParams mCurrentProcessingTapParams;

    @Nullable
    private DefaultVideoPosterProvider mDefaultVideoPosterProvider = null;

    /**
     * Like the other notify helpers, this throws IllegalStateException off the main looper and
     * does nothing when no listener is set.
     */
    private void notifyDrawFinished() {
        throwIfNotUiThread();
        final OnDrawListener listener = mDrawListener;
        if (listener != null) {
            listener.onPageDrawFinished();
        }
    }

    /**
     * Called when the view enters a non-ready or busy drawing state, and reported to the client as
     * onPageDrawMiss.
     */
    private void notifyDrawStarted() {
        throwIfNotUiThread();
        final OnDrawListener listener = mDrawListener;
        if (listener != null) {
            listener.onPageDrawMiss();
        }
    }

    /**
     * The flag is true when the request comes from a fling or a curl/API gesture. It is false when
     * it comes from animateToNeighbor's button-style navigation or from fade handling.
     */
    private void notifyLeadingBlock(boolean actual) {
        throwIfNotUiThread();
        final OnRequestMovingBlockListener listener = mOnRequestMovingBlockListener;
        if (listener != null) {
            listener.onRequestLeadingBlock(actual);
        }
    }

    private void notifyTrailingBlock(boolean actual) {
        throwIfNotUiThread();
        final OnRequestMovingBlockListener listener = mOnRequestMovingBlockListener;
        if (listener != null) {
            listener.onRequestTrailingBlock(actual);
        }
    }

    private void notifyAnalysisStarted(boolean isRetry) {
        throwIfNotUiThread();
        final OnAnalysisListener listener = mOnAnalysisListener;
        if (listener != null) {
            listener.onAnalysisStarted(isRetry);
        }
    }

    private void notifyAnalysisFinished(boolean shouldShow) {
        throwIfNotUiThread();
        final OnAnalysisListener listener = mOnAnalysisListener;
        if (listener != null) {
            listener.onAnalysisFinished(shouldShow);
        }
    }

    /**
     * Posts the vsync action on the next animation frame unless one is already pending.
     * VsyncAction.run clears the flag before calling the core, so a request made from inside the
     * core is posted again.
     */
    private void sendVsync() {
        if (!mWaitsForVsync) {
            postOnAnimation(mVsyncAction);
            mWaitsForVsync = true;
        }
    }

    /**
     * Asks the core to move the given selection edge. Used when a selection fix-up arrives with no
     * earlier SelectionParams to restore from.
     */
    private void adjustSelection(@NonNull SelectionEdge edge) {
        mCore.adjustSelection(edge);
        mCore.flush();
    }

    /**
     * Starts one page transition toward a physical direction with the animation style the scroller
     * picks. It returns whether an animation started. The handler runs now if nothing started, or
     * is stored and run by onPageTransitionAnimationEnd when it finishes.
     */
    private boolean animateToNeighbor(@NonNull PhysicalDirection direction, @Nullable Runnable handler) {
        // Before navigation is ready nothing can move, so the handler runs at once and false is
        // returned.
        if (!mCore.isNavigationReady()) {
            commitPageTransitionAnimationCallback(false, handler);
            return false;
        }
        // CURL and FADE delegate to their controllers. SLIDE and any other value compute a scroll
        // target for the scroller.
        switch (mScroller.computeCurrentAnimation()) {
            case CURL:
                final boolean curlStarted = mCurlController.startAnimation(direction, mCurlAnimationDuration);
                commitPageTransitionAnimationCallback(curlStarted, handler);
                return curlStarted;
            case FADE:
                final boolean fadeStarted = mFadeController.startAnimation(direction);
                commitPageTransitionAnimationCallback(fadeStarted, handler);
                return fadeStarted;
            case SLIDE:
            default:
                // The target is one surface size plus the column gap beyond the current spread.
                // For example, a surface 1600 high with a 20 gap gives a scrollY of 1620 for UP.
                final int scrollX, scrollY;
                switch (direction) {
                case UP:
                    if (mScroller.canShiftToUp()) {
                        scrollX = mScroller.getScrollOffsetX();
                        scrollY = mScroller.getSurfaceHeight() + mViewStyle.getColumnGap();
                    } else {
                        commitPageTransitionAnimationCallback(false, handler);
                        // At the edge in vertical mode with no previous block, the client is told
                        // a leading block was requested. The false flag marks it as not coming
                        // from a fling.
                        if (mScroller.isVerticalScroll() && !mCore.hasPreviousBlock()) {
                            notifyLeadingBlock(false);
                        }
                        return false;
                    }
                    break;
                case DOWN:
                    if (mScroller.canShiftToDown()) {
                        scrollX = mScroller.getScrollOffsetX();
                        // DOWN targets past the content end: the minimum content offset minus one
                        // surface height and the gap. For example, with a minimum content offset
                        // of -3200, a height of 1600 and a gap of 20, scrollY is -4820.
                        scrollY = mScroller.getMinContentScrollOffsetY() - mScroller.getSurfaceHeight() - mViewStyle.getColumnGap();
                    } else {
                        commitPageTransitionAnimationCallback(false, handler);
                        if (mScroller.isVerticalScroll() && !mCore.hasNextBlock()) {
                            notifyTrailingBlock(false);
                        }
                        return false;
                    }
                    break;
                case LEFT:
                    if (mScroller.canShiftToLeft()) {
                        scrollX = mScroller.getSurfaceWidth() + mViewStyle.getColumnGap();
                        scrollY = mScroller.getScrollOffsetY();
                    } else {
                        commitPageTransitionAnimationCallback(false, handler);
                        // In horizontal mode LEFT means previous for left-to-right books and next
                        // for right-to-left ones. So the edge notification picks leading or
                        // trailing by mCore.isRtl().
                        if (!mScroller.isVerticalScroll() && !mCore.isRtl() && !mCore.hasPreviousBlock()) {
                            notifyLeadingBlock(false);
                        } else if (!mScroller.isVerticalScroll() && mCore.isRtl() && !mCore.hasNextBlock()) {
                            notifyTrailingBlock(false);
                        }
                        return false;
                    }
                    break;
                case RIGHT:
                    if (mScroller.canShiftToRight()) {
                        // RIGHT mirrors DOWN on the x axis. The target lies one surface width plus
                        // the gap beyond the minimum content offset.
                        scrollX = mScroller.getMinContentScrollOffsetX() - mScroller.getSurfaceWidth() - mViewStyle.getColumnGap();
                        scrollY = mScroller.getScrollOffsetY();
                    } else {
                        commitPageTransitionAnimationCallback(false, handler);
                        if (!mScroller.isVerticalScroll() && mCore.isRtl() && !mCore.hasPreviousBlock()) {
                            notifyLeadingBlock(false);
                        } else if (!mScroller.isVerticalScroll() && !mCore.isRtl() && !mCore.hasNextBlock()) {
                            notifyTrailingBlock(false);
                        }
                        return false;
                    }
                    break;
                default:
                    throw new IllegalArgumentException();
                }
                // The handler is stored only after startScroll succeeds, so the computeScroll that
                // sees the scroller stop runs it.
                startScroll(scrollX, scrollY);
                commitPageTransitionAnimationCallback(true, handler);
                return true;
        }
    }

    /**
     * Starts a slide using mSlideAnimationDuration and requests a frame so computeScroll begins
     * stepping the scroller.
     */
    private void startScroll(int x, int y) {
        mScroller.startScroll(x, y, mSlideAnimationDuration);
        postInvalidateOnAnimation();
    }

    /**
     * Called by the framework on each draw. A running scroller requests further frames. The first
     * call after it stops ends the transition once. Otherwise, curl or fade progress triggers an
     * invalidate.
     */
    @Override
    public void computeScroll() {
        // Any frame step invalidates the programmatic zoom anchor, so the next zoom call
        // re-anchors at the new position.
        clearZoomBeginData();
        if (mScroller.computeScroll()) {
            mScrollAnimated = true;
            postInvalidateOnAnimation();
        } else if (mScrollAnimated) {
            mScrollAnimated = false;
            onPageTransitionAnimationEnd();
        } else if (mCurlController.computeCurl() || mFadeController.computeFade()) {
            postInvalidate();
        }
    }

    /**
     * Wider-than-tall surfaces curl from the centre, since two pages show side by side. Portrait
     * or square surfaces curl from the edge.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        mCurlController.setCurlMode(width > height ? CurlController.CurlMode.CENTER : CurlController.CurlMode.EDGE);
    }

    /**
     * Always consumes the event. After destroy it does nothing. While the selection manager
     * handles the event, no scrolling, gestures or core motion happen.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (mCore.isAlreadyDestroyed()) {
            return true;
        }
        clearZoomBeginData();
        if (mSelectionManager.onTouchEvent(event)) {
            return true;
        }
        // The core sees each event before and after local gesture processing, and one flush at the
        // end sends both notifications.
        mCore.sendPreMotion(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops an in-flight slide so the finger takes over from the current
                // offset.
                abortScrollAnimation();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Spring-back is decided on release only when no slide or fling is still running.
                // Otherwise the running scroll keeps control.
                if (mScroller.isFinished()) {
                    mSpringBackManager.springBack();
                }
                break;
            default:
                break;
        }
        // Tracks whether a finger is down, so scroll-complete reports wait until release.
        mPageManipulationCompleteNotifier.onTouchEvent(event);
        mInternalScaleGestureDetector.onTouchEvent(event);
        // Curl, fade and scroll/fling detectors are skipped during a pinch so the pinch does not
        // also turn or drag pages.
        if (!mInternalScaleGestureDetector.isInProgress()) {
            mCurlController.onTouchEvent(event);
            mFadeController.onTouchEvent(event);
            mInternalGestureDetector.onTouchEvent(event);
        }
        mCore.sendPostMotion(event);
        mCore.flush();
        final GestureDetector detector = mGestureDetector;
        if (detector != null) {
            detector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Stops slide, curl and fade. Called before jumps, searches and style changes so they start
     * from a settled view.
     */
    void abortAnimation() {
        abortScrollAnimation();
        mCurlController.reset();
        mFadeController.reset();
    }

    void abortScrollAnimation() {
        clearZoomBeginData();
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
    }

    /**
     * True while any of the three page-transition mechanisms is active. goNeighborPage and
     * onScrollComplete use it to defer.
     */
    public boolean isAnimating() {
        return !mScroller.isFinished()
                || mCurlController.isAnimating()
                || mFadeController.isAnimating();
    }

    public boolean isNavigationReady() {
        return mCore.isNavigationReady();
    }

    public boolean isVerticalScroll() {
        return mScroller.isVerticalScroll();
    }

    public boolean isSelecting() {
        return mSelectionManager.isSelecting();
    }
    
    /**
     * FLICK_AND_SWIPE enables both checks. FLICK and SWIPE each enable one. DISABLE enables
     * neither.
     */
    private boolean isFlickPageChangingGestureEnabled() {
        return (mPageChangingGesture == PageChangingGesture.FLICK_AND_SWIPE) || (mPageChangingGesture == PageChangingGesture.FLICK);
    }
    
    private boolean isSwipePageChangingGestureEnabled() {
        return (mPageChangingGesture == PageChangingGesture.FLICK_AND_SWIPE) || (mPageChangingGesture == PageChangingGesture.SWIPE);
    }
    
    /**
     * Before showing starts, the markers are queued with their own flush and replayed after
     * onLoadBook. Otherwise they go to the core at once.
     */
    public void setMarkers(@NonNull ArrayList<Marker> markers) {
        if (!mAlreadyStartedShowing) {
            mReservationsAfterLoadBook.add(() -> { mCore.setMarkers(markers); mCore.flush(); });
            return;
        }
        mCore.setMarkers(markers);
        mCore.flush();
    }
    
    public void unmark(@NonNull String uuid) {
        if (!mAlreadyStartedShowing) {
            mReservationsAfterLoadBook.add(() -> { mCore.unmark(uuid); mCore.flush(); });
            return;
        }
        mCore.unmark(uuid);
        mCore.flush();
    }

    /**
     * The result arrives through the callback, after the book is shown if the request was queued.
     * Unlike the marker calls, no flush follows this request.
     */
    public void requestNavigationPointWithCfi(@NonNull String cfi, @NonNull ResultCallback<Integer> callback) {
        if (!mAlreadyStartedShowing) {
            mReservationsAfterLoadBook.add(() -> mCore.requestNavigationPointWithCfi(cfi, callback));
        } else {
            mCore.requestNavigationPointWithCfi(cfi, callback);
        }
    }

    public void requestNavigationPointWithAcsPosition(@NonNull String acsPosition, @NonNull ResultCallback<Integer> callback) {
        if (!mAlreadyStartedShowing) {
            mReservationsAfterLoadBook.add(() -> mCore.requestNavigationPointWithAcsPosition(acsPosition, callback));
        } else {
            mCore.requestNavigationPointWithAcsPosition(acsPosition, callback);
        }
    }

    public void requestNavigationPointWithCharIndex(int spineIndex, int charCount, @NonNull ResultCallback<Integer> callback) {
        if (!mAlreadyStartedShowing) {
            mReservationsAfterLoadBook.add(() -> mCore.requestNavigationPointWithCharIndex(spineIndex, charCount, callback));
        } else {
            mCore.requestNavigationPointWithCharIndex(spineIndex, charCount, callback);
        }
    }

    public void requestNavigationPointWithUri(@NonNull String uri, @NonNull ResultCallback<Integer> callback) {
        if (!mAlreadyStartedShowing) {
            mReservationsAfterLoadBook.add(() -> mCore.requestNavigationPointWithUri(uri, callback));
        } else {
            mCore.requestNavigationPointWithUri(uri, callback);
        }
    }

    /**
     * Sets core parameters and fonts, clears the page-count caches and page restrictor, and rearms
     * the pre-load queue. It is meant to be followed by open.
     */
    public void init(@NonNull MarsInitParams params) {
        mCore.setChromiumParams(params);
        mCore.initAssignFonts(params);
        mCore.setPageCountCaches(null);
        mCore.setDisplayablePageProvider(null);
        mAlreadyStartedShowing = false;
    }

    /**
     * prepareOpen must run before mCore.open so the one-shot load listener is in place before any
     * onLoadBook callback.
     */
    public void open(@NonNull final FileProvider fileProvider, final int fileScrambleKey, @IntRange final int rootFileIndex,
                     @NonNull final InitialReference initialReference, @NonNull PageProgression defaultPageProgression, final int auxiliaryPresentationType) {
        prepareOpen(initialReference);
        mCore.open(fileProvider, fileScrambleKey, rootFileIndex, defaultPageProgression.ordinal(), auxiliaryPresentationType);
    }

    /**
     * Registers a listener that runs once on the next onLoadBook. It shows the initial position,
     * marks showing as started, then drains the queued requests.
     */
    private void prepareOpen(@NonNull InitialReference initialReference) {
        addStateListener(new SimpleViewerStateListener() {
            @Override
            public void onLoadBook() {
                mIsOpeningBook = true;
                // Removing itself makes a later load start from its own prepareOpen, not from this
                // one's initial reference.
                removeStateListener(this);
                startShowing(initialReference, false);
                mCore.flush();
                // Set before the queue drains. Actions that call public methods while draining
                // then run directly instead of being queued again.
                mAlreadyStartedShowing = true;
                // The queue is copied and cleared before running, so the loop never iterates the
                // list while it is being changed.
                final ArrayList<Runnable> reservations = new ArrayList<>(mReservationsAfterLoadBook);
                mReservationsAfterLoadBook.clear();
                for (final Runnable action : reservations) {
                    action.run();
                }
            }
        });
    }

    public void addStateListener(@NonNull ViewerStateListener listener) {
        mCore.addStateListener(listener);
    }

    public void removeStateListener(@NonNull ViewerStateListener listener) {
        mCore.removeStateListener(listener);
    }

    public void addViewerErrorListener(@NonNull ViewerErrorListener listener) {
        mCore.addViewerErrorListener(listener);
    }

    /**
     * Stops animations, then releases the compositor and core. mAlreadyStartedShowing is reset, so
     * requests made after this are queued instead of reaching the destroyed core.
     */
    public void destroy() {
        abortAnimation();
        mCompositor.destroy();
        mCore.destroy();
        mAlreadyStartedShowing = false;
        
        setContentDescription(null);
    }

    public void setOnAnalysisListener(@Nullable final OnAnalysisListener listener) {
        mOnAnalysisListener = listener;
    }

    public void setOnRequestMovingBlockListener(@Nullable final OnRequestMovingBlockListener listener) {
        mOnRequestMovingBlockListener = listener;
    }

    /**
     * Maps each InitialReference type to its core start call. canBeAdjusted is false for the first
     * show and true for the INVALID_CFI retry.
     */
    private void startShowing(@NonNull final InitialReference initialReference, boolean canBeAdjusted) {
        switch (initialReference.getType()) {
            case UNSPECIFIED:
                mCore.startShowing(canBeAdjusted);
                break;
            case CFI:
                mCore.startShowingWithCfi(initialReference.getReference(), canBeAdjusted);
                break;
            case ACS_POSITION:
                mCore.startShowingWithAcsPosition(initialReference.getReference(), canBeAdjusted);
                break;
            case CHAR_INDEX:
                final CharIndexContainer charIndexContainer = initialReference.getCharIndexContainer();
                mCore.startShowingWithCharIndex(charIndexContainer.spineIndex, charIndexContainer.charCount, canBeAdjusted);
                break;
            case RATE_IN_ITEM:
                final RateInItemContainer rateInItemContainer = initialReference.getRateInItemContainer();
                mCore.startShowingWithRateInItem(rateInItemContainer.path, rateInItemContainer.rate, canBeAdjusted);
                break;
            case CSS_SELECTOR:
                final CssSelectorContainer cssSelectorContainer = initialReference.getCssSelectorContainer();
                mCore.startShowingWithCssSelector(cssSelectorContainer.spineIndex, cssSelectorContainer.cssSelector, canBeAdjusted);
                break;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Copies every ContentViewStyle value into the core, then applies reflowable and global style
     * in one flush. The constructor calls it once, so default style is in place before any book
     * opens.
     */
    public void applyStyle() {
        abortAnimation();
        mCore.setTwoPageSpreadEnabled(mViewStyle.isTwoPageSpreadEnabled());
        mCore.setPageSpacing(mViewStyle.getPageSpacing());
        mCore.setFontFamily(mViewStyle.getFontFamily());
        mCore.setDefaultFontSize(mViewStyle.getBaseFontSize());
        mCore.setLineSpacing(mViewStyle.getLineSpacing());
        mCore.setTextColor(mViewStyle.getTextColor());
        mCore.setLinkTextColor(mViewStyle.getLinkTextColor());
        mCore.setBackgroundColor(mViewStyle.getBackgroundColor());
        mCore.setBlankspaceColor(mViewStyle.getBlankspaceColor());
        mCore.setSpreadBoundBackgroundColor(mViewStyle.getPageLayoutAreaBackgroundColor());
        mCore.setSelectionTextColor(mViewStyle.getSelectionTextColor());
        mCore.setSelectionBackgroundColor(mViewStyle.getSelectionBackgroundColor());
        mCore.setPagePadding(mViewStyle.getMarginTop(), mViewStyle.getMarginBottom(),
                mViewStyle.getMarginLeft(), mViewStyle.getMarginRight());
        mCore.setActiveTextSearchHighlightColor(mViewStyle.getActiveTextSearchHighlightColor());
        mCore.setActiveTextSearchColor(mViewStyle.getActiveTextSearchColor());
        mCore.setInactiveTextSearchHighlightColor(mViewStyle.getInactiveTextSearchHighlightColor());
        mCore.setInactiveTextSearchColor(mViewStyle.getInactiveTextSearchColor());

        // Portrait is sent as 0 and landscape as 1. Any other configuration value, such as
        // undefined, throws IllegalStateException.
        final int orientation = getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                mCore.setScreenOrientation(0);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                mCore.setScreenOrientation(1);
                break;
            default:
                throw new IllegalStateException();
        }

        mCore.setAdditionalReflowableStyle(mViewStyle.getAdditionalReflowableStyle());
        mCore.setAdditionalFxlStyle(mViewStyle.getAdditionalFxlStyle());

        // The title and page number share the header size and font family. Their color is the text
        // color, or BLACK when the text color is UNSPECIFIED.
        final PageHeaderSettings settings = new PageHeaderSettings();
        settings.showTitle = mViewStyle.getShowsHeader();
        settings.showPageNumber = mViewStyle.getShowsPageNumber();
        settings.titleFontSize = mViewStyle.getHeaderTextSize();
        settings.pageNumberFontSize = mViewStyle.getHeaderTextSize();
        settings.pageNumberColor = settings.titleColor =
                ((mViewStyle.getTextColor().isSpecified()) ? mViewStyle.getTextColor() : ContentColor.BLACK).getRgba();
        settings.titleFontFamily = mViewStyle.getHeaderFontFamily();
        settings.pageNumberFontFamily = mViewStyle.getHeaderFontFamily();
        mCore.setPageHeaderSettings(settings);

        // Every setter above runs before applyStyle and applyGlobalStyle, so both applies see the
        // full set of values.
        mCore.applyStyle();
        mCore.applyGlobalStyle();
        mCore.flush();
    }

    public ContentViewStyle getContentViewStyle() {
        return mViewStyle;
    }

    /**
     * The scroll axis changes the layout, so the focused page is shown again. A focused page of -1
     * means nothing is shown yet, and then no jump is made.
     */
    public void setVerticalScroll(boolean verticalScroll) {
        mScroller.setVerticalScroll(verticalScroll);
        final int page = getFocusedPage();
        if (page != -1) {
            showPage(page);
        }
    }

    /**
     * Also resets the default fit to CENTER before re-showing the focused page.
     */
    public void setScreenOrientation(@NonNull final ScreenOrientation screenOrientation) {
        mScroller.setScreenOrientation(screenOrientation);
        mScroller.setDefaultFitMode(SpreadFitType.CENTER);
        final int page = getFocusedPage();
        if (page != -1) {
            showPage(page);
        }
    }

    /**
     * Values below 1 throw, because zooming never goes below scale 1. A scale of exactly 1
     * disables zooming in.
     */
    public void setMaxScale(@FloatRange final float scale) {
        if (scale < 1) {
            throw new IllegalArgumentException("scale=" + scale);
        }
        mMaxScale = scale;
    }

    public float getMaxScale() {
        return mMaxScale;
    }

    public void setNavErrorHandler(@Nullable NavErrorHandler navErrorHandler) {
        mCore.setNavErrorHandler(navErrorHandler);
    }

    public void setOpfErrorHandler(@Nullable OpfErrorHandler opfErrorHandler) {
        mCore.setOpfErrorHandler(opfErrorHandler);
    }

    public void setMediaPlaybackPolicy(@NonNull MediaPlaybackPolicy policy) {
        mCore.setMediaPlaybackPolicy(policy);
        mCore.flush();
    }

    public void setInjectingJavaScript(@NonNull String script) {
        mCore.setInjectingJavaScript(script);
        mCore.flush();
    }
    
    public void executeJavaScript(int serial, @NonNull String script) {
        mCore.executeJavaScript(serial, script);
        mCore.flush();
    }

    public void capturePage(final int pageIndex, final int width, final int height, @NonNull final BitmapReceiver receiver) {
        mCore.capturePage(pageIndex, width, height, receiver);
    }

    /**
     * Rejects null explicitly even though the parameter is annotated non-null.
     */
    public void setPageTransitionAnimation(@NonNull PageTransitionAnimation pageTransitionAnimation) {
        if (pageTransitionAnimation == null) {
            throw new IllegalArgumentException("animation is null");
        }
        mScroller.setPageTransitionAnimation(pageTransitionAnimation);
    }
    
    public @NonNull PageTransitionAnimation getPageTransitionAnimation() {
        return mScroller.getPageTransitionAnimation();
    }
    
    /**
     * One threshold is shared by spring-back and curl. For example, 0.5 means a release past half
     * the surface turns the page.
     */
    public void setPageTransitionThreshold(@FloatRange float pageTransitionThreshold) {
        mSpringBackManager.setThreshold(pageTransitionThreshold);
        mCurlController.setPageTransitionThreshold(pageTransitionThreshold);
    }

    @FloatRange
    public float getPageTransitionThreshold() {
        return mSpringBackManager.getThreshold();
    }

    public void setSlideAnimationDuration(@IntRange int duration) {
        mSlideAnimationDuration = duration;
    }

    public int getSlideAnimationDuration() {
        return mSlideAnimationDuration;
    }

    public void setCurlAnimationDuration(@IntRange int duration) {
        mCurlAnimationDuration = duration;
    }

    public int getCurlAnimationDuration() {
        return mCurlAnimationDuration;
    }
    
    /**
     * The scroller arrangement changes, so the focused page is re-shown as in setVerticalScroll.
     */
    public void setKeepScale(final boolean keepScale) {
        mScroller.setKeepScale(keepScale);
        final int page = getFocusedPage();
        if (page != -1) {
            showPage(page);
        }
    }

    public void setFitPrepaginatedToSideEdge(final boolean enabled) {
        mScroller.setFitPrepaginatedToSideEdge(enabled);
    }

    public void setGutterMode(@NonNull GutterMode mode) {
        mCompositor.setGutterMode(mode);
    }
    
    public void setScrollEnabled(boolean enabled) {
        this.mScrollEnabled = enabled;
    }

    public void setPageChangingGesture(@NonNull PageChangingGesture pageChangingGesture) {
        this.mPageChangingGesture = pageChangingGesture;
    }

    @NonNull
    public PageChangingGesture getPageChangingGesture() {
        return mPageChangingGesture;
    }

    public void setGestureDetector(@Nullable GestureDetector detector) {
        mGestureDetector = detector;
    }
    
    public void setPinchGestureListener(@Nullable PinchGestureListener listener) {
        mPinchGestureListener = listener;
    }

    public void setOnDrawListener(@Nullable OnDrawListener listener) {
        mDrawListener = listener;
    }
    
    public void setJavaScriptMessageListener(@Nullable JavaScriptMessageListener listener) {
        mJavaScriptMessageListener = listener;
    }

    @Nullable
    public JavaScriptMessageListener getJavaScriptMessageListener() {
        return mJavaScriptMessageListener;
    }

    public void setDefaultVideoPosterProvider(@Nullable DefaultVideoPosterProvider provider) {
        mDefaultVideoPosterProvider = provider;
    }

    /**
     * Clearing the baseline makes the next notification compare against no earlier statuses and a
     * zoom of 0.
     */
    public void setPageManipulationCompleteListener(@Nullable PageManipulationCompleteListener listener) {
        mPageManipulationCompleteListener = listener;
        mPageManipulationCompleteNotifier.clear();
    }

    /**
     * Holds a tap sent to the core until feedback arrives. mProcessed is set once a listener event
     * has been issued for it.
     */
    private static class TapParams {
        final TapEventListener.TapType mTapType;
        final float mX;
        final float mY;
        final float mSize;
        final TapEventListener mListener;
        boolean mProcessed;

        TapParams(@NonNull final TapEventListener.TapType tapType,
                  final float x, final float y, final float size,
                  @NonNull final TapEventListener tapEventListener) {
            mTapType = tapType;
            mX = x;
            mY = y;
            mSize = size;
            mListener = tapEventListener;
            mProcessed = false;
        }
    }

    /**
     * Returns false without sending anything while an earlier tap still waits for feedback.
     * Otherwise it records the tap and sends it to the core. The result reaches tapEventListener
     * later through a feedback callback.
     */
    @UiThread
    public boolean tap(@NonNull final TapEventListener.TapType tapType,
                    final float x, final float y, @FloatRange final float size,
                    @NonNull final TapEventListener tapEventListener) throws IllegalStateException {
        throwIfNotUiThread();
        if (isProcessingPreviousTap()) {
            return false;
        }
        sendChromiumTap(new TapParams(tapType, x, y, size, tapEventListener));
        return true;
    }

    @UiThread
    public boolean tap(@NonNull final TapEventListener.TapType tapType,
                    @NonNull final MotionEvent event,
                    @NonNull final TapEventListener tapEventListener) throws IllegalStateException {
        // The tap size is the geometric mean of the touch ellipse axes. For example, toolMajor 16
        // and toolMinor 9 give a size of 12.
        final float size = (float)Math.sqrt(event.getToolMajor() * event.getToolMinor());
        return tap(tapType, event.getX(), event.getY(), size, tapEventListener);
    }

    /**
     * Stores the params before sending, so feedback arriving during the core call already finds
     * them.
     */
    private void sendChromiumTap(@NonNull TapParams tapParams) {
        mCurrentProcessingTapParams = tapParams;
        final TapEventListener.TapType tapType = mCurrentProcessingTapParams.mTapType;
        if (tapType == TapEventListener.TapType.SINGLE_TAP) {
            sendChromiumSingleTap(mCurrentProcessingTapParams.mX, mCurrentProcessingTapParams.mY, mCurrentProcessingTapParams.mSize);
        } else if (tapType == TapEventListener.TapType.DOUBLE_TAP) {
            sendChromiumDoubleTap(mCurrentProcessingTapParams.mX, mCurrentProcessingTapParams.mY, mCurrentProcessingTapParams.mSize);
        }
    }

    /**
     * Each tap command carries a fresh serial from mNextSerial.
     */
    private void sendChromiumSingleTap(float x, float y, float size) {
        final int serial = mNextSerial.incrementAndGet();
        mCore.singleTap(serial, x, y, size);
        mCore.flush();
    }

    private void sendChromiumDoubleTap(float x, float y, float size) {
        final int serial = mNextSerial.incrementAndGet();
        mCore.doubleTap(serial, x, y, size);
        mCore.flush();
    }
    
    public void showPage(int pageIndex) {
        showPage(pageIndex, (PageJumpListener)null);
    }
    
    /**
     * A jump to the page that is already focused does no core work. It only resets the arrangement
     * and reports success synchronously. Other pages go to the core, which reports later through
     * onJumpToPageFinished.
     */
    public void showPage(int pageIndex, @Nullable PageJumpListener listener) {
        abortAnimation();
        final int focusedPage = getFocusedPage();
        if (pageIndex == focusedPage) {
            mScroller.resetArrangement();
            if (listener != null) {
                listener.onJumpToPageFinished(true);
            }
        } else {
            mCore.showPage(pageIndex, listener);
        }
    }

    /**
     * Starts a selection only when the scroller's adjust functions leave the point unchanged. A
     * point they would move is ignored instead of selecting at a shifted spot.
     */
    public void startSelection(float x, float y) {
        if (x != mScroller.adjustSelectionX(x) || y != mScroller.adjustSelectionY(y)) {
            return;
        }
        mCore.selectAround(x, y);
        mCore.flush();
    }

    /**
     * Sends a selection between two points after clamping them with the scroller's adjust
     * functions. A reference x is chosen so that both x values are clamped against the same
     * position.
     */
    public void setSelection(float startX, float startY, float endX, float endY) {
        final SelectionParams oldParams = mSelectionManager.getOldSelectionParams();
        final RectF oldFocusRect  = (oldParams != null) ? oldParams.focusRect : null;
        final RectF oldAnchorRect = (oldParams != null) ? oldParams.anchorRect : null;
        // If the start point lies on the centre of the previous focus or anchor handle, startX is
        // the reference. Otherwise, including when there is no previous selection, endX is used.
        final float proprietyScrollX = ((oldFocusRect != null) && ((startX == oldFocusRect.centerX() && startY == oldFocusRect.centerY())
                        || (startX == oldAnchorRect.centerX()) && startY == oldAnchorRect.centerY()))
                        ? startX : endX;
        final float adjustedStartX = mScroller.adjustSelectionX(startX, proprietyScrollX);
        final float adjustedStartY = mScroller.adjustSelectionY(startY);
        final float adjustedEndX = mScroller.adjustSelectionX(endX, proprietyScrollX);
        final float adjustedEndY = mScroller.adjustSelectionY(endY);
        mCore.setSelection(adjustedStartX, adjustedStartY, adjustedEndX, adjustedEndY);
        mCore.flush();
    }

    /**
     * Releases the handle tracking before clearing the core selection, so later touches are not
     * routed to a handle drag.
     */
    public void clearSelection() {
        mSelectionManager.releaseHandle();
        mCore.clearSelection();
        mCore.flush();
    }

    @Nullable
    public String getCfiFromPreviousSelection() {
        return mSelectionManager.getCfiFromPreviousSelection();
    }
    
    /**
     * Adapts the public listener to the core's TextReceiver. ReadingPageTextManager also calls
     * this once per visible range.
     */
    public void getTextFromCfi(@NonNull final String epubCfi, @NonNull final TextReceiveListener textReceiveListener) {
        mCore.getTextFromCfi(epubCfi, new TextReceiver() {
            @Override
            public void onGotText(@NonNull String text) {
                textReceiveListener.onGotText(text);
            }
            @Override
            public void onFailGettingText() {
                textReceiveListener.onFailGettingText();
            }
        });
        mCore.flush();
    }

    public void setTouchEventWithSelectingListener(@Nullable final TouchEventWithSelectingListener listener) {
        mSelectionManager.setTouchEventWithSelectingListener(listener);
    }

    @Nullable
    public TouchEventWithSelectingListener getTouchEventWithSelectingListener() {
        return mSelectionManager.getTouchEventWithSelectingListener();
    }

    public void setSelectionEventListener(@Nullable final SelectionEventListener listener) {
        mSelectionManager.setSelectionEventListener(listener);
    }

    @Nullable
    public SelectionEventListener getSelectionEventListener() {
        return mSelectionManager.getSelectionEventListener();
    }

    /**
     * Previous maps to UP in vertical mode, RIGHT for right-to-left books and LEFT otherwise.
     * goNextPage uses the opposite directions.
     */
    public boolean goPreviousPage(@Nullable Runnable handler) {
        if (mScroller.isVerticalScroll()) {
            return goNeighborPage(PhysicalDirection.UP, handler);
        } else {
            if (mCore.isRtl()) {
                return goNeighborPage(PhysicalDirection.RIGHT, handler);
            } else {
                return goNeighborPage(PhysicalDirection.LEFT, handler);
            }
        }
    }

    public boolean goNextPage(@Nullable Runnable handler) {
        if (mScroller.isVerticalScroll()) {
            return goNeighborPage(PhysicalDirection.DOWN, handler);
        } else {
            if (mCore.isRtl()) {
                return goNeighborPage(PhysicalDirection.LEFT, handler);
            } else {
                return goNeighborPage(PhysicalDirection.RIGHT, handler);
            }
        }
    }

    /**
     * While any transition is running, the handler runs at once and false is returned. No second
     * animation is started or queued.
     */
    public boolean goNeighborPage(@NonNull PhysicalDirection direction, @Nullable Runnable handler) {
        if (isAnimating()) {
            if (handler != null) {
                handler.run();
            }
            return false;
        }
        return animateToNeighbor(direction, handler);
    }

    /**
     * A started animation keeps the handler until onPageTransitionAnimationEnd. If nothing
     * started, the handler runs now. A null handler is ignored.
     */
    private void commitPageTransitionAnimationCallback(boolean isAnimationStarted, @Nullable Runnable handler) {
        if (handler == null) {
            return;
        }
        if (isAnimationStarted) {
            mPageTransitionAnimationCallback = handler;
        } else {
            handler.run();
        }
    }

    /**
     * The field is cleared before the callback runs, so a callback that starts another transition
     * can store its own handler without it being wiped.
     */
    private void onPageTransitionAnimationEnd() {
        final Runnable transitionCallback = mPageTransitionAnimationCallback;
        mPageTransitionAnimationCallback = null;
        if (transitionCallback != null) {
            transitionCallback.run();
        }
        mPageManipulationCompleteNotifier.onScrollComplete();
    }
    
    /**
     * Called by slide end in computeScroll and by curl and fade end.
     */
    @Nullable
    private Runnable mPageTransitionAnimationCallback;

    public void setOnPageChangedListener(@Nullable final OnPageChangedListener listener) {
        mOnPageChangedListener = listener;
    }

    public void setOnAccessScrollListener(@Nullable final OnAccessScrollListener listener) {
        mOnAccessScrollListener = listener;
    }

    public int getFocusedPage() {
        return mCore.getFocusedPage();
    }

    /**
     * The core may report negative values (-3 is one of them). Every negative value is folded to
     * -1 for callers.
     */
    public int getReadingFirstPage() {
        final int readingPage = mCore.getReadingFirstPage();
        return  (readingPage < 0) ? -1 : readingPage;
    }

    public int getReadingSecondPage() {
        final int readingPage = mCore.getReadingSecondPage();
        return  (readingPage < 0) ? -1 : readingPage;
    }

    @NonNull
    public PageSpread getFirstPageSpread() {
        return mCore.getFirstPageSpread();
    }

    @NonNull
    public PageSpread getSecondPageSpread() {
        return mCore.getSecondPageSpread();
    }

    public int getNumberOfMatches() {
        return mCore.getNumberOfMatches();
    }

    /**
     * Aborts animation first so the core's jump to the next match is not fought by a running
     * slide.
     */
    public void focusNextMatch() {
        abortAnimation();
        mCore.focusNextMatch();
        mCore.flush();
    }

    public void focusPrevMatch() {
        abortAnimation();
        mCore.focusPrevMatch();
        mCore.flush();
    }

    public int getFocusedMatchPage() {
        return mCore.getFocusedMatchPage();
    }

    /**
     * Null is rejected explicitly despite the annotation.
     */
    public void searchText(@NonNull final String text, final boolean caseSensitive, final boolean wrap) {
        if (text == null) {
            throw new NullPointerException();
        }
        abortAnimation();
        mCore.searchText(text, caseSensitive, wrap);
        mCore.flush();
    }

    /**
     * Does nothing before navigation is ready, so it is safe to call before a book is shown.
     */
    public void clearSearch() {
        if (!isNavigationReady()) {
            return;
        }
        mCore.clearSearch();
        mCore.flush();
    }

    public float getZoomScale() {
        return mScroller.getZoomScale();
    }

    public int getPageCount() {
        return mCore.getPageCount();
    }

    public void setPageCountsCacheChangeListener(@Nullable final PageCountsCacheChangeListener cacheInfoListener) {
        mCore.setPageCountCacheChangeListener(cacheInfoListener);
    }

    public void setPageCountCaches(@NonNull PageCountCache []value) {
        mCore.setPageCountCaches(value);
    }

    public void setDisplayablePageRestrictor(@Nullable final DisplayablePageProvider value) {
        mCore.setDisplayablePageProvider(value);
    }

    /**
     * Called by InternalStateListener when the stage leaves COUNTING.
     */
    private void requestCalculatedPageCounts() {
        mCore.requestCalculatedPageCounts();
        mCore.flush();
    }

    public int getItemCount() {
        return mCore.getItemCount();
    }

    public int getPaginatedItemCount() {
        return mCore.getPaginatedItemCount();
    }

    /**
     * Each jumpWith* variant aborts animation, then sends the jump. The listener is told of
     * completion through onJumpToPageFinished and PageChangedNotifier.
     */
    public void jumpWithCfi(@NonNull final String cfi, @Nullable final PageJumpListener listener) {
        abortAnimation();
        mCore.jumpWithCfi(cfi, listener);
        mCore.flush();
    }

    public void jumpWithAcsPosition(@NonNull final String acsPosition, @Nullable final PageJumpListener listener) {
        abortAnimation();
        mCore.jumpWithAcsPosition(acsPosition, listener);
        mCore.flush();
    }

    public void jumpWithCharIndex(final int spineIndex, final int charCount, @Nullable PageJumpListener listener) {
        abortAnimation();
        mCore.jumpWithCharIndex(spineIndex, charCount, listener);
        mCore.flush();
    }

    public void jumpWithUri(@NonNull final String uri, @Nullable PageJumpListener listener) {
        abortAnimation();
        mCore.jumpWithUri(uri, listener);
        mCore.flush();
    }

    public void jumpWithRateInItem(@NonNull final String path, final float rate, @Nullable PageJumpListener listener) {
        abortAnimation();
        mCore.jumpWithRateInItem(path, rate, listener);
        mCore.flush();
    }

    /**
     * Answers at once when the reading position matches the notified page. Otherwise the receiver
     * is held until both agree.
     */
    public void requestCurrentAcsPosition(@NonNull BookmarkReceiver<String> receiver) {
        mReadingPositionManager.requestCurrentAcsPosition(receiver);
    }

    /**
     * Slot 0 means the first reading page is focused. Any other slot value selects the second.
     */
    public int getFocusedPageInItem() {
        if (mCore.getFocusedSlot() == 0) {
            return mCore.getReadingFirstPageInItem();
        } else {
            return mCore.getReadingSecondPageInItem();
        }
    }

    @Nullable
    public PageProgression getPageProgression() {
        return mCore.getPageProgression();
    }

    /**
     * Gives the page count of each distinct item shown, or null when neither slot reports a
     * positive count. For example, first 12 and second 12 in the same item give [12]. Different
     * items with 12 and 8 give [12, 8].
     */
    @Nullable
    public List<Integer> getPageCountsInCurrentItem() {
        final int first = mCore.getReadingFirstNumPagesInItem();
        final int second = mCore.getReadingSecondNumPagesInItem();
        if (first <= 0 && second <= 0) {
            return null;
        }
        final List<Integer> pageCounts = new ArrayList<>(2);
        if (first > 0) {
            pageCounts.add(first);
        }
        if (second > 0 && (mCore.getReadingFirstItem() != mCore.getReadingSecondItem())) {
            pageCounts.add(second);
        }
        return pageCounts;
    }

    /**
     * Non-negative page indexes of the two reading slots in order. Null when both are negative.
     * For example, pages 5 and -1 give [5].
     */
    @Nullable
    public List<Integer> getCurrentPageIndexes() {
        final int readingFirstPage = getReadingFirstPage();
        final int readingSecondPage = getReadingSecondPage();
        if (readingFirstPage < 0 && readingSecondPage < 0) {
            return null;
        }
        final List<Integer> pages = new ArrayList<>(2);
        if (readingFirstPage >= 0) {
            pages.add(readingFirstPage);
        }
        if (readingSecondPage >= 0) {
            pages.add(readingSecondPage);
        }
        return pages;
    }

    /**
     * Same filtering as getCurrentPageIndexes, but with positions inside the current item.
     */
    @Nullable
    public List<Integer> getCurrentPageIndexesInItem() {
        final int readingFirstPageInItem = mCore.getReadingFirstPageInItem();
        final int readingSecondPageInItem = mCore.getReadingSecondPageInItem();
        if (readingFirstPageInItem < 0 && readingSecondPageInItem < 0) {
            return null;
        }
        final List<Integer> pagesInItem = new ArrayList<>(2);
        if (readingFirstPageInItem >= 0) {
            pagesInItem.add(readingFirstPageInItem);
        }
        if (readingSecondPageInItem >= 0) {
            pagesInItem.add(readingSecondPageInItem);
        }
        return pagesInItem;
    }

    /**
     * The actual flag is true when a fling or curl gesture hit the book boundary. It is false for
     * button navigation and fade.
     */
    public interface OnRequestMovingBlockListener {
        void onRequestLeadingBlock(boolean actual);
        void onRequestTrailingBlock(boolean actual);
    }
    
    public interface OnAnalysisListener {
        void onAnalysisStarted(boolean isFormatting);
        void onAnalysisFinished(boolean isSucceeded);
    }

    public interface OnPageChangedListener {
        void onPageChanged(final int focusedPage, final int pageIndex1, final int pageIndex2, final boolean isFirstBlock, final boolean isLastBlock);
    }
    
    public interface OnAccessScrollListener {
        void onPageShown(@NonNull final String acsPosition, final boolean verticalScrollable, final boolean horizontalScrollable);
    }

    /**
     * Immutable snapshot of a range selection: handle rectangles (shifted by one pixel when built
     * in onSelectionBoundsChanged), handle directions, whether the anchor comes first, and the
     * highlighted quads.
     */
    public static class SelectionParams {
        @NonNull
        public final RectF anchorRect;
        @NonNull
        public final RectF focusRect;
        @NonNull
        public final SelectionHandleDirection anchorDirection;
        @NonNull
        public final SelectionHandleDirection focusDirection;

        public final boolean isAnchorFirst;

        @NonNull
        public final List<QuadWithPage> quads;

        SelectionParams(@NonNull RectF anchorRect,
                           @NonNull RectF focusRect,
                           @NonNull SelectionHandleDirection anchorDirection,
                           @NonNull SelectionHandleDirection focusDirection,
                           boolean isAnchorFirst,
                           @NonNull List<QuadWithPage> quads) {
            this.anchorRect = anchorRect;
            this.focusRect = focusRect;
            this.anchorDirection = anchorDirection;
            this.focusDirection = focusDirection;
            this.isAnchorFirst = isAnchorFirst;
            this.quads = quads;
        }
    }

    public interface SelectionEventListener {
        void onSelectionStarted();
        void onSelectionChanged(@NonNull final SelectionParams params);
        void onSelectionFinished(@NonNull final String text);
    }

    /**
     * The receiver of tap results. Exactly one onTap is issued per successful tap(), unless no
     * feedback callback arrives.
     */
    public interface TapEventListener {
        
        public enum TapType {
            SINGLE_TAP,
            DOUBLE_TAP
        }

        public enum TargetType {
            NONE,
            MARKER,
            IMAGE,
            VIDEO,
            INTERNAL_LINK,
            EXTERNAL_LINK,
            UNKNOWN,
        }
        
        /**
         * uri is set only for link, video, image and unknown targets. uuid is set only for
         * markers. Both are null for NONE.
         */
        public static class TapEvent {
            public final TapType tapType;
            public final float x;
            public final float y;
            public final boolean swallowed;
            public final TargetType targetType;
            public final Uri uri;
            public final String uuid;

            TapEvent(@NonNull TapType tapType,
                               float x,
                               float y,
                               boolean swallowed,
                               @NonNull TargetType targetType) {
                this(tapType, x, y, swallowed, targetType, null, null);
            }

            TapEvent(@NonNull TapType tapType,
                     float x,
                     float y,
                     boolean swallowed,
                     @NonNull TargetType targetType,
                     @NonNull Uri uri) {
                this(tapType, x, y, swallowed, targetType, uri, null);
            }

            TapEvent(@NonNull TapType tapType,
                     float x,
                     float y,
                     boolean swallowed,
                     @NonNull TargetType targetType,
                     @NonNull String uuid) {
                this(tapType, x, y, swallowed, targetType, null, uuid);
            }

            TapEvent(@NonNull TapType tapType,
                                float x,
                                float y,
                                boolean swallowed,
                                @NonNull TargetType targetType,
                                @Nullable Uri uri,
                                @Nullable String uuid) {
                this.tapType = tapType;
                this.x = x;
                this.y = y;
                this.swallowed = swallowed;
                this.targetType = targetType;
                this.uri = uri;
                this.uuid = uuid;
            }
        }
        
        void onTap(@NonNull TapEvent ev);
    }

    /**
     * FLICK enables fling page turns, SWIPE enables drag page turns, and FLICK_AND_SWIPE enables
     * both.
     */
    public enum PageChangingGesture {
    	FLICK_AND_SWIPE,
    	FLICK,
    	SWIPE,
    	DISABLE
    }

    /**
     * Returned by the scroller. Rendering uses the fade path for FADE and the curl path for both
     * CURL and SLIDE.
     */
    public enum PageTransitionAnimation {
        CURL,
        FADE,
        SLIDE
    }

    public interface PinchGestureListener {
        void onPinchBegin(float zoomScale);
        void onPinch(float zoomScale);
        void onPinchEnd(float zoomScale);
    }
    /**
     * Captures, when a zoom starts, the focus point, the scale and the focus offset reported by
     * the scroller. Later zoom steps scale from this snapshot instead of from the last step, so
     * repeated steps do not drift.
     */
    private static class ZoomBeginData {
        final float mFocusX;
        final float mFocusY;
        final float mScale;
        final float mFocusScrollOffsetX;
        final float mFocusScrollOffsetY;

        ZoomBeginData(float focusX, float focusY, @NonNull MarsScroller scroller) {
            mFocusX = focusX;
            mFocusY = focusY;
            mScale = scroller.getZoomScale();
            final PointF focusScrollOffset = scroller.getFocusScrollOffset(focusX, focusY);
            mFocusScrollOffsetX = focusScrollOffset.x;
            mFocusScrollOffsetY = focusScrollOffset.y;
        }
    }

    /**
     * Converts drags and flings into scroller motion and page turns. The tap callbacks only
     * consume events, since taps reach the core through tap().
     */
    private class InternalGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Does nothing while the scroller needs its arrangement reset or scrolling is disabled.
         */
        @Override
        public boolean onScroll(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
            if (mScroller.needsResetArrangement()) {
            } else if (mScrollEnabled) {
                // Panning inside zoomed or oversized content takes priority. Only when the content
                // itself cannot move does a swipe drag the spreads.
                if (mScroller.contentScrollable(-distanceX, -distanceY)) {
                    final float adjustedDistanceX = mScroller.adjustContentScrollDistanceX(distanceX);
                    final float adjustedDistanceY = mScroller.adjustContentScrollDistanceY(distanceY);
        
                    mScroller.scroll((int)adjustedDistanceX, (int)adjustedDistanceY);
                    mScroller.updateSpreadBounds();
                } else if (isSwipePageChangingGestureEnabled()
                        && mScroller.scrollable(-distanceX, -distanceY)) {
                    float scrollDistanceX = 0;
                    float scrollDistanceY = 0;
                    if (mScroller.isVerticalScroll()) {
                        scrollDistanceY = mScroller.adjustScrollDistanceY(distanceY);
                    } else {
                        scrollDistanceX = mScroller.adjustScrollDistanceX(distanceX);
                    }
        
                    mScroller.scroll((int)scrollDistanceX, (int)scrollDistanceY);
                    mScroller.updateSpreadBounds();
                }
            }
            // Always returns true so the detector treats the gesture as consumed.
            return true;
        }

        /**
         * Returning true from these tap callbacks only marks the events handled. No tap command
         * comes from here.
         */
        @Override
        public boolean onDoubleTap(@NonNull MotionEvent e) {
            return true;
        }
        
        @Override
        public boolean onDoubleTapEvent(@NonNull MotionEvent e) {
            return true;
        }
        
        @Override
        public boolean onSingleTapUp(@NonNull MotionEvent e) {
            return true;
        }
        
        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
            return true;
        }

        @Override
        public void onLongPress(@NonNull MotionEvent e) {
        }

        /**
         * Flings do nothing while arrangement reset is pending, scrolling is disabled, a curl or
         * fade is running, or slide animation is not active. Content fling takes priority over a
         * page flick.
         */
        @Override
        public boolean onFling(@Nullable MotionEvent start, @NonNull MotionEvent end, float velocityX, float velocityY) {
            if (mScroller.needsResetArrangement()
                    || !mScrollEnabled
                    || mCurlController.isAnimating() || mFadeController.isAnimating()
                    || !mScroller.shouldSlideAnimation()) {
            } else if (mScroller.contentScrollable(velocityX, velocityY)) {
                mScroller.fling(velocityX, velocityY);
                MarsView.this.postInvalidateOnAnimation();
            } else if (isFlickPageChangingGestureEnabled()
                        && mScroller.isPageProgressionAxisScroll(velocityX, velocityY)) {
                // Flicks slower than a tenth of the maximum fling velocity along the progression
                // axis are ignored. For example, with a maximum of 8000, a velocity of 600 gives
                // 0.075 and is ignored.
                if ((!mScroller.isVerticalScroll() && Math.abs(velocityX) / mMaxFlingVelocity < 0.1)
                    || (mScroller.isVerticalScroll() && Math.abs(velocityY) / mMaxFlingVelocity < 0.1)) {
                } else if (mScroller.isVerticalScroll()) {
                    final int y = mScroller.getScrollOffsetY();
                    final int contentHeight = mScroller.getMinContentScrollOffsetY();
                    // The offset sits exactly at a content boundary. A flick past the first or
                    // last block notifies the client with actual=true. Any other flick turns the
                    // page.
                    if (y == 0 || y == contentHeight) {
                        if (!mCore.hasPreviousBlock() && velocityY > 0) {
                            notifyLeadingBlock(true);
                        } else if (!mCore.hasNextBlock() && velocityY < 0) {
                            notifyTrailingBlock(true);
                        } else if (velocityY > 0) {
                            animateToNeighbor(PhysicalDirection.UP, null);
                        } else if (velocityY < 0) {
                            animateToNeighbor(PhysicalDirection.DOWN, null);
                        }
                    } else if (y > 0 && velocityY > 0) {
                        animateToNeighbor(PhysicalDirection.UP, null);
                    } else if (y < 0 && velocityY < 0) {
                        animateToNeighbor(PhysicalDirection.DOWN, null);
                    } else {
                        mSpringBackManager.springBackToCenterSpread();
                    }
                } else {
                    final int x = mScroller.getScrollOffsetX();
                    final int contentWidth = mScroller.getMinContentScrollOffsetX();
                    if (x == 0 || x == contentWidth) {
                        // In horizontal mode a positive x velocity heads backward for
                        // left-to-right books and forward for right-to-left ones, so leading and
                        // trailing swap with isRtl.
                        if (!mCore.hasPreviousBlock() && ((velocityX > 0 && !mCore.isRtl()) || (velocityX < 0 && mCore.isRtl()))) {
                            notifyLeadingBlock(true);
                        } else if (!mCore.hasNextBlock() && ((velocityX > 0 && mCore.isRtl()) || (velocityX < 0 && !mCore.isRtl()))) {
                            notifyTrailingBlock(true);
                        } else if (velocityX > 0) {
                            animateToNeighbor(PhysicalDirection.LEFT, null);
                        } else if (velocityX < 0) {
                            animateToNeighbor(PhysicalDirection.RIGHT, null);
                        }
                    } else if (x > 0 && velocityX > 0) {
                        animateToNeighbor(PhysicalDirection.LEFT, null);
                    } else if (x < 0 && velocityX < 0) {
                        animateToNeighbor(PhysicalDirection.RIGHT, null);
                    } else {
                        mSpringBackManager.springBackToCenterSpread();
                    }
                }
            }
            return true;
        }
    }

    /**
     * Drives pinch zoom. A pinch is accepted only near a spread boundary. Each step is clamped to
     * [1, mMaxScale] and zoomed around the live focus point.
     */
    private class InternalScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        private ZoomBeginData mPinchZoomBeginData;

        /**
         * Refuses a pinch while the content is more than 30 px from its boundary on either axis, a
         * curl is past 0.2, or a fade runs. Otherwise it snaps to the boundary, records the begin
         * data and cancels the curl.
         */
        @Override
        public boolean onScaleBegin(@NonNull ScaleGestureDetector detector) {
            if (mScroller.needsResetArrangement()) {
                return false;
            }
            int scrollX = mScroller.getScrollOffsetXFromContentBoundary();
            int scrollY = mScroller.getScrollOffsetYFromContentBoundary();

            if (Math.abs(scrollX) > 30 || Math.abs(scrollY) > 30
                    || mCurlController.getCurlAmount() > 0.2f
                    || mFadeController.isAnimating()) {
                return false;
            } else {
                // Scrolling by the remaining boundary offset (at most 30 px) aligns the spread
                // before the zoom anchor is captured.
                mScroller.scroll(scrollX, scrollY);
                mPinchZoomBeginData = new ZoomBeginData(detector.getFocusX(), detector.getFocusY(), mScroller);
                if (mPinchGestureListener != null) {
                    mPinchGestureListener.onPinchBegin(getZoomScale());
                }
                mCurlController.reset();
                return true;
            }
        }
        
        /**
         * Reports zoom completion to the manipulation notifier before telling the pinch listener.
         */
        @Override
        public void onScaleEnd(@NonNull ScaleGestureDetector detector) {
            mPageManipulationCompleteNotifier.onZoomComplete();
            if (mPinchGestureListener != null) {
                mPinchGestureListener.onPinchEnd(getZoomScale());
            }
        }
        
        /**
         * Clamps to [1, mMaxScale]. For example, 3.5 × 1.3 = 4.55 becomes 4 with the default
         * maximum.
         */
        private float adjustScale(float scale) {
            if (scale > mMaxScale) {
                scale = mMaxScale;
            } else if (scale < 1) {
                scale = 1;
            }
            return scale;
        }

        /**
         * A scale change that clamping cancels out does no scroll and sends no onPinch.
         */
        @Override
        public boolean onScale(@NonNull ScaleGestureDetector detector) {
            if (mScroller.needsResetArrangement()) {
                return true;
            }
            float oldScale = mScroller.getZoomScale();
            float newScale = adjustScale(oldScale * detector.getScaleFactor());
            if (newScale == oldScale) {
                return true;
            }
            zoom(mPinchZoomBeginData, detector.getFocusX(), detector.getFocusY(), newScale);
            if (mPinchGestureListener != null) {
                mPinchGestureListener.onPinch(getZoomScale());
            }
            return true;
        }
    }

    /**
     * Programmatic zoom to newScale, clamped to [1, mMaxScale]. It is ignored unless the spread
     * sits exactly on its boundary with no curl. The zoom anchor is reused while successive calls
     * pass the same focus point.
     */
    public void zoom(final float focusX, final float focusY, final float newScale) {
        if (mScroller.needsResetArrangement() ||  mScroller.getScrollOffsetFromContentBoundary() != 0 || mCurlController.getCurlAmount() != 0) {
            return;
        }
        final float scale = ((newScale < 1) ? 1 : ((newScale > mMaxScale) ? mMaxScale : newScale));
        // A new anchor is captured when none exists or the focus point changed. Touch and scroll
        // steps clear it, so stale anchors are not reused.
        if (mZoomBeginData == null || mZoomBeginData.mFocusX != focusX || mZoomBeginData.mFocusY != focusY) {
            mZoomBeginData = new ZoomBeginData(focusX, focusY, mScroller);
        }
        // The zoom is centred on the surface middle rather than on focusX and focusY. Those only
        // pick the anchor captured above.
        final float currentFocusX = mScroller.getSurfaceWidth() / 2f;
        final float currentFocusY = mScroller.getSurfaceHeight() / 2f;
        zoom(mZoomBeginData, currentFocusX, currentFocusY, scale);

        mPageManipulationCompleteNotifier.onZoomComplete();
    }

    private void clearZoomBeginData() {
        mZoomBeginData = null;
    }

    /**
     * Sets the scale, then scrolls so the anchored point keeps its place. The anchor's offset is
     * scaled by newScale over the begin scale. For example, scroll 0, centre 500, offset -800,
     * begin 1 and new 2 give 0 - (500 - 1600) = 1100 before adjustment.
     */
    private void zoom(@NonNull ZoomBeginData zoomBeginData, float currentFocusX, float currentFocusY, float newScale) {
        mScroller.setZoomScale(newScale);
        float newScrollX = mScroller.getScrollOffsetX() - (currentFocusX + (zoomBeginData.mFocusScrollOffsetX * (newScale / zoomBeginData.mScale)));
        float newScrollY = mScroller.getScrollOffsetY() - (currentFocusY + (zoomBeginData.mFocusScrollOffsetY * (newScale / zoomBeginData.mScale)));
        float adjustedNewScrollX = mScroller.adjustContentScrollDistanceX(newScrollX);
        float adjustedNewScrollY = mScroller.adjustContentScrollDistanceY(newScrollY);
        // If the scroller had to clamp the distance, the anchor no longer matches the content, so
        // it is dropped and the next call re-anchors.
        if (newScrollX != adjustedNewScrollX || newScrollY != adjustedNewScrollY) {
            clearZoomBeginData();
        }
        mScroller.scroll((int)adjustedNewScrollX, (int)adjustedNewScrollY);
        mScroller.updateSpreadBounds();
    }

    /**
     * Runs on the animation frame. It forwards vsync to the core and keeps one delayed
     * scheduleRepaint pending, posted one second later.
     */
    private class VsyncAction implements Runnable {
        @Override
        public void run() {
            mWaitsForVsync = false;
            mCore.notifyVsync();
            mCore.flush();

            // Only one delayed repaint is queued at a time. Its runnable clears the flag, so the
            // next vsync after it fires queues another.
            if (!mScheduleRepaintPosted) {
                mHandler.postDelayed(() -> {
                    mCore.scheduleRepaint();
                    mCore.flush();
                    mScheduleRepaintPosted = false;
                }, 1000);
                mScheduleRepaintPosted = true;
            }
        }
    }

    /**
     * Decides on release whether a partial drag turns the page or returns. It uses the offset
     * fraction, the threshold and how many shifts already happened during the drag.
     */
    private class SpringBackManager {
        /**
         * Net count of spread shifts during the current drag: +1 per forward shift and -1 per
         * backward shift in reading order. It is reset to 0 when the offset returns to a boundary.
         */
        private int mShiftStatus;

        @FloatRange
        private float mThreshold = 0.5f;

        public void setThreshold(@FloatRange float threshold) {
            this.mThreshold = threshold;
        }

        @FloatRange
        public float getThreshold() {
            return this.mThreshold;
        }

        /**
         * Nothing happens when the spread already sits on its boundary.
         */
        void springBack() {
            int scrollOffset = mScroller.getScrollOffsetFromContentBoundary();
            if (scrollOffset == 0) {
                return;
            }
            boolean isRtl = mCore.isRtl();
            boolean isVertical = isVerticalScroll();

            int size;
            if (isVertical) {
                size = mScroller.getSurfaceHeight();
            } else {
                size = mScroller.getSurfaceWidth();
            }
            // The fraction of a surface the drag has covered, with half the column gap removed.
            // For example, offset -620, gap 20 and width 1000 give (620 - 10) / 1000 = 0.61.
            float z = (Math.abs(scrollOffset) - mViewStyle.getColumnGap()/2f) / size;
            // After a shift the new spread is measured, so the covered fraction is taken from the
            // other side: 0.61 becomes 0.39.
            if (mShiftStatus != 0) {
                z = 1.f - z;
            }
            // With no shift, a fraction over the threshold completes the turn. Negative offsets
            // mean forward in vertical and left-to-right modes, and positive offsets mean forward
            // for right-to-left books.
            if (mShiftStatus == 0 && z > mThreshold) {
                if ((isVertical && scrollOffset < 0) || (!isVertical && (scrollOffset > 0 && isRtl || scrollOffset < 0 && !isRtl))) {
                    goNextPage(null);
                } else {
                    goPreviousPage(null);
                }
            } else if (mShiftStatus != 0 && z <= mThreshold) {
                if (mShiftStatus > 0) {
                    goPreviousPage(null);
                } else {
                    goNextPage(null);
                }
            } else {
                springBackToCenterSpread();
            }
        }

        /**
         * Left is forward for right-to-left books and backward otherwise, so the count moves in
         * reading order.
         */
        void onShiftToLeft() {
            if (mCore.isRtl()) {
                mShiftStatus++;
            } else {
                mShiftStatus--;
            }
        }

        void onShiftToRight() {
            if (mCore.isRtl()) {
                mShiftStatus--;
            } else {
                mShiftStatus++;
            }
        }

        /**
         * Called on every spread-bounds update. The shift count survives only while the drag
         * leaves the spread off its boundary.
         */
        void onUpdateSpreadBounds() {
            if (mScroller.getScrollOffsetFromContentBoundary() == 0) {
                mShiftStatus = 0;
            }
        }

        /**
         * Animates back to the nearest boundary of the current spread: 0 when the offset is
         * positive, the minimum content offset when the offset is below it. An offset between them
         * is already inside the content and does not move.
         */
        void springBackToCenterSpread() {
            final int offsetX = mScroller.getScrollOffsetX();
            final int offsetY = mScroller.getScrollOffsetY();
            if (isVerticalScroll()) {
                if (offsetY > 0) {
                    startScroll(offsetX, 0);
                } else {
                    final int contentHeight = mScroller.getMinContentScrollOffsetY();
                    if (offsetY < contentHeight) {
                        startScroll(offsetX, contentHeight);
                    }
                }
            } else {
                if (offsetX > 0) {
                    startScroll(0, offsetY);
                } else {
                    final int contentWidth = mScroller.getMinContentScrollOffsetX();
                    if (offsetX < contentWidth) {
                        startScroll(contentWidth, offsetY);
                    }
                }
            }
        }
    }

    /**
     * Decides when the visible pages count as changed. It remembers the last reported item/page
     * pair, reports a change once per distinct pair, and completes a pending jump once a settled
     * spread appears.
     */
    private class PageChangedNotifier {
        @Nullable
        PageJumpListener mPendingPageJumpListener;

        /**
         * The last item and page-in-item pairs reported. -1 means nothing has been reported yet.
         */
        int mNotifiedFirstItem = -1;
        int mNotifiedFirstPageInItem = -1;
        int mNotifiedSecondItem = -1;
        int mNotifiedSecondPageInItem = -1;

        private boolean isNotified(int firstItem, int firstPageInItem, int secondItem, int secondPageInItem) {
            return firstItem == mNotifiedFirstItem && firstPageInItem == mNotifiedFirstPageInItem
                    && secondItem == mNotifiedSecondItem && secondPageInItem == mNotifiedSecondPageInItem;
        }

        /**
         * Already-reported positions are never reported twice. Without a focused spread, a change
         * is reported on FORMATTING→COUNTING, INTERNAL_BUSY→IDLE, or a -3 page. With one, a change
         * is reported in COUNTING or IDLE for non -3 pages that differ from the last settled pair.
         */
        private boolean needsToNotifyPageChanged(@NonNull ViewerProcessingStage previousStage,
                                                 @NonNull ViewerProcessingStage stage,
                                                 int firstPage, int secondPage,
                                                 int firstItem, int firstPageInItem,
                                                 int secondItem, int secondPageInItem) {
            if (isNotified(firstItem, firstPageInItem, secondItem, secondPageInItem)) {
                return false;
            }
            // -3 marks a page that belongs to a specific spread
            final boolean specificSpread = firstPage == -3 || secondPage == -3;
            if (!mCore.hasFocusedSpread()) {
                return ((stage == ViewerProcessingStage.COUNTING && previousStage == ViewerProcessingStage.FORMATTING)
                        || (stage == ViewerProcessingStage.IDLE && previousStage == ViewerProcessingStage.INTERNAL_BUSY)
                        || specificSpread);
            } else {
                return (!specificSpread && (stage == ViewerProcessingStage.COUNTING || stage == ViewerProcessingStage.IDLE)
                        && (firstPage != mOldReadingFirstPage || secondPage != mOldReadingSecondPage));
            }
        }

        private void notifyPageChanged(int focusedPage) {
            throwIfNotUiThread();
            if (mOnPageChangedListener != null) {
                mOnPageChangedListener.onPageChanged(focusedPage, getReadingFirstPage(), getReadingSecondPage(),
                        !mCore.hasPreviousBlock(), !mCore.hasNextBlock());
            }
        }

        /**
         * The listener is cleared before it is called, so a listener that starts another jump can
         * register a new one.
         */
        private void notifyJumpToPageSucceededIfNeeded() {
            if (mPendingPageJumpListener != null) {
                final PageJumpListener listener = mPendingPageJumpListener;
                mPendingPageJumpListener = null;
                listener.onJumpToPageFinished(true);
            }
        }

        /**
         * Page indexes of the last settled spread, updated only in COUNTING or IDLE with a focused
         * spread and no -3 page.
         */
        int mOldReadingFirstPage = -1;
        int mOldReadingSecondPage = -1;

        /**
         * Reads every position value once so all checks use one consistent snapshot. The
         * reading-position manager is updated before the client listener runs.
         */
        void onChangeViewerStates(@NonNull final ViewerProcessingStage oldStage, @NonNull final ViewerProcessingStage stage) {
            final int page = getFocusedPage();
            final int firstPage = mCore.getReadingFirstPage();
            final int secondPage = mCore.getReadingSecondPage();
            final int firstItem = mCore.getReadingFirstItem();
            final int firstPageInItem = mCore.getReadingFirstPageInItem();
            final int secondItem = mCore.getReadingSecondItem();
            final int secondPageInItem = mCore.getReadingSecondPageInItem();

            if (needsToNotifyPageChanged(oldStage, stage,
                    firstPage, secondPage,
                    firstItem, firstPageInItem,
                    secondItem, secondPageInItem)) {
                mNotifiedFirstItem = firstItem;
                mNotifiedFirstPageInItem = firstPageInItem;
                mNotifiedSecondItem = secondItem;
                mNotifiedSecondPageInItem = secondPageInItem;
                mReadingPositionManager.onPageChanged(firstItem, firstPageInItem, secondItem, secondPageInItem);
                notifyPageChanged(page);
            }
            // A pending jump is completed only once a settled spread is reached, even when no new
            // page change was reported.
            if (mCore.hasFocusedSpread() && firstPage != -3
                    && secondPage != -3
                    && (stage == ViewerProcessingStage.COUNTING || stage == ViewerProcessingStage.IDLE)) {
                mOldReadingFirstPage = firstPage;
                mOldReadingSecondPage = secondPage;
                notifyJumpToPageSucceededIfNeeded();
            }
        }

        void setPendingPageJumpListener(@NonNull final PageJumpListener listener) {
            mPendingPageJumpListener = listener;
        }

    }

    /**
     * Reports to the client when a zoom or scroll has settled. It compares current page statuses
     * and zoom against the last report, so a zoom change takes priority and an unchanged view
     * reports nothing.
     */
    private class PageManipulationCompleteNotifier {
        private List<PageStatus> mOldCompleteStatuses;
        private float mOldZoomScale;
        private boolean mIsTouchTracking;

        private PageManipulationCompleteNotifier() {
            clear();
        }

        /**
         * The baseline becomes no statuses and zoom 0. Unless the current zoom is exactly 0, the
         * next report is treated as a zoom completion.
         */
        private void clear() {
            mOldCompleteStatuses = null;
            mOldZoomScale = 0f;
        }

        /**
         * Equal when both lists hold the same page indexes in the same order with equal displayed
         * areas. Drawing areas are not compared.
         */
        private boolean equalsDrawingArea(@NonNull final List<PageStatus> list1, @NonNull final List<PageStatus> list2) {
            if (list1.size() != list2.size()) {
                return false;
            }
            for (int i = 0, end = list1.size(); i < end; ++i) {
                final PageStatus left = list1.get(i);
                final PageStatus right = list2.get(i);
                if (left.getPageIndex() != right.getPageIndex()
                        || !left.getDisplayedArea().equals(right.getDisplayedArea())) {
                    return false;
                }
            }
            return true;
        }

        /**
         * The baseline is updated only when a listener is set. Statuses computed without a
         * listener are not remembered.
         */
        private void notifyCompleteIfNeeded() {
            final PageManipulationCompleteListener listener = mPageManipulationCompleteListener;
            if (listener != null) {
                final List<PageStatus> statuses = mScroller.getCurrentPageStatuses();
                final float newZoomScale = getZoomScale();
                if (newZoomScale != mOldZoomScale) {
                    listener.onZoomComplete(statuses);
                } else if (!equalsDrawingArea(statuses, mOldCompleteStatuses)) {
                    listener.onScrollComplete(statuses);
                }
                mOldCompleteStatuses = statuses;
                mOldZoomScale = newZoomScale;
            }
        }

        void onInitialized() {
            notifyCompleteIfNeeded();
        }

        void onZoomComplete() {
            notifyCompleteIfNeeded();
        }

        /**
         * Reports are held while a finger is down or any transition animates. Release and
         * transition end call this again.
         */
        void onScrollComplete() {
            if (!mIsTouchTracking && !isAnimating()) {
                notifyCompleteIfNeeded();
            }
        }

        void onTouchEvent(@NonNull final MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mIsTouchTracking = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mIsTouchTracking = false;
                    onScrollComplete();
                    break;
                default:
                    break;
            }
        }
    }

    public interface PageManipulationCompleteListener {
        void onZoomComplete(@NonNull List<PageStatus> statuses);
        void onScrollComplete(@NonNull List<PageStatus> statuses);
    }

    /**
     * Plain holder of reader style values. Nothing reaches the core until MarsView.applyStyle
     * copies them. Margin setters reject negative values and the blank-space color must be fully
     * opaque.
     */
    public static class ContentViewStyle {

        @ColorInt
        private int mActiveTextSearchHighlightColor;
        @ColorInt
        private int mActiveTextSearchColor;
        @ColorInt
        private int mInactiveTextSearchHighlightColor;
        @ColorInt
        private int mInactiveTextSearchColor;

        @ColorInt
        private int mSelectionTextColor;
        @ColorInt
        private int mSelectionBackgroundColor;
        @ColorInt
        private int mBlankspaceColor;

        private int mBaseFontSize;
        private float mHeaderTextSize;
        private float mLineSpacing = -1;

        @NonNull
        private FontFamily mFontFamily = FontFamily.DEFAULT;
        private String mHeaderFontFamily;
        @NonNull
        private ContentColor mTextColor = ContentColor.UNSPECIFIED;
        @NonNull
        private ContentColor mLinkTextColor = ContentColor.UNSPECIFIED;
        @NonNull
        private ContentColor mBackgroundColor = ContentColor.UNSPECIFIED;
        @NonNull
        private ContentColor mPageLayoutAreaBackgroundColor = ContentColor.UNSPECIFIED;

        private int mMarginTop;
        private int mMarginBottom;
        private int mMarginLeft;
        private int mMarginRight;
        private int mPageSpacing;
        private String mAdditionalFxlStyle;
        private String mAdditionalReflowableStyle;
        private int mColumnGap;

        private boolean mIsEnabledTwoPageSpread;
        private boolean mShowsHeader;
        private boolean mShowsPageNumber;

        /**
         * Sets default selection, blank-space and search colors, margins of 24 top and bottom and
         * 10 left and right, and a base font size of 20. The remaining fields keep Java defaults
         * or their declared initial values.
         */
        ContentViewStyle(@NonNull Context context) {

            mSelectionTextColor = Color.argb(0xFF, 0xFF, 0xFF, 0xFF);
            mSelectionBackgroundColor = Color.argb(0xFF, 0x1E, 0x90, 0xFF);
            mBlankspaceColor = Color.argb(0xFF, 0xFF, 0xFF, 0xFF);
            mMarginTop = 24;
            mMarginBottom = 24;
            mMarginLeft = 10;
            mMarginRight = 10;

            mActiveTextSearchHighlightColor = Color.argb(0xFF, 255, 255, 255);
            mActiveTextSearchColor = Color.argb(0xFF, 0xFF, 0xFF, 0);
            mInactiveTextSearchColor = Color.argb(0xFF, 255, 255, 255);
            mInactiveTextSearchHighlightColor = Color.argb(0xFF, 255, 255, 0);

            mBaseFontSize = 20;
        }

        public int getMarginLeft() {
            return mMarginLeft;
        }

        /**
         * The margin setters throw IllegalArgumentException for negative values. 0 is accepted.
         */
        public void setMarginLeft(@IntRange int marginLeft) throws IllegalArgumentException {
            if (marginLeft < 0) {
                throw new IllegalArgumentException("Invalid Value marginLeft=" + marginLeft);
            }
            mMarginLeft = marginLeft;
        }

        public int getMarginRight() {
            return mMarginRight;
        }

        public void setMarginRight(@IntRange int marginRight) throws IllegalArgumentException {
            if (marginRight < 0) {
                throw new IllegalArgumentException("Invalid Value marginRight=" + marginRight);
            }
            mMarginRight = marginRight;
        }

        public int getMarginBottom() {
            return mMarginBottom;
        }

        public void setMarginBottom(@IntRange int marginBottom) throws IllegalArgumentException {
            if (marginBottom < 0) {
                throw new IllegalArgumentException("Invalid Value marginBottom=" + marginBottom);
            }
            mMarginBottom = marginBottom;
        }

        public int getMarginTop() {
            return mMarginTop;
        }

        public void setMarginTop(@IntRange int marginTop) throws IllegalArgumentException {
            if (marginTop < 0) {
                throw new IllegalArgumentException("Invalid Value marginTop=" + marginTop);
            }
            mMarginTop = marginTop;
        }

        public boolean isTwoPageSpreadEnabled() {
            return mIsEnabledTwoPageSpread;
        }

        public void setTwoPageSpreadEnabled(boolean isTwoPageSpreadEnabled) {
            mIsEnabledTwoPageSpread = isTwoPageSpreadEnabled;
        }

        @NonNull
        public ContentColor getTextColor() {
            return mTextColor;
        }

        public void setTextColor(@NonNull ContentColor textColor) {
            mTextColor = textColor;
        }

        @NonNull
        public ContentColor getLinkTextColor() {
            return mLinkTextColor;
        }

        public void setLinkTextColor(@NonNull ContentColor linkTextColor) {
            mLinkTextColor = linkTextColor;
        }

        @NonNull
        public ContentColor getBackgroundColor() {
            return mBackgroundColor;
        }

        public void setBackgroundColor(@NonNull ContentColor documentBackgroundColor) {
            mBackgroundColor = documentBackgroundColor;
        }

        @NonNull
        public ContentColor getPageLayoutAreaBackgroundColor() {
            return mPageLayoutAreaBackgroundColor;
        }

        public void setPageLayoutAreaBackgroundColor(@NonNull ContentColor pageLayoutBackgroundColor) {
            mPageLayoutAreaBackgroundColor = pageLayoutBackgroundColor;
        }

        @ColorInt
        public int getSelectionTextColor() {
            return mSelectionTextColor;
        }

        public void setSelectionTextColor(@ColorInt int selectionTextColor) {
            mSelectionTextColor = selectionTextColor;
        }

        @ColorInt
        public int getSelectionBackgroundColor() {
            return mSelectionBackgroundColor;
        }

        public void setSelectionBackgroundColor(@ColorInt int selectionBackgroundColor) {
            mSelectionBackgroundColor = selectionBackgroundColor;
        }

        @ColorInt
        public int getBlankspaceColor() {
            return mBlankspaceColor;
        }

        /**
         * The unsigned shift isolates the alpha byte (0–255), so any alpha below 0xFF throws. For
         * example, 0x80FFFFFF gives 0x80 and is rejected.
         */
        public void setBlankspaceColor(@ColorInt int blankspaceColor) {
            if ((blankspaceColor >>> 24) < 0xFF) {
                throw new IllegalArgumentException();
            }
            mBlankspaceColor = blankspaceColor;
        }

        @ColorInt
        public int getActiveTextSearchHighlightColor() {
            return mActiveTextSearchHighlightColor;
        }

        public void setActiveTextSearchHighlightColor(@ColorInt int activeTextSearchHighlightColor) {
            mActiveTextSearchHighlightColor = activeTextSearchHighlightColor;
        }

        @ColorInt
        public int getActiveTextSearchColor() {
            return mActiveTextSearchColor;
        }

        public void setActiveTextSearchColor(@ColorInt int activeTextSearchColor) {
            mActiveTextSearchColor = activeTextSearchColor;
        }

        @ColorInt
        public int getInactiveTextSearchHighlightColor() {
            return mInactiveTextSearchHighlightColor;
        }

        public void setInactiveTextSearchHighlightColor(@ColorInt int inactiveBackgroundColor) {
            mInactiveTextSearchHighlightColor = inactiveBackgroundColor;
        }

        @ColorInt
        public int getInactiveTextSearchColor() {
            return mInactiveTextSearchColor;
        }

        public void setInactiveTextSearchColor(@ColorInt int inactiveTextColor) {
            mInactiveTextSearchColor = inactiveTextColor;
        }


        public int getBaseFontSize() {
            return mBaseFontSize;
        }

        public void setBaseFontSize(int baseFontSize) {
            mBaseFontSize = baseFontSize;
        }

        public float getLineSpacing() {
            return mLineSpacing;
        }

        public void setLineSpacing(float lineSpacing) {
            mLineSpacing = lineSpacing;
        }

        @NonNull
        public String getHeaderFontFamily() {
            return mHeaderFontFamily;
        }

        public void setHeaderFontFamily(@NonNull String headerFontFamily) {
            mHeaderFontFamily = headerFontFamily;
        }

        @FloatRange
        public float getHeaderTextSize() {
            return mHeaderTextSize;
        }

        public void setHeaderTextSize(@FloatRange float headerTextSize) {
            mHeaderTextSize = headerTextSize;
        }

        public boolean getShowsHeader() {
            return mShowsHeader;
        }

        public void setShowsHeader(boolean showsHeader) {
            mShowsHeader = showsHeader;
        }

        public boolean getShowsPageNumber() {
            return mShowsPageNumber;
        }

        public void setShowsPageNumber(boolean showsPageNumber) {
            mShowsPageNumber = showsPageNumber;
        }

        public int getPageSpacing() {
            return mPageSpacing;
        }

        @NonNull
        public FontFamily getFontFamily() {
            return mFontFamily;
        }

        /**
         * Null is rejected explicitly despite the annotation.
         */
        public void setFontFamily(@NonNull final FontFamily fontFamily) throws NullPointerException {
            if (fontFamily == null) {
                throw new NullPointerException();
            }
            mFontFamily = fontFamily;
        }

        @Nullable
        public String getAdditionalReflowableStyle() {
            return mAdditionalReflowableStyle;
        }


        public void setAdditionalReflowableStyle(@Nullable String additionalReflowableStyle) {
            mAdditionalReflowableStyle = additionalReflowableStyle;
        }

        @Nullable
        public String getAdditionalFxlStyle() {
            return mAdditionalFxlStyle;
        }

        public void setAdditionalFxlStyle(@Nullable String additionalFxlStyle) {
            mAdditionalFxlStyle = additionalFxlStyle;
        }

        public int getColumnGap() {
            return mColumnGap;
        }

        public void setColumnGap(int columnGap) {
            mColumnGap = columnGap;
        }
    }

    public MarsView(Context context) {
        this(context, null);
    }

    public MarsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the core, compositor, detectors, style, scroller and transition controllers, wires
     * every core listener, and applies the default style. The application context is handed to the
     * long-lived components.
     */
    public MarsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final Context context1 = context.getApplicationContext();
        mCore = new ViewerCore(context1);
        mCompositor = new MarsCompositor(mCore);
        mMaxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        // The renderer is registered before the controllers exist. Its callbacks read the
        // controller fields, which are assigned later in this constructor.
        mCore.setRenderer(mRenderer);

        final SurfaceHolder holder = getHolder();
        // The surface lifecycle drives the core display: attach on create, resize and repaint on
        // change, detach on destroy. The scroller and both controllers learn the new size before
        // the core resizes.
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull final SurfaceHolder holder) {
                mCore.attachDisplay(holder.getSurface());
            }

            @Override
            public void surfaceChanged(@NonNull final SurfaceHolder holder, final int format, final int width, final int height) {
                mScroller.onSurfaceChanged(width, height);
                mCurlController.onSurfaceChanged(width, height);
                mFadeController.onSurfaceChanged(width, height);
                mCore.resizeDisplay(width, height);
                mCore.scheduleRepaint();
            }

            @Override
            public void surfaceDestroyed(@NonNull final SurfaceHolder holder) {
                mCore.detachDisplay();
            }
        });

        mInternalGestureDetector = new GestureDetector(context1, new InternalGestureListener());
        mInternalScaleGestureDetector = new ScaleGestureDetector(context1, new InternalScaleGestureListener());

        mViewStyle = new ContentViewStyle(context1);
        mScroller = new MarsScroller(context1, mCore, mViewStyle);
        // Scroller shift and bounds events feed spring-back, the compositor and the selection
        // manager through this listener.
        mScroller.setScrollerSpreadStateListener(new InternalScrollerSpreadStateListener());
        mCurlController = new CurlController(context1, mCore, new InternalCurlEventListener());
        mFadeController = new FadeController(context1, mCore, new InternalFadeEventListener());

        // The internal state listener is added here, before any client listener, so it is
        // registered first.
        mCore.addStateListener(new InternalStateListener());
        mCore.addFeedbackListener(new InternalFeedbackListener());
        mCore.addBlockingTaskListner(new InternalBlockingTaskListener());
        mCore.addSpreadStateListener(new InternalSpreadStateListener());
        mCore.addVsyncRequestListener(new InternalVsyncRequestListener());
        mCore.addViewerErrorListener(new InternalErrorListener());

        mCore.setPaginationSnapUnit(128);
        mCore.setViewerClient(new InternalViewerClient());

        // Runs last because abortAnimation inside applyStyle needs the scroller and controllers
        // created above.
        applyStyle();
    }

    /**
     * Connects the core's render loop to the compositor and transition controllers. Frames restart
     * while the compositor is not renderable.
     */
    private class InternalRenderer implements Renderer {

        @Override
        public void onAttach(@NonNull GraphicsContext context) {
            context.setCullMode(CullMode.NONE);

            mCurlController.onAttach(context);
            mFadeController.onAttach(context);
        }

        @Override
        public void onDetach() {
            mCurlController.onDetach();
            mFadeController.onDetach();
        }

        @NonNull
        @Override
        public RenderingSignal onAttemptToRender() {
            return mCompositor.isRenderable()
                    ? RenderingSignal.PASS
                    : RenderingSignal.RESTART;
        }

        /**
         * Nothing is drawn until the compositor has an attach mode. FADE draws both spread
         * textures with that mode. CURL and SLIDE both draw through the curl controller.
         */
        @Override
        public void onRender() {
            final MarsCompositor.AttachMode mode = mCompositor.getAttachMode();
            if (mode == null) {
                return;
            }

            switch (getPageTransitionAnimation()) {
                case FADE:
                    mFadeController.draw(
                            mCompositor.getLeftSpreadTextureContext(),
                            mCompositor.getRightSpreadTextureContext(),
                            mode
                    );
                    break;
                case CURL:
                default:
                    mCurlController.draw(
                            mCompositor.getLeftSpreadTextureContext(),
                            mCompositor.getRightSpreadTextureContext()
                    );
                    break;
            }
        }
    }

    /**
     * Keeps the text of the visible pages available for accessibility. It fetches the text for the
     * current CFI ranges, drops results that arrive after the position has moved, and publishes
     * the joined text as the view's content or state description.
     */
    private class ReadingPageTextManager {
        /**
         * Range lists with a text fetch in flight. They stop the same list from being fetched
         * twice at once.
         */
        private final Set<List<String>> mRequests = new HashSet<>();
        private final List<ResultCallback<String>> mPendingCallbacks = new ArrayList<>();
        /**
         * The range list and text last published. Cleared when a new fetch starts.
         */
        private Pair<List<String>, String> mCurrentValue;

        @UiThread
        private void updatePageText(@NonNull List<String> ranges, @NonNull String text) {
            MarsLog.d("ranges=%s, text=%s", ranges, text);
            mCurrentValue = new Pair<>(ranges, text);
            // Below API level 30 (R), the text goes into the content description. From R on it
            // uses setStateDescription.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                MarsView.this.setContentDescription(text);
            } else {
                MarsView.this.setStateDescription(text);
            }

            if (mPendingCallbacks.isEmpty()) {
                return;
            }
            final List<ResultCallback<String>> callbacks = new ArrayList<>(mPendingCallbacks);
            mPendingCallbacks.clear();
            for (final ResultCallback<String> callback : callbacks) {
                callback.accept(text);
            }
        }

        /**
         * Fetches page text only once the reading position matches the notified page. An empty
         * range list publishes an empty string at once.
         */
        @UiThread
        void onReadingPositionUpdated() {
            if (!mReadingPositionManager.isReadyToGetUri()) {
                return;
            }

            final List<String> ranges = mReadingPositionManager.getEpubCfiRangeList();
            if (ranges.isEmpty()) {
                updatePageText(ranges, "");
                return;
            }

            // Skips a fetch when the same ranges are already being fetched or were the last
            // published value.
            if (mRequests.contains(ranges)) {
                return;
            }

            if (mCurrentValue != null && mCurrentValue.first.equals(ranges)) {
                return;
            }
            mCurrentValue = null;
            mRequests.add(ranges);
            getTexts(ranges, (texts) -> {
                mRequests.remove(ranges);
                // A result is thrown away if the position changed while it was fetched, so stale
                // text is never published.
                if (!mReadingPositionManager.isReadyToGetUri() || !ranges.equals(mReadingPositionManager.getEpubCfiRangeList())) {
                    return;
                }
                // The page text is announced assertively only while the view has accessibility
                // focus. Otherwise the live region is switched off.
                if (MarsView.this.isAccessibilityFocused()) {
                    MarsView.this.setAccessibilityLiveRegion(ACCESSIBILITY_LIVE_REGION_ASSERTIVE);
                } else {
                    MarsView.this.setAccessibilityLiveRegion(ACCESSIBILITY_LIVE_REGION_NONE);
                }
                // Texts from failed fetches stay null and are skipped, so the published text joins
                // only the ranges that succeeded.
                final StringBuilder builder = new StringBuilder();
                for (String text : texts) {
                    if (text != null) {
                        builder.append(text);
                    }
                }
                updatePageText(ranges, builder.toString());
            });
        }

        /**
         * Starts one fetch per range and calls back once every fetch has either succeeded or
         * failed, with results kept in range order. For example, three ranges where the second
         * fails give [t0, null, t2].
         */
        private void getTexts(@NonNull final List<String> ranges, @NonNull ResultCallback<String []> callback) {
            if (ranges.isEmpty()) {
                callback.accept(new String[0]);
                return;
            }
            final String[] texts = new String[ranges.size()];
            // A one-element array lets the anonymous listeners update a shared counter from inside
            // their callbacks.
            final int[] count = new int[]{0};
            for (int i = 0, end = ranges.size(); i < end; ++i) {
                final int index = i;
                getTextFromCfi(ranges.get(index), new TextReceiveListener() {
                    @Override
                    public void onGotText(@NonNull String text) {
                        texts[index] = text;
                        if (++count[0] == ranges.size()) {
                            callback.accept(texts);
                        }
                    }

                    @Override
                    public void onFailGettingText() {
                        if (++count[0] == ranges.size()) {
                            callback.accept(texts);
                        }
                    }
                });
            }
        }
    }

    /**
     * Caches the latest reading-position identifiers and the last notified page. It answers
     * bookmark receivers only when the two describe the same spread.
     */
    private static class ReadingPositionManager {
        @NonNull
        private final BookmarkReceiversManager<String> mAcsBookmarksReceiverManager = new BookmarkReceiversManager<>();

        @NonNull
        private final BookmarkReceiversManager<String> mCfiBookmarksReceiverManager = new BookmarkReceiversManager<>();

        @NonNull
        private final BookmarkReceiversManager<CssSelectorContainer> mCssSelectorReceiverManager = new BookmarkReceiversManager<>();

        /**
         * Identifiers for the current spread, replaced as a whole on each update. mFocusedIndex
         * indexes into it.
         */
        private final List<ReadingPositionIdentifier> mReadingPositionIdentifiers = new ArrayList<>();
        private int mFocusedIndex = 0;
        private int mCurrentFirstItem = -1;
        private int mCurrentFirstPageInItem = -1;
        private int mCurrentSecondItem = -1;
        private int mCurrentSecondPageInItem = -1;

        @Nullable
        String getFocusedAcsPosition() {
            if (mReadingPositionIdentifiers.isEmpty()) {
                return null;
            }
            return mReadingPositionIdentifiers.get(mFocusedIndex).getAcsPosition();
        }

        /**
         * CFIs of available identifiers that carry a range, in identifier order. Unavailable
         * identifiers and those without a range are skipped.
         */
        @NonNull
        private List<String> getEpubCfiRangeList() {
            final List<String> ranges = new ArrayList<>();
            for (ReadingPositionIdentifier identifier : mReadingPositionIdentifiers) {
                if (!identifier.isAvailable()) {
                    continue;
                }
                if (identifier.hasEpubCfiRange()) {
                    ranges.add(identifier.getEpubCfi());
                }
            }
            return ranges;
        }

        @NonNull
        private List<String> getEpubCfiWithoutEndPathList() {
            final List<String> cfis = new ArrayList<>();
            for (ReadingPositionIdentifier identifier : mReadingPositionIdentifiers) {
                if (!identifier.isAvailable()) {
                    continue;
                }
                cfis.add(identifier.getEpubCfiWithoutEndPath());
            }
            return cfis;
        }

        @NonNull
        private List<String> getAcsPositions() {
            final List<String> acsPositions = new ArrayList<>();
            for (ReadingPositionIdentifier identifier : mReadingPositionIdentifiers) {
                if (!identifier.isAvailable()) {
                    continue;
                }
                acsPositions.add(identifier.getAcsPosition());
            }
            return acsPositions;
        }

        @NonNull
        private List<CssSelectorContainer> getCssSelectorContainers() {
            final List<CssSelectorContainer> cssSelectorContainers = new ArrayList<>();
            for (ReadingPositionIdentifier identifier : mReadingPositionIdentifiers) {
                if (!identifier.isAvailable()) {
                    continue;
                }
                cssSelectorContainers.add(identifier.getCssSelectorContainer());
            }
            return cssSelectorContainers;
        }

        /**
         * Ready only when identifiers 0 and 1 match the first and second item and page reported by
         * PageChangedNotifier. Position and page events may arrive in either order; whichever
         * arrives second triggers delivery.
         */
        private boolean isReadyToGetUri() {
            if (mReadingPositionIdentifiers.isEmpty()) {
                return false;
            }
            final ReadingPositionIdentifier left = mReadingPositionIdentifiers.get(0);
            final ReadingPositionIdentifier right = mReadingPositionIdentifiers.get(1);
            return left.getSpineIndex() == mCurrentFirstItem
                    && left.getPageInItem() == mCurrentFirstPageInItem
                    && right.getSpineIndex() == mCurrentSecondItem
                    && right.getPageInItem() == mCurrentSecondPageInItem;
        }

        /**
         * Hands each pending receiver the focused identifier's value and each list receiver all
         * available values. Receivers are removed as they are answered.
         */
        private void notifyToBookmarkReceiverIfNeeded() {
            if (!isReadyToGetUri()) {
                return;
            }
            final ReadingPositionIdentifier focusedIdentifier = mReadingPositionIdentifiers.get(mFocusedIndex);
            mAcsBookmarksReceiverManager.notifyToBookmarkReceiverIfNeeded(focusedIdentifier.getAcsPosition());
            mCfiBookmarksReceiverManager.notifyToBookmarkReceiverIfNeeded(focusedIdentifier.getEpubCfiWithoutEndPath());
            mCssSelectorReceiverManager.notifyToBookmarkReceiverIfNeeded(focusedIdentifier.getCssSelectorContainer());
            mAcsBookmarksReceiverManager.notifyToBookmarksReceiverIfNeeded(getAcsPositions());
            mCfiBookmarksReceiverManager.notifyToBookmarksReceiverIfNeeded(getEpubCfiWithoutEndPathList());
            mCssSelectorReceiverManager.notifyToBookmarksReceiverIfNeeded(getCssSelectorContainers());
        }

        void onPageChanged(final int first, final int firstPageInItem, final int second, final int secondPageInItem) {
            mCurrentFirstItem = first;
            mCurrentFirstPageInItem = firstPageInItem;
            mCurrentSecondItem = second;
            mCurrentSecondPageInItem = secondPageInItem;
            notifyToBookmarkReceiverIfNeeded();
        }

        /**
         * The identifier list is replaced, not merged, so entries from an earlier spread cannot
         * leak into the readiness check.
         */
        void onReadingPositionUpdated(final int focusedIndex, @NonNull final List<ReadingPositionIdentifier> identifiers) {
            mFocusedIndex = focusedIndex;
            mReadingPositionIdentifiers.clear();
            mReadingPositionIdentifiers.addAll(identifiers);
            notifyToBookmarkReceiverIfNeeded();
        }

        /**
         * Answers at once when ready. Otherwise the receiver waits in the manager until the next
         * notifyToBookmarkReceiverIfNeeded that finds the state ready.
         */
        void requestCurrentAcsPosition(@NonNull final BookmarkReceiver<String> receiver) {
            if (isReadyToGetUri()) {
                receiver.onBookmarkReturned(mReadingPositionIdentifiers.get(mFocusedIndex).getAcsPosition());
            } else {
                mAcsBookmarksReceiverManager.addBookmarkReceiver(receiver);
            }
        }
    }

    private class InternalVsyncRequestListener implements ViewerVsyncRequestListener {
        @Override
        public void onRequestVsync() {
            sendVsync();
        }
    }

    /**
     * Translates core state changes into analysis, draw, page-change and page-count events. It
     * keeps the previous navigation readiness, page count and stage so each change is judged
     * against the last callback.
     */
    private class InternalStateListener implements ViewerStateListener {
        boolean mIsNavigationReady = false;
        int mPageCount = 0;
        ViewerProcessingStage mViewerProcessingStage = ViewerProcessingStage.BLANK;

        @Override
        public void onLoadBook() {
            // Right-to-left books curl left to right in edge mode, and other books curl right to
            // left.
            mCurlController.setEdgeModeCurlDirection(mCore.isRtl() ? CurlController.CurlDirection.LEFT_TO_RIGHT : CurlController.CurlDirection.RIGHT_TO_LEFT);
        }

        /**
         * Changed when navigation readiness flipped, or when the stage changed and either side of
         * the change was INTERNAL_BUSY or the old stage was BLANK.
         */
        private boolean isDrawStateChanged(final @NonNull ViewerProcessingStage oldStage,
                                           @NonNull final ViewerProcessingStage stage,
                                           final boolean isNavigationReady, final boolean currentReady) {
            return isNavigationReady != currentReady
                    || ((oldStage == ViewerProcessingStage.INTERNAL_BUSY
                    || stage == ViewerProcessingStage.INTERNAL_BUSY
                    || oldStage == ViewerProcessingStage.BLANK)
                    && (oldStage != stage));
        }

        /**
         * A change reports finished when navigation is ready and the stage is not INTERNAL_BUSY.
         * Any other change reports a miss.
         */
        private void notifyDrawListenerIfNeeded(@NonNull final ViewerProcessingStage oldStage,
                                                @NonNull final ViewerProcessingStage stage,
                                                final boolean isNavigationReady, final boolean currentReady) {
            if (isDrawStateChanged(oldStage, stage, isNavigationReady, currentReady)) {
                if (currentReady && stage != ViewerProcessingStage.INTERNAL_BUSY) {
                    notifyDrawFinished();
                } else {
                    notifyDrawStarted();
                }
            }
        }

        @Override
        public void onChangeViewerStates() {
            final boolean oldNavigationReady = mIsNavigationReady;
            final boolean currentReady = mCore.isNavigationReady();
            final int oldPageCount = mPageCount;
            final int currentPageCount = getPageCount();
            final ViewerProcessingStage oldViewerProcessingStage = mViewerProcessingStage;
            final ViewerProcessingStage currentViewerProcessingStage = mCore.getCurrentStage();

            // Analysis starts when the stage leaves BLANK or the page count drops from positive to
            // 0. It finishes when the count rises from 0 to positive.
            final boolean isAnalysisStarted = (currentViewerProcessingStage != ViewerProcessingStage.BLANK
                    && oldViewerProcessingStage == ViewerProcessingStage.BLANK)
                    || (currentPageCount == 0
                    && oldPageCount > 0);

            final boolean isAnalysisFinished =
                    (currentPageCount > 0 && oldPageCount == 0);

            // Leaving COUNTING triggers a request for the calculated page counts.
            final boolean shouldRequestCalculation =
                    currentViewerProcessingStage != ViewerProcessingStage.COUNTING
                            && oldViewerProcessingStage == ViewerProcessingStage.COUNTING;

            // Leaving LOADING ends the opening phase, so later errors no longer restart showing.
            if (currentViewerProcessingStage != ViewerProcessingStage.LOADING
                    && oldViewerProcessingStage == ViewerProcessingStage.LOADING) {
                mIsOpeningBook = false;
            }

            if (isAnalysisStarted) {
                mSelectionManager.releaseHandle();
                // The retry flag passed to the client is true unless the scroller needs its
                // arrangement reset.
                final boolean isFaultRecovery = mScroller.needsResetArrangement();
                notifyAnalysisStarted(!isFaultRecovery);

            } else if (isAnalysisFinished) {
                notifyAnalysisFinished(true);
            }
            if (shouldRequestCalculation) {
                requestCalculatedPageCounts();
            }
            notifyDrawListenerIfNeeded(oldViewerProcessingStage, currentViewerProcessingStage, oldNavigationReady, currentReady);

            mPageChangedNotifier.onChangeViewerStates(oldViewerProcessingStage, currentViewerProcessingStage);
            currentViewerProcessingStage.ordinal();

            // The stored values are updated only after every listener has run, so each check above
            // compares against the previous callback.
            mIsNavigationReady = currentReady;
            mPageCount = currentPageCount;
            mViewerProcessingStage = currentViewerProcessingStage;
        }

        @Override
        public void onSearchFinished() {
        }

        @Override
        public void onSearchReachedToEnd() {
        }

        @Override
        public void onChangeSearchMatchFocus() {
        }

        @Override
        public void onChangeSearchMatchCount() {
        }

        /**
         * Resets the page count and stage to BLANK so the next successful state change counts as a
         * fresh analysis start, and reports analysis as failed.
         */
        @Override
        public void onCriticalFailure() {
            mPageCount = 0;
            mViewerProcessingStage = ViewerProcessingStage.BLANK;
            notifyAnalysisFinished(false);
        }

        @Override
        public void onProfileChanged() {
            mCompositor.refresh();
        }

        /**
         * The focused ACS position is compared before the manager is updated, so the access-scroll
         * event fires only when focus moves to a new position. Mode 1 suppresses it. Modes 2, 3
         * and 4 need horizontal, vertical or either scrollability at initial zoom.
         */
        @Override
        public void onReceiveReadingPositionIds(int focusedIndex, @NonNull List<ReadingPositionIdentifier> identifiers) {
            final ReadingPositionIdentifier focusedId = identifiers.get(focusedIndex);
            final int runMode = mCore.getAcsScroll(1);
            if (mOnAccessScrollListener != null
                    && !(focusedId.getAcsPosition().equals(mReadingPositionManager.getFocusedAcsPosition()))
                    && runMode != 1) {
                final boolean isScrollableIfNeeded = mScroller.isHorizontalScrollableOnInitialZoom();
                final boolean isVerticalScrollableIfNeeded = mScroller.isVerticalScrollableOnInitialZoom();
                if ((runMode == 2 && isScrollableIfNeeded)
                        || (runMode == 3 && isVerticalScrollableIfNeeded)
                        || (runMode == 4 && (isScrollableIfNeeded || isVerticalScrollableIfNeeded))) {
                    mOnAccessScrollListener.onPageShown(focusedId.getAcsPosition(), isVerticalScrollableIfNeeded, isScrollableIfNeeded);
                }
            }
            // The position manager is updated before the page-text manager, because the latter
            // reads its readiness and ranges.
            mReadingPositionManager.onReadingPositionUpdated(focusedIndex, identifiers);
            mReadingPageTextManager.onReadingPositionUpdated();
        }
    }

    /**
     * Resolves pending taps from core feedback. Link and standalone callbacks always report.
     * Screen-tap and marker callbacks report only if nothing was reported yet. Every path that
     * finds a pending tap clears it.
     */
    private class InternalFeedbackListener implements ViewerFeedbackListener {

        /**
         * An internal link always counts as a swallowed tap. A later screen-tap callback finds no
         * pending tap and returns.
         */
        @Override
        public void onRequestInternalLocation(@NonNull String url) {
            if (mCurrentProcessingTapParams == null) {
                return;
            }
            final TapEventListener listener = mCurrentProcessingTapParams.mListener;
            mCurrentProcessingTapParams.mProcessed = true;
            listener.onTap(new TapEventListener.TapEvent(
                    mCurrentProcessingTapParams.mTapType,
                    mCurrentProcessingTapParams.mX,
                    mCurrentProcessingTapParams.mY,
                    true,
                    TapEventListener.TargetType.INTERNAL_LINK,
                    Uri.parse(url)
            ));
            mCurrentProcessingTapParams = null;
        }

        @Override
        public void onIssuedInvalidLink() {
        }

        @Override
        public void onRequestExternalLink(@NonNull String url) {
            if (mCurrentProcessingTapParams == null) {
                return;
            }
            final TapEventListener listener = mCurrentProcessingTapParams.mListener;
            mCurrentProcessingTapParams.mProcessed = true;
            listener.onTap(new TapEventListener.TapEvent(
                    mCurrentProcessingTapParams.mTapType,
                    mCurrentProcessingTapParams.mX,
                    mCurrentProcessingTapParams.mY,
                    true,
                    TapEventListener.TargetType.EXTERNAL_LINK,
                    Uri.parse(url)
            ));
            mCurrentProcessingTapParams = null;
        }

        /**
         * Sorts the tapped resource into video, image or unknown by its URL extension and reports
         * it as a swallowed tap.
         */
        @Override
        public void onRequestStandaloneViewing(@NonNull String url) {
            if (mCurrentProcessingTapParams == null) {
                return;
            }
            final TapEventListener listener = mCurrentProcessingTapParams.mListener;
            mCurrentProcessingTapParams.mProcessed = true;
            String mimeType;
            final String ext = MimeTypeMap.getFileExtensionFromUrl(url);
            // A webm extension that MimeTypeMap does not know is treated as video/webm. Every
            // other extension, known or not, goes through the MIME lookup.
            if (!MimeTypeMap.getSingleton().hasExtension(ext) && "webm".equals(ext)) {
                mimeType = "video/webm";
            } else {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
            }
            MarsLog.d("onRequestStandaloneViewing MimeType=%s", mimeType);
            // The MIME prefix picks the target type. A null MIME type falls through to UNKNOWN.
            if (mimeType != null && mimeType.startsWith("video")) {
                listener.onTap(new TapEventListener.TapEvent(
                        mCurrentProcessingTapParams.mTapType,
                        mCurrentProcessingTapParams.mX,
                        mCurrentProcessingTapParams.mY,
                        true,
                        TapEventListener.TargetType.VIDEO,
                        Uri.parse(url)
                ));
            } else if (mimeType != null && mimeType.startsWith("image")) {
                listener.onTap(new TapEventListener.TapEvent(
                        mCurrentProcessingTapParams.mTapType,
                        mCurrentProcessingTapParams.mX,
                        mCurrentProcessingTapParams.mY,
                        true,
                        TapEventListener.TargetType.IMAGE,
                        Uri.parse(url)
                ));
            } else {
                listener.onTap(new TapEventListener.TapEvent(
                        mCurrentProcessingTapParams.mTapType,
                        mCurrentProcessingTapParams.mX,
                        mCurrentProcessingTapParams.mY,
                        true,
                        TapEventListener.TargetType.UNKNOWN,
                        Uri.parse(url)
                ));
            }

            mCurrentProcessingTapParams = null;
        }

        @Override
        public void onPropagateScreenPress(int id, boolean isSwallowed) {
        }

        @Override
        public void onReceiveJavaScriptMessage(int serial, @NonNull String message) {
            if (mJavaScriptMessageListener != null) {
                mJavaScriptMessageListener.onReceivedJavaScriptMessage(serial, message);
            }
        }

        /**
         * Reports a plain tap with no target, using the core's swallowed flag, unless a marker
         * callback already reported this tap.
         */
        @Override
        public void onPropagateScreenTap(int id, boolean isSwallowed) {
            if (mCurrentProcessingTapParams == null) {
                return;
            }
            final TapEventListener listener = mCurrentProcessingTapParams.mListener;
            if (!mCurrentProcessingTapParams.mProcessed) {
                mCurrentProcessingTapParams.mProcessed = true;
                listener.onTap(new TapEventListener.TapEvent(
                        mCurrentProcessingTapParams.mTapType,
                        mCurrentProcessingTapParams.mX,
                        mCurrentProcessingTapParams.mY,
                        isSwallowed,
                        TapEventListener.TargetType.NONE
                ));
            }
            mCurrentProcessingTapParams = null;
        }

        /**
         * A marker hit is reported with the marker uuid and as swallowed. The tap is cleared
         * either way.
         */
        @Override
        public void onMarkerClicked(@NonNull String uuid) {
            if (mCurrentProcessingTapParams == null) {
                return;
            }
            final TapEventListener listener = mCurrentProcessingTapParams.mListener;
            if (!mCurrentProcessingTapParams.mProcessed) {
                mCurrentProcessingTapParams.mProcessed = true;
                listener.onTap(new TapEventListener.TapEvent(
                        mCurrentProcessingTapParams.mTapType,
                        mCurrentProcessingTapParams.mX,
                        mCurrentProcessingTapParams.mY,
                        true,
                        TapEventListener.TargetType.MARKER,
                        uuid
                ));
            }
            mCurrentProcessingTapParams = null;
        }

        /**
         * Handles core selection updates. A collapsed selection ends handle tracking. CLEAR
         * removes the selection. ADJUST re-sends a corrected one. A normal range is published to
         * the selection manager.
         */
        @Override
        public void onSelectionBoundsChanged(@NonNull String selectionId, @NonNull SelectionBounds selectionBounds, @NonNull List<QuadWithPage> quads, @NonNull SelectionBoundsFixBehavior fixBehavior) {
            if (selectionBounds.isCollapsed()) {
                mSelectionManager.onSelectionCollapsed();
                return;
            }

            if (fixBehavior == SelectionBoundsFixBehavior.CLEAR) {
                clearSelection();
                return;
            }

            if (fixBehavior == SelectionBoundsFixBehavior.ADJUST) {
                SelectionParams old = mSelectionManager.getOldSelectionParams();
                if (old == null) {
                    // With no earlier params, the anchor is adjusted when its start-end rect is
                    // empty, and the focus otherwise.
                    adjustSelection(selectionBounds.asRange().getAnchor().getStartEnd().isEmpty() ? SelectionEdge.ANCHOR : SelectionEdge.FOCUS);
                    return;
                }
                RectF anchorRect = old.anchorRect;
                RectF focusRect = old.focusRect;
                // With earlier params, the previous handle centres are sent again to restore the
                // last good selection.
                setSelection(anchorRect.centerX(), anchorRect.centerY(), focusRect.centerX(), focusRect.centerY());
                return;
            }
            if (selectionBounds.isRange()) {
                Range range = selectionBounds.asRange();
                Rect aRect = range.getAnchor().getStartEnd();
                Rect bRect = range.getFocus().getStartEnd();
                // The focus rect counts as horizontal when it is wider than tall. Both rects then
                // move up one pixel, and otherwise left one pixel.
                boolean verticalFlag = (bRect.bottom - bRect.top < bRect.right - bRect.left);
                if (verticalFlag) {
                    aRect.offset(0, -1);
                    bRect.offset(0, -1);
                } else {
                    aRect.offset(-1, 0);
                    bRect.offset(-1, 0);
                }
                // Any curl or fade in progress is cancelled so page motion does not run during a
                // selection change.
                mCurlController.reset();
                mFadeController.reset();
                mSelectionManager.onSelectionRangeChanged(selectionId, new SelectionParams(
                        new RectF(aRect),
                        new RectF(bRect),
                        range.getAnchor().getDirection(),
                        range.getFocus().getDirection(),
                        range.isAnchorFirst(),
                        quads
                ));
            }
        }

        /**
         * A completed jump is reported to its listener only after PageChangedNotifier sees a
         * settled spread. A failed jump is reported at once.
         */
        @Override
        public void onJumpToPageFinished(@NonNull PageJumpListener destination, boolean complete) {
            if (complete) {
                mPageChangedNotifier.setPendingPageJumpListener(destination);
            } else {
                destination.onJumpToPageFinished(false);
            }
        }

    }

    /**
     * The core's resize and adjacent-spread events map onto a full reset or an update of the
     * scroller arrangement.
     */
    private class InternalSpreadStateListener implements ViewerSpreadStateListener {
        @Override
        public void onFinishResizeImmediately() {
            MarsLog.d();
            mScroller.resetArrangement();
        }

        @Override
        public void onLoadAdjacentSpread() {
            MarsLog.d();
            mScroller.updateArrangement();
        }
    }
    private class InternalBlockingTaskListener implements ViewerBlockingTaskListener {
        @Override
        public void onFinishBlockingTask() {
            MarsLog.d();
            mScroller.resetArrangement();
        }

        @Override
        public void onFinishNonBlockingTask() {
            MarsLog.d();
            mScroller.updateArrangement();
        }
    }

    /**
     * Connects the curl controller to the view. It filters triggers by the page-changing gesture,
     * notifies book-boundary requests, and shifts spreads as the curl advances.
     */
    private class InternalCurlEventListener implements CurlController.CurlEventListener {
        @Override
        public boolean onAnimationRequested(@NonNull PhysicalDirection direction, @NonNull CurlController.CurlTriggerType triggerType) {
            return isTriggerEnabled(triggerType);
        }

        /**
         * DISABLE blocks both scroll and fling triggers, FLICK blocks scroll, and SWIPE blocks
         * fling. Other trigger types, such as API, are always allowed.
         */
        private boolean isTriggerEnabled(@NonNull CurlController.CurlTriggerType triggerType) {
            switch (mPageChangingGesture) {
                case DISABLE:
                case FLICK:
                    if (triggerType == CurlController.CurlTriggerType.SCROLL) {
                        return false;
                    }
            }
            switch (mPageChangingGesture) {
                case DISABLE:
                case SWIPE:
                    if (triggerType == CurlController.CurlTriggerType.FLING) {
                        return false;
                    }
            }
            return true;
        }

        @Override
        public void onAnimationStarted(@NonNull PhysicalDirection direction) {
            MarsView.this.postInvalidateOnAnimation();
        }

        @Override
        public void onAttachModeChangeRequested(@NonNull MarsCompositor.AttachMode mode) {
            mCompositor.attachSpreads(mode);
        }

        @Override
        public void onCurl() {
            mCore.scheduleRepaint();
            mCore.flush();
        }

        @Override
        public boolean onCurlBegin(@NonNull PhysicalDirection direction, @NonNull CurlController.CurlTriggerType triggerType) {
            if (!isTriggerEnabled(triggerType)) {
                return false;
            }
            if (!mScroller.shouldCurlAnimation()) {
                return false;
            }

            final boolean curlToLeft = direction == PhysicalDirection.LEFT;
            final boolean curlToRight = direction == PhysicalDirection.RIGHT;

            // For fling and API curls, hitting the book boundary notifies the client with
            // actual=true. This happens before the shift check, so the notification is sent even
            // if the curl then does not start.
            if (triggerType == CurlController.CurlTriggerType.FLING || triggerType == CurlController.CurlTriggerType.API) {
                if (!mCore.hasPreviousBlock() && ((curlToLeft && !mCore.isRtl())
                        || (curlToRight && mCore.isRtl()))) {
                    notifyLeadingBlock(true);
                } else if (!mCore.hasNextBlock() && ((curlToLeft && mCore.isRtl())
                        || (curlToRight && !mCore.isRtl()))) {
                    notifyTrailingBlock(true);
                }
            }

            // Only left and right curls can start, and only when the scroller can shift that way.
            // Up and down return false.
            if (curlToLeft || curlToRight) {
                if (curlToLeft  && !mScroller.canShiftToLeft()) {
                    return false;
                } else if (curlToRight && !mScroller.canShiftToRight()) {
                    return false;
                }
                mScroller.resetArrangement();
                return true;
            }
            return false;
        }

        /**
         * Curl and fade end the same way: re-attach spreads for the current mode, reset the
         * left/right arrangement and bounds, then run the transition callback.
         */
        @Override
        public void onCurlEnd() {
            mCompositor.initAttachSpreads(mScroller.shouldSlideAnimation());
            mScroller.resetLeftRightArrangement();
            mScroller.updateSpreadBounds();

            onPageTransitionAnimationEnd();
        }

        /**
         * Shifts the core spread when possible and returns false when not. Directions other than
         * LEFT and RIGHT throw.
         */
        @Override
        public boolean onShiftRequested(@NonNull PhysicalDirection direction) {
            switch (direction) {
                case LEFT:
                    if (mCore.canShiftToLeft()) {
                        mCore.shiftToLeft();
                    } else {
                        return false;
                    }
                    break;
                case RIGHT:
                    if (mCore.canShiftToRight()) {
                        mCore.shiftToRight();
                    } else {
                        return false;
                    }
                    break;
                default:
                    throw new IllegalArgumentException("direction=" + direction);
            }
            return true;
        }
    }

    /**
     * Connects the fade controller to the view. Fades can go in all four directions, and each
     * direction maps to a core shift and compositor attach mode by reading order.
     */
    private class InternalFadeEventListener implements FadeController.FadeEventListener {

        /**
         * Only fling triggers are filtered, under DISABLE and SWIPE. Other fade triggers pass even
         * when page changing is disabled.
         */
        private boolean isTriggerEnabled(@NonNull FadeController.FadeTriggerType triggerType) {
            switch (mPageChangingGesture) {
                case DISABLE:
                case SWIPE:
                    if (triggerType == FadeController.FadeTriggerType.FLING) {
                        return false;
                    }
            }
            return true;
        }

        @Override
        public boolean onFadeBegin(@NonNull PhysicalDirection direction, @NonNull FadeController.FadeTriggerType triggerType) {
            if (!isTriggerEnabled(triggerType)) {
                return false;
            }

            if (!mScroller.shouldFadeAnimation()) {
                return false;
            }

            final boolean vertical = mScroller.isVerticalScroll();
            final boolean isRtl = mCore.isRtl();
            final boolean hasPreviousBlock = mCore.hasPreviousBlock();
            final boolean hasNextBlock = mCore.hasNextBlock();

            // The boundary notification goes out before the shift check, so a fade at the book
            // edge still notifies the client, with actual=false, even though it returns false.
            switch (direction) {
                // Up is backward in reading order, so it shifts right for right-to-left books and
                // left otherwise. DOWN does the reverse.
                case UP:
                    if (vertical && !hasPreviousBlock) {
                        notifyLeadingBlock(false);
                    }
                    if (mScroller.canShiftToUp()) {
                        if (isRtl) {
                            shiftToRight();
                        } else {
                            shiftToLeft();
                        }
                    } else {
                        return false;
                    }
                    break;
                case DOWN:
                    if (vertical && !hasNextBlock) {
                        notifyTrailingBlock(false);
                    }
                    if (mScroller.canShiftToDown()) {
                        if (isRtl) {
                            shiftToLeft();
                        } else {
                            shiftToRight();
                        }
                    } else {
                        return false;
                    }
                    break;
                case LEFT:
                    if (!vertical) {
                        if (!isRtl && !hasPreviousBlock) {
                            notifyLeadingBlock(false);
                        } else if (isRtl && !hasNextBlock) {
                            notifyTrailingBlock(false);
                        }
                    }
                    if (mScroller.canShiftToLeft()) {
                        shiftToLeft();
                    } else {
                        return false;
                    }
                    break;
                case RIGHT:
                    if (!vertical) {
                        if (isRtl && !hasPreviousBlock) {
                            notifyLeadingBlock(false);
                        } else if (!isRtl && !hasNextBlock) {
                            notifyTrailingBlock(false);
                        }
                    }
                    if (mScroller.canShiftToRight()) {
                        shiftToRight();
                    } else {
                        return false;
                    }
                    break;
                default:
                    throw new IllegalArgumentException("direction=" + direction);
            }
            return true;
        }

        @Override
        public void onFadeEnd() {
            mCompositor.initAttachSpreads(mScroller.shouldSlideAnimation());
            mScroller.resetLeftRightArrangement();
            mScroller.updateSpreadBounds();

            onPageTransitionAnimationEnd();
        }

        /**
         * The arrangement is reset before the core shifts, then the compositor attaches the
         * spreads as DUAL_RIGHT. shiftToRight mirrors this with DUAL_LEFT.
         */
        private void shiftToLeft() {
            mScroller.resetArrangement();
            mCore.shiftToLeft();
            mCompositor.attachSpreads(MarsCompositor.AttachMode.DUAL_RIGHT);
        }

        private void shiftToRight() {
            mScroller.resetArrangement();
            mCore.shiftToRight();
            mCompositor.attachSpreads(MarsCompositor.AttachMode.DUAL_LEFT);
        }

        @Override
        public void onAnimationStarted(@NonNull PhysicalDirection direction) {
            MarsView.this.postInvalidateOnAnimation();
        }

        @Override
        public void onFade() {
            mCore.scheduleRepaint();
            mCore.flush();
        }
    }

    /**
     * Forwards scroller spread events to spring-back, the compositor, the selection manager and
     * the manipulation notifier.
     */
    private class InternalScrollerSpreadStateListener implements ScrollerSpreadStateListener {

        @Override
        public void onShiftToLeft() {
            mSpringBackManager.onShiftToLeft();
        }

        @Override
        public void onShiftToRight() {
            mSpringBackManager.onShiftToRight();
        }

        @Override
        public void onUpdateSpreadBounds() {
            // During a curl or fade the compositor keeps the attach mode the animation set.
            // Spreads are re-attached only when no animation runs.
            if (!mCurlController.isAnimating() && !mFadeController.isAnimating()) {
                mCompositor.initAttachSpreads(mScroller.shouldSlideAnimation());
            }

            mSelectionManager.onDrawingAreaChanged(mCore.getSpreadBounds(1));
            mCompositor.onUpdateSpreadBounds(mScroller.getZoomScale());

            mSpringBackManager.onUpdateSpreadBounds();
        }

        @Override
        public void onCenterSpreadInitialized() {
            MarsLog.d();
            mPageManipulationCompleteNotifier.onInitialized();
        }
    }

    /**
     * Only the first error while opening is acted on. An INVALID_CFI error then restarts showing
     * from the default position, with adjustment allowed.
     */
    private class InternalErrorListener implements ViewerErrorListener {
        @Override
        public void onError(@NonNull ViewerError error) {
            if (mIsOpeningBook) {
                mIsOpeningBook = false;

                if (error.errorCodeType == ViewerError.ErrorCodeType.INVALID_CFI) {
                    startShowing(InitialReference.create(), true);
                    mCore.flush();
                }
            }
        }
    }

    /**
     * Supplies the core with a default video poster from the client provider. Both methods return
     * null when no provider is set.
     */
    private class InternalViewerClient implements ViewerCore.ViewerClient {
        @Override
        public String getDefaultVideoPosterMimeType() {
            if (mDefaultVideoPosterProvider == null) {
                return null;
            }
            return mDefaultVideoPosterProvider.getDefaultVideoPosterMimeType();
        }

        @Override
        public InputStream getDefaultVideoPosterStream() {
            if (mDefaultVideoPosterProvider == null) {
                return null;
            }
            return mDefaultVideoPosterProvider.getDefaultVideoPosterStream();
        }
    }

    public interface OnDrawListener {
        void onPageDrawFinished();
        void onPageDrawMiss();
    }

    public interface TextReceiveListener {
        void onGotText(@NonNull String text);
        void onFailGettingText();
    }

    public interface JavaScriptMessageListener {
        void onReceivedJavaScriptMessage(int serial, @NonNull String message);
    }

    public interface TouchEventWithSelectingListener {
        boolean onTouchEventWithSelecting(@NonNull PointF point, int flag);
    }

    /**
     * A page index with its drawing rect and the visible part of that rect, as percentages
     * computed at construction.
     */
    public static class PageStatus {
        private final int mPageIndex;
        private final RectF mDrawingArea;
        private final RectF mDisplayedArea;

        PageStatus(int pageIndex, int viewWidth, int viewHeight, @NonNull RectF drawingArea) {
            mPageIndex = pageIndex;
            mDrawingArea = drawingArea;
            mDisplayedArea = MarsView.calculateDisplayedArea(viewWidth, viewHeight, drawingArea);
        }

        @NonNull
        public RectF getDisplayedArea() {
            return mDisplayedArea;
        }

        public int getPageIndex() {
            return mPageIndex;
        }

        @NonNull
        @Override
        public String toString() {
            return "PageStatus(pageIndex=" + mPageIndex
                   + ", drawingArea=" + mDrawingArea
                   + ", displayedArea=" + mDisplayedArea
                   + ")";
        }
    }

    /**
     * Returns the visible part of rect as percentages of its own size, clipped to a view of the
     * given size. For example, a 1000-wide view and a rect from -200 to 1100 give left 200/1300 =
     * 15.38 and right 1200/1300 = 92.31.
     */
    @NonNull
    private static RectF calculateDisplayedArea(int viewWidth, int viewHeight, @NonNull RectF rect) {
        final float drawingWidth = rect.width();
        final float drawingHeight = rect.height();
        final float outOfLeft = ((rect.left < 0) ? -rect.left : 0);
        final float outOfTop = ((rect.top < 0) ? -rect.top : 0);
        final float left = outOfLeft / drawingWidth * 100;
        final float top = outOfTop / drawingHeight * 100;
        final float right = (rect.right > viewWidth) ? (drawingWidth - (rect.right - viewWidth)) : drawingWidth;
        final float bottom = (rect.bottom > viewHeight) ? (drawingHeight - (rect.bottom - viewHeight)) : drawingHeight;
        return new RectF(left, top, right / drawingWidth * 100, bottom / drawingHeight * 100);
    }

    /**
     * Compares the calling thread's looper with the main looper. Any other thread, including one
     * without a looper, throws.
     */
    private static void throwIfNotUiThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be invoked from the ui thread.");
        }
    }

    /**
     * Holds one-shot receivers for a single value and for a list of values. Each notify snapshots
     * and clears the set before calling back, so a receiver is answered once even if it
     * re-registers during the callback.
     */
    private static class BookmarkReceiversManager<T> {
        /**
         * Sets backed by ConcurrentHashMap, so adds from other threads do not break iteration of
         * the snapshot copy.
         */
        private final Set<BookmarkReceiver<T>> mBookmarkReceiver = Collections.newSetFromMap(new ConcurrentHashMap<>());
        private final Set<BookmarkReceiver<List<T>>> mBookmarksReceiver = Collections.newSetFromMap(new ConcurrentHashMap<>());

        void addBookmarkReceiver(@NonNull final BookmarkReceiver<T> receiver) {
            mBookmarkReceiver.add(receiver);
        }

        void notifyToBookmarkReceiverIfNeeded(@NonNull T data) {
            if (!mBookmarkReceiver.isEmpty()) {
                final ArrayList<BookmarkReceiver<T>> receivers = new ArrayList<>(mBookmarkReceiver);
                mBookmarkReceiver.clear();
                for (BookmarkReceiver<T> receivedListener : receivers) {
                    receivedListener.onBookmarkReturned(data);
                }
            }
        }

        void notifyToBookmarksReceiverIfNeeded(@NonNull List<T> data) {
            if (!mBookmarksReceiver.isEmpty()) {
                final ArrayList<BookmarkReceiver<List<T>>> receivers = new ArrayList<>(mBookmarksReceiver);
                mBookmarksReceiver.clear();
                for (BookmarkReceiver<List<T>> receivedListener : receivers) {
                    receivedListener.onBookmarkReturned(data);
                }
            }
        }
    }

    public static class CharIndexContainer {
        public final int spineIndex;
        public final int charCount;

        public CharIndexContainer(int spineIndex, int charCount) {
            this.spineIndex = spineIndex;
            this.charCount = charCount;
        }
    }

    /**
     * A relative position inside an item. rate must lie in [0, 1): 0.5 is accepted, while 1.0 or
     * -0.1 throws IllegalArgumentException.
     */
    public static class RateInItemContainer {
        public final String path;
        public final float rate;

        public RateInItemContainer(@NonNull String path, float rate) {
            if (rate < 0f || rate >= 1f) {
                throw new IllegalArgumentException();
            }
            this.path = path;
            this.rate = rate;
        }
    }

    public static class CssSelectorContainer {
        public final int spineIndex;
        public final String cssSelector;

        public CssSelectorContainer(int spineIndex, @NonNull String cssSelector) {
            this.spineIndex = spineIndex;
            this.cssSelector = cssSelector;
        }
    }

    /**
     * A tagged starting position. The constructor checks that the type's required value is
     * present, and UNSPECIFIED must carry nothing. The getters throw NullPointerException when
     * asked for a value the type does not carry.
     */
    public static class InitialReference {
        public enum Type {
            UNSPECIFIED,
            CFI,
            ACS_POSITION,
            RATE_IN_ITEM,
            CHAR_INDEX,
            CSS_SELECTOR,
        }

        private final Type mType;
        private final String mReference;
        private final CharIndexContainer mCharIndexContainer;
        private final RateInItemContainer mRateInItemContainer;
        private final CssSelectorContainer mCssSelectorContainer;

        /**
         * CFI and ACS_POSITION need a reference string. The other types need their own container.
         * Extra values are checked only for UNSPECIFIED.
         */
        private InitialReference(@NonNull Type type, @Nullable String reference, @Nullable CharIndexContainer charIndexContainer,
                                 @Nullable RateInItemContainer rateInItemContainer, @Nullable CssSelectorContainer cssSelectorContainer) {
            switch (type) {
                case UNSPECIFIED: {
                    if (reference != null || charIndexContainer != null || rateInItemContainer != null || cssSelectorContainer != null) {
                        throw new IllegalArgumentException();
                    }
                    break;
                }
                case CFI:
                case ACS_POSITION: {
                    if (reference == null) {
                        throw new IllegalArgumentException();
                    }
                    break;
                }
                case RATE_IN_ITEM: {
                    if (rateInItemContainer == null) {
                        throw new IllegalArgumentException();
                    }
                    break;
                }
                case CHAR_INDEX: {
                    if (charIndexContainer == null) {
                        throw new IllegalArgumentException();
                    }
                    break;
                }
                case CSS_SELECTOR: {
                    if (cssSelectorContainer == null) {
                        throw new IllegalArgumentException();
                    }
                    break;
                }
                default:
                    throw new IllegalArgumentException();
            }
            mType = type;
            mReference = reference;
            mCharIndexContainer = charIndexContainer;
            mRateInItemContainer = rateInItemContainer;
            mCssSelectorContainer = cssSelectorContainer;
        }

        @NonNull
        public static InitialReference create() {
            return new InitialReference(Type.UNSPECIFIED, null, null, null, null);
        }

        @NonNull
        public static InitialReference createForCfi(@NonNull final String cfi) {
            return new InitialReference(Type.CFI, cfi, null, null, null);
        }

        @NonNull
        public static InitialReference createForAcsPosition(@NonNull final String acsPosition) {
            return new InitialReference(Type.ACS_POSITION, acsPosition, null, null, null);
        }

        @NonNull
        public static InitialReference createForCharIndex(@NonNull final CharIndexContainer charIndexContainer) {
            return new InitialReference(Type.CHAR_INDEX, null, charIndexContainer, null, null);
        }

        @NonNull
        public static InitialReference createForRateInItem(@NonNull final RateInItemContainer rateInItemContainer) {
            return new InitialReference(Type.RATE_IN_ITEM, null, null, rateInItemContainer, null);
        }

        /**
         * getClass() on a null field throws NullPointerException, so this getter fails at once
         * rather than returning null for a reference the type does not carry.
         */
        @NonNull
        public String getReference() {
            mReference.getClass();
            return mReference;
        }

        @NonNull
        public CharIndexContainer getCharIndexContainer() {
            mCharIndexContainer.getClass();
            return mCharIndexContainer;
        }

        @NonNull
        public Type getType() {
            return mType;
        }

        @NonNull
        public RateInItemContainer getRateInItemContainer() {
            mRateInItemContainer.getClass();
            return mRateInItemContainer;
        }

        @NonNull
        public CssSelectorContainer getCssSelectorContainer() {
            mCssSelectorContainer.getClass();
            return mCssSelectorContainer;
        }
    }

    /**
     * Optional source of a poster image for videos. Either method may return null, and
     * InternalViewerClient passes that result on unchanged.
     */
    public interface DefaultVideoPosterProvider {
        @Nullable
        InputStream getDefaultVideoPosterStream();

        @Nullable
        String getDefaultVideoPosterMimeType();
    }
}
