/*
 * Shows a book's pages with OpenGL by handing drawing, layout and position to a BookPager, and
 * turns touch input into drags, flings, page turns and pinch zooms. Touch events enter
 * onTouchEvent and are passed in a fixed order to the spring-back helper, the link highlighter, a
 * ScaleGestureDetector, a GestureDetector and the completion notifier. Scroll animations run on
 * one OverScroller that computeScroll advances frame by frame. GL work goes through mGlHandler,
 * which runs runnables on the GL thread or parks them in mPendingGlRunnableList until
 * onSurfaceCreated provides a GL10. Small notifier classes compare the pager's current page
 * statuses with the last ones reported, so listeners only hear about real changes. Callbacks
 * raised on the GL thread are posted to the main looper and dropped if the pager was replaced in
 * the meantime.
 */
package jp.welvimex.android.chogazo.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import jp.welvimex.android.chogazo.core.error.CgvError;
import jp.welvimex.android.chogazo.core.util.CgvLog;
import jp.welvimex.android.chogazo.core.util.Gl;
import jp.welvimex.android.chogazo.core.util.GlPaint;
import jp.welvimex.android.ramen.GlHandler;
import jp.welvimex.android.ramen.GlRunnable;
import jp.welvimex.android.ramen.Ramen;
import jp.welvimex.android.ramen.Size;

/**
 * 書籍を表示可能なビュー
 */
public class BookView extends GLSurfaceView {

    /**
     * Pairs the page status under a pressed link with the link's rectangle in view coordinates.
     * The status is kept so that a later drawing-area change can tell whether that page moved or
     * went off screen.
     */
    private static class LinkHighlightData {
        private final PageStatus mPageStatus;
        private final RectF mLinkRect;

        LinkHighlightData(@NonNull PageStatus pageStatus, @NonNull RectF linkRect) {
            mPageStatus = pageStatus;
            mLinkRect = linkRect;
        }
    }

    /**
     * Holds a location and scale type that OnAccessScrollNotifier keeps until the matching page
     * becomes current, then turns into fixed-width and fixed-height flags.
     */
    private static class AccessScrollData {
        private final String mLocation;
        private final ScaleType mScaleType;

        AccessScrollData(@NonNull String location, @NonNull ScaleType scaleType) {
            mLocation = location;
            mScaleType = scaleType;
        }
    }

    /** コンテンツ全体の読み込み段階 */
    public enum ViewerStage {
        LAYOUT,
        ARRANGING,
        READY,
    }

    /**
     * ビューが表示するコンテンツの進行方向
     */
    public enum ProgressionDirection {
        /** 左から右へ進行する横スクロール */
        LEFT_TO_RIGHT,
        /** 右から左へ進行する横スクロール */
        RIGHT_TO_LEFT,
        /** 上から下へ進行する縦スクロール */
        TOP_TO_BOTTOM,
    }

    /** 読み込みエラーリスナー */
    public interface OnErrorListener {
        /**
         * エラー発生時に通知される
         *
         * @param error エラー種別
         * @param pageIndex エラーが発生したページのインデックス
         */
        void onError(@NonNull CgvError error, int pageIndex);
    }

    /**
     * デフォルトの背景色
     */
    public static final int BACKGROUND_COLOR_DEFAULT = Color.rgb(235, 235, 245);

    /**
     * タッチ操作で最初に検出されたスクロール方向
     */
    private enum TouchScrollDirection { FREE, HORIZONTAL, VERTICAL }

    /**
     * スクロール・ズーム操作の完了をリスナーに通知するクラス
     */
    class PageManipulationCompleteNotifier {
        /**
         * Page statuses from the last check; null after clear().
         */
        private List<PageStatus> mOldCompleteStatuses;
        /**
         * Reset to 0 by clear(), so the first check afterwards compares the pager scale against 0
         * and reports a zoom for any nonzero scale.
         */
        private float mOldZoomScale;
        /**
         * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. While it is set, initialization
         * and scroll completion checks are held back until the finger lifts.
         */
        private boolean mIsTouchTracking;

        private PageManipulationCompleteNotifier() {
            clear();
        }

        private void clear() {
            mOldCompleteStatuses = null;
            mOldZoomScale = 0;
        }

        /**
         * コンテンツの準備が完了した際に呼び出す
         */
        void onInitialized() {
            // During a touch or an animation nothing is reported here; the later onScrollComplete,
            // from the touch release or the end of the animation, makes the report instead.
            if (mIsTouchTracking || isAnimating()) {
                return;
            }
            notifyCompleteIfNeeded();
        }

        /**
         * タッチ操作の開始・終了を検出する
         *
         * @param event タッチイベント情報
         */
        void onTouchEvent(@NonNull MotionEvent event) {
            // getAction() keeps the pointer index bits for multi-touch events, so only the first
            // finger down and the final up or cancel match these cases.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mIsTouchTracking = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mIsTouchTracking = false;
                    // onTouchEvent calls this after the spring-back and the gesture detector have
                    // handled the same event. If the release started an animation, isAnimating()
                    // stops this check, and onScrollAnimationEnd repeats it when the motion stops.
                    onScrollComplete();
                    break;
            }
        }

        /**
         * ズーム操作が完了した際に呼び出す
         */
        void onZoomComplete() {
            // Unlike scroll completion, this does not wait for the touch to end, so a pinch is
            // reported as soon as the scale gesture finishes.
            resetZoomIfBlankPage();
            notifyCompleteIfNeeded();
        }

        /**
         * コンテンツ移動が完了した際に呼び出す
         */
        void onScrollComplete() {
            if (mIsTouchTracking || isAnimating()) {
                return;
            }
            resetZoomIfBlankPage();
            notifyCompleteIfNeeded();
        }

        /**
         * 拡大状態で空白ページを表示している場合は等倍に戻す
         */
        private void resetZoomIfBlankPage() {
            BookPager pager = mPager;
            // Passing resetOnBlank as true gets past the guard in zoom() that otherwise refuses to
            // zoom on a blank sheet. The scale snaps to 1 around the surface centre with no
            // animation.
            if (pager != null && pager.isBlankSheet(getCurrentPageIndex()) && isZooming()) {
                zoom(mSurface.width / 2.0f, mSurface.height / 2.0f, 1.0f, false, true);
            }
        }

        /**
         * 倍率または描画領域が前回の通知から変わっていればリスナーに通知する
         */
        private void notifyCompleteIfNeeded() {
            BookPager pager = mPager;
            PageManipulationCompleteListener listener = mPageManipulationCompleteListener;
            if (pager == null || listener == null) {
                return;
            }
            List<PageStatus> newCompleteStatuses = pager.getCurrentPageStatuses();
            float newZoomScale = pager.getScale();
            // A scale change takes priority, so a pinch that also moved the pages is reported once
            // as a zoom. For example, 1.0 to 2.0 calls onZoomComplete. 2.0 to 2.0 with a different
            // drawing area calls onScrollComplete. No change at all reports nothing.
            if (newZoomScale != mOldZoomScale) {
                listener.onZoomComplete(newCompleteStatuses);
            } else if (!equalsDrawingArea(newCompleteStatuses, mOldCompleteStatuses)) {
                listener.onScrollComplete(newCompleteStatuses);
            }
            // The baseline is updated even when neither callback fires, so repeated checks without
            // a change stay quiet.
            mOldCompleteStatuses = newCompleteStatuses;
            mOldZoomScale = newZoomScale;
        }
    }

    /**
     * 描画領域の変化をリスナーに通知するクラス
     */
    class OnDrawingAreaChangedNotifier {
        /**
         * Null after clear(), which forces the next check to notify even if the areas match what
         * was last seen.
         */
        private List<PageStatus> mOldDrawingStatuses;

        private OnDrawingAreaChangedNotifier() {
            clear();
        }

        private void clear() {
            mOldDrawingStatuses = null;
        }

        /**
         * 描画領域が前回の通知から変わっていれば通知する
         */
        void onDrawingAreaChanged() {
            BookPager pager = mPager;
            if (pager == null) {
                return;
            }
            List<PageStatus> newDrawingStatuses = pager.getCurrentPageStatuses();

            // Returns early only when a baseline exists and every page index and drawing rectangle
            // match it in the same order.
            if (mOldDrawingStatuses != null && equalsDrawingArea(newDrawingStatuses, mOldDrawingStatuses)) {
                return;
            }
            // The link highlighter is updated before the listener and even when no listener is
            // set, so a highlight on a page that moved or left the screen is removed.
            mLinkHighlightManager.onDrawingAreaChanged(newDrawingStatuses);

            OnDrawingAreaChangedListener listener = mOnDrawingAreaChangedListener;
            if (listener != null) {
                listener.onDrawingAreaChanged(newDrawingStatuses);
            }
            mOldDrawingStatuses = newDrawingStatuses;
        }
    }

    /**
     * スクロール・ズーム操作が完了した際の通知先リスナー
     */
    public interface PageManipulationCompleteListener {
        /**
         * スクロール操作が完了した際に通知される
         *
         * @param currentStatuses スクロール操作が完了したページステータス一覧
         */
        void onScrollComplete(@NonNull List<PageStatus> currentStatuses);

        /**
         * ズーム操作が完了した際に通知される
         *
         * @param currentStatuses ズーム操作が完了したページステータス一覧
         */
        void onZoomComplete(@NonNull List<PageStatus> currentStatuses);
    }

    /**
     * Called from onDrawFrame on the GL thread. It reports changes between "current sheet
     * drawable" and "not drawable" to the OnDrawListener on the main thread.
     */
    private class OnPageDrawNotifier {
        /**
         * Three states: null means nothing has been reported yet, so the first frame reports
         * whichever state it finds.
         */
        private Boolean mNotifiedDrawableState;

        void notifyIfNeeded() {
            BookPager pager = mPager;
            boolean isDrawable = pager != null && pager.isCurrentSheetDrawable();

            // Only a change from the last reported state goes on, so each frame that repeats the
            // same state posts nothing.
            if (isDrawable && mNotifiedDrawableState == Boolean.TRUE
                    || !isDrawable && mNotifiedDrawableState == Boolean.FALSE) {
                return;
            }

            // The state is recorded on the GL thread before posting. The captured pager is
            // compared with mPager on delivery, so a result that belongs to replaced content is
            // dropped.
            mNotifiedDrawableState = isDrawable;
            mHandler.post(() -> {
                OnDrawListener listener = mOnDrawListener;
                if (listener != null && pager == mPager) {
                    if (isDrawable) {
                        listener.onPageDrawFinished();
                    } else {
                        listener.onPageDrawMiss();
                    }
                }
            });
        }
    }

    /**
     * A background thumbnail load run by LoadExecutor. The handler and callback go to the base
     * request, and the loaded bitmap is handed over through accept().
     */
    private static class ImageRequest extends LoadExecutor.LoadRequest<Bitmap> {
        private final BitmapLoader mBitmapLoader;
        private final String mKey;
        private final int mWidth;
        private final int mHeight;
        private final boolean mCap;

        ImageRequest(@Nullable Handler handler, @NonNull LoadExecutor.ResultCallback<Bitmap> callback,
                @NonNull BitmapLoader bitmapLoader, @NonNull String key, int width, int height, boolean cap) {
            super(handler, callback);
            mBitmapLoader = bitmapLoader;
            mKey = key;
            mWidth = width;
            mHeight = height;
            mCap = cap;
        }

        @Override
        protected void load() throws Throwable {
            // The options are built fresh on each load from the fields captured when the request
            // was created.
            BitmapLoader.LoadOptions options = new BitmapLoader.LoadOptions();
            options.width = mWidth;
            options.height = mHeight;
            options.cap = mCap;
            options.useBaseImage = true;
            accept(mBitmapLoader.load(mKey, options, null));
        }
    }

    /**
     * ハイライト情報
     */
    public static class Highlight {
        private int mColor;
        private String mId;
        private int mPageIndex;
        private RectF mRect;

        /**
         * Equality and hash use only mId, so two highlights with the same id are equal even if
         * their colour, page or rectangle differ.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof Highlight && mId.equals(((Highlight) o).mId);
        }

        @ColorInt
        public int getColor() {
            return mColor;
        }

        public int getPageIndex() {
            return mPageIndex;
        }

        @NonNull
        public RectF getRect() {
            return mRect;
        }

        @Override
        public int hashCode() {
            return mId.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Highlight(id=" + mId + ", pageIndex=" + mPageIndex + ", color=" + mColor + ", rect=" + mRect + ")";
        }
    }

    /**
     * OpenGL ES 解除時に利用する GlPauseRunnable
     */
    private class GlPauseRunnable implements GlRunnable {
        /**
         * Runs on the GL thread when the view pauses. Clearing mGl10 makes later mGlHandler posts
         * wait in the pending list until the next onSurfaceCreated.
         */
        @Override
        public void run(@NonNull GL10 gl10) {
            mGl10 = null;
        }
    }

    /**
     * GL 描画処理を行う Renderer
     */
    private class BookRenderer implements Renderer {

        /**
         * Each colour channel (0 to 255) is divided by 255 to get GL's 0 to 1 range, and alpha is
         * forced to 1. For example, the default rgb(235, 235, 245) becomes about 0.92, 0.92, 0.96.
         * Any alpha in the argument is ignored.
         */
        private void glClearColor(GL10 gl10, @ColorInt int color) {
            gl10.glClearColor(
                    Color.red(color) / 255.0f,
                    Color.green(color) / 255.0f,
                    Color.blue(color) / 255.0f,
                    1.0f);
            gl10.glClear(GL10.GL_COLOR_BUFFER_BIT);
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // mGl10 is set before the pending runnables are replayed. Their queued events
            // therefore find a context and run, instead of being parked again.
            mGl10 = gl;

            mVertexBufferId = Ramen.initVboFor2D((GL11) gl);

            // αブレンド
            gl.glEnable(GL10.GL_BLEND);
            // Standard source-over blending, so translucent textures and the link highlight mix
            // with what is already drawn.
            gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

            // Pending work is re-posted rather than run inline, so it runs as separate queued GL
            // events after this callback. Iterating the copy-on-write list walks a snapshot, so
            // additions from other threads during the loop cannot break the iteration.
            for (GlRunnable runnable : mPendingGlRunnableList) {
                mGlHandler.post(runnable);
            }
            mPendingGlRunnableList.clear();
            // onPause queues deletion of these textures, so they are uploaded again whenever a
            // surface is created. A non-null gl makes loadTextures upload them right away on this
            // thread.
            loadTextures(gl, mLoadIndicator, mShadow);
            loadTextures(gl, mErrorImages);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            // The surface size is read elsewhere: the zoom-reset centre, the spring-back length,
            // link highlight drawing and initPager.
            mSurface = new Size(width, height);
            gl.glViewport(0, 0, width, height);

            // Without a pager, a frame is requested so the background and load indicator are
            // redrawn at the new size.
            BookPager pager = mPager;
            if (pager == null) {
                requestRender();
            } else {
                // The size goes to the pager on the GL thread, while the reset is posted to the
                // main thread. The reset is skipped if the content changed before it runs.
                pager.onSurfaceChanged(width, height);
                mHandler.post(() -> {
                    BookPager currentPager = mPager;
                    if (currentPager == pager) {
                        currentPager.reset(false);
                    }
                });
            }
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            BookPager pager = mPager;
            // Until the pager reports its position initialized, the else branch draws the
            // background and any load indicator instead of pages.
            if (isPagerInitialized(pager)) {
                glClearColor(gl, mBackgroundColor);
                // A false result asks for another frame, unless an animation is running;
                // animations already request frames through computeScroll.
                if (!pager.onDraw(gl)) {
                    requestRenderIfNeeded();
                }
                // The link highlight is drawn after the pages so that it lies on top of them.
                mLinkHighlightManager.draw(gl);
            } else {
                // The page layout area colour is used before initialization only for the PER_PART
                // and PER_LAYER styles and only when it is not transparent. ALL_AT_ONCE always
                // shows the normal background.
                if (mPageDrawingStyle != PageDrawingStyle.ALL_AT_ONCE && mPageLayoutAreaBackgroundColor != Color.TRANSPARENT) {
                    glClearColor(gl, mPageLayoutAreaBackgroundColor);
                } else {
                    glClearColor(gl, mBackgroundColor);
                }
                LoadIndicator loadIndicator = mLoadIndicator;
                if (loadIndicator != null) {
                    Gl.clearColor4f(gl);
                    // The indicator is stretched over the whole surface. Each frame draws its
                    // current image, moves it forward and asks for the next frame, so the
                    // animation keeps running without other triggers.
                    loadIndicator.draw(gl, mSurface, 0, 0, mSurface.width, mSurface.height);
                    loadIndicator.next();
                    requestRenderIfNeeded();
                }
            }
            // Runs on both branches, so the drawable-state listener also hears when the view falls
            // back to the indicator.
            mOnPageDrawNotifier.notifyIfNeeded();
        }
    }

    /**
     * ページ変更時に通知されるリスナー
     */
    public interface OnPageChangedListener {
        /**
         * ページ表示内容の変更時に通知される
         *
         * @param currentPageIndex 表示ページインデックス
         * @param currentPageIndexes 表示中のページインデックス一覧
         * @param notifiesChangedFirstPage 先頭ページを含むかどうか
         * @param notifiesChangedLastPage 最終ページを含むかどうか
         */
        void onPageChanged(int currentPageIndex, @NonNull List<Integer> currentPageIndexes,
                boolean notifiesChangedFirstPage, boolean notifiesChangedLastPage);

        /**
         * 先頭コンテンツを超えてスクロールしようとした際に通知
         *
         * @param progressionDirection 現在のコンテンツ進行方向
         * @param fromGesture ジェスチャー操作に起因するかどうか
         */
        void onMoveToBeforeFirstPage(@NonNull ProgressionDirection progressionDirection, boolean fromGesture);

        /**
         * 最後尾コンテンツを超えてスクロールしようとした際に通知
         *
         * @param progressionDirection 現在のコンテンツ進行方向
         * @param fromGesture ジェスチャー操作に起因するかどうか
         */
        void onMoveToAfterLastPage(@NonNull ProgressionDirection progressionDirection, boolean fromGesture);
    }

    /**
     * コンテンツの描画状態を監視するためのリスナー
     */
    public interface OnDrawListener {
        /**
         * 現在表示対象のコンテンツの描画が完了した旨を通知
         */
        void onPageDrawFinished();

        /**
         * 現在表示対象のコンテンツが描画されていない旨を通知
         */
        void onPageDrawMiss();
    }

    /**
     * コンテンツの読み込み段階を通知するリスナー
     */
    public interface ViewerStageChangeListener {
        /**
         * コンテンツの読み込み段階の変化時に呼び出される
         *
         * @param stage 新しい状態
         */
        void onStageChanged(@NonNull ViewerStage stage);
    }

    /** 描画領域変化の通知リスナー */
    public interface OnDrawingAreaChangedListener {
        /** 描画領域が変化したタイミングで通知される */
        void onDrawingAreaChanged(@NonNull List<PageStatus> statuses);
    }

    /**
     * ページの描画方式
     */
    public enum PageDrawingStyle {
        /** ページを部分毎に表示 */
        PER_PART,
        /** ページのレイヤー単位で表示 */
        PER_LAYER,
        /** ページを一括で描画して表示 */
        ALL_AT_ONCE,
    }

    /**
     * ページ内容に合わせたスケーリング指定
     */
    public enum ScaleType {
        /** 描画サイズが描画領域に収まるようスケーリング */
        FIT_CENTER,
        /** 描画サイズを横幅に合わせてスケーリング */
        FIT_WIDTH,
        /** 描画サイズを縦幅に合わせてスケーリング */
        FIT_HEIGHT,
    }

    /**
     * ページスクロール時のアニメーション指定
     */
    public enum PageTransitionAnimation {
        /** スライドアニメーション */
        SLIDE,
        /** 連続スクロール */
        SCROLL,
        /** アニメーションなし */
        NONE,
    }

    /**
     * ページめくりを実行するためのジェスチャー指定
     */
    public enum PageChangingGesture {
        /** フリックまたはスワイプ */
        FLICK_AND_SWIPE,
        /** フリックによるページめくりが可能 */
        FLICK,
        /** スワイプによるページめくりが可能 */
        SWIPE,
        /** ページめくりジェスチャーが無効 */
        DISABLE,
    }

    /**
     * タップイベント通知を受け取るリスナー
     */
    public interface TapEventListener {

        /**
         * ビューがシングルタップで検出された際に通知される
         *
         * @param event タップイベント時の MotionEvent
         */
        void onSingleTapConfirmed(@NonNull MotionEvent event);

        /**
         * ビューがダブルタップで検出された際に通知される
         *
         * @param event タップイベント時の MotionEvent
         */
        void onDoubleTap(@NonNull MotionEvent event);

        /**
         * ビューがロングタップで検出された際に通知される
         *
         * @param event タップイベント時の MotionEvent
         */
        void onLongPress(@NonNull MotionEvent event);
    }

    /**
     * Receives pinch progress. Each value comes from getZoomScale(), which returns 1.0 while the
     * pager is not initialized.
     */
    public interface PinchGestureListener {
        /**
         * ビューがピンチ操作されている際に通知される
         *
         * @param scale 新しい倍率
         */
        void onPinch(float scale);

        /**
         * ビューのピンチ操作が開始された際に通知される
         *
         * @param scale 現在の倍率
         */
        void onPinchBegin(float scale);

        /**
         * ビューのピンチ操作が終了した際に通知される
         *
         * @param scale 現在の倍率
         */
        void onPinchEnd(final float scale);
    }

    /**
     * The two flags come from the scale type in force when the page was initialized: FIT_WIDTH
     * sets the first, FIT_HEIGHT the second, and FIT_CENTER leaves both false.
     */
    public interface OnAccessScrollListener {
        void onPageShown(@NonNull String location, boolean isFixedWidth, boolean isFixedHeight);
    }

    /**
     * スプリングバック動作を行うためのヘルパークラス
     */
    private class SpringBackManager {
        /**
         * The fraction of the view length along the scroll axis that a drag must pass to turn the
         * sheet when released.
         */
        private float mThreshold = 0.5f;
        /**
         * The sheet that was at rest when the current drag began. It is refreshed after a reset
         * and whenever the position changes while the sheet offset is exactly 0.
         */
        private int mOriginSheetIndex;

        /**
         * Snaps a partly dragged sheet either forward or back when the finger lifts; in continuous
         * scroll mode the fling handles this instead. For example, with width 1000, gap 50, offset
         * -600, left-to-right, and the current sheet still the origin: progress is (600 - 25) /
         * 1000 = 0.575, which is above 0.5, so the index goes up by one. If the pager has already
         * switched to the neighbour, progress is inverted: an offset of 300 gives 1 - 0.275 =
         * 0.725, so the new sheet is kept.
         */
        void springBack() {
            BookPager pager = mPager;
            if (!isPagerInitialized(pager) || isContinuousScrolling()) {
                return;
            }
            float scrollOffset = pager.getScrollOffset();
            // A sheet at rest needs no spring-back.
            if (scrollOffset == 0) {
                return;
            }
            boolean rtl = pager.isRtl();
            boolean isVertical = isVerticalScroll();
            int viewLength = isVertical ? mSurface.height : mSurface.width;
            int index = pager.getCurrentSheetIndex();
            float progress = ((Math.abs(scrollOffset) - (mPageGap / 2f)) / viewLength);
            if (index != mOriginSheetIndex) {
                progress = 1f - progress;
            }
            if (index == mOriginSheetIndex && progress > mThreshold) {
                // Vertically, a negative offset means the content was pushed toward the next
                // sheet. Horizontally, which sign means "next" flips with right-to-left
                // progression.
                if (isVertical && scrollOffset < 0
                        || !isVertical && (scrollOffset > 0 && rtl || scrollOffset < 0 && !rtl)) {
                    index++;
                } else {
                    index--;
                }
            } else if (index != mOriginSheetIndex && progress <= mThreshold) {
                index = mOriginSheetIndex;
            }
            // A scroll starts even when the index is unchanged, which animates a sheet that was
            // dragged only a little back to its own position.
            startScroll(index, mSlideAnimationDuration);
        }

        void onResetComplete() {
            BookPager pager = mPager;
            if (!isPagerInitialized(pager)) {
                return;
            }
            mOriginSheetIndex = pager.getCurrentSheetIndex();
        }

        /**
         * Ignored during continuous scrolling, and while the sheet is partly dragged, so a drag in
         * progress keeps its starting sheet.
         */
        void onPositionChanged() {
            BookPager pager = mPager;
            if (!isPagerInitialized(pager)
                    || isContinuousScrolling()
                    || pager.getScrollOffset() != 0) {
                return;
            }
            mOriginSheetIndex = pager.getCurrentSheetIndex();
        }

        /**
         * @return アニメーションの移動閾値 (0～1)
         */
        @FloatRange
        public float getThreshold() {
            return mThreshold;
        }

        /**
         * アニメーションの移動閾値を設定する
         * デフォルトは 0.5 (50%)
         *
         * @param threshold アニメーションの移動閾値 (0～1)
         */
        public void setThreshold(@FloatRange float threshold) {
            mThreshold = threshold;
        }
    }

    /** GL スレッドで処理を実行するハンドラ。GL 未初期化時は初期化まで保留する */
    private final GlHandler mGlHandler = new GlHandler() {
        // Always goes through queueEvent, so the runnable runs on the GL thread even when post is
        // called from that thread. If no GL context is present, the runnable is kept for replay. A
        // GlPauseRunnable is not kept, because there would be nothing for it to clear.
        @Override
        public void post(@NonNull final GlRunnable runnable) {
            queueEvent(() -> {
                if (mGl10 == null) {
                    if (!(runnable instanceof GlPauseRunnable)) {
                        mPendingGlRunnableList.add(runnable);
                    }
                } else {
                    runnable.run(mGl10);
                }
            });
        }
    };
    /**
     * The one scroller for slides, spring-backs and flings. Its state feeds isAnimating(), and
     * mScrollingTargetIsContent decides whether its coordinates are content offsets or pager
     * positions.
     */
    private final OverScroller mScroller;
    private final ZoomAnimation mZoomAnimation;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleGesture;
    private final SpringBackManager mSpringBackManager = new SpringBackManager();
    private final LinkHighlightManager mLinkHighlightManager;
    private final OnDrawingAreaChangedNotifier mOnDrawingAreaChangedNotifier = new OnDrawingAreaChangedNotifier();
    private final PageManipulationCompleteNotifier mPageManipulationCompleteNotifier = new PageManipulationCompleteNotifier();
    private final OnPageDrawNotifier mOnPageDrawNotifier = new OnPageDrawNotifier();
    private final OnAccessScrollNotifier mOnAccessScrollNotifier = new OnAccessScrollNotifier();
    /**
     * A concurrent set: listeners can be added while onError iterates, and adding the same
     * listener twice keeps a single entry.
     */
    private final Set<OnErrorListener> mOnErrorListeners = Collections.newSetFromMap(new ConcurrentHashMap<OnErrorListener, Boolean>());
    private final LoadExecutor mLoadExecutor = new LoadExecutor();
    /**
     * The main-looper handler that receives callbacks raised on the GL thread, and that thumbnail
     * results are delivered through.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The platform's scaled maximum fling speed. onFling uses it to ignore slow flicks.
     */
    private final int mMaxFlingVelocity;
    /**
     * GL runnables posted while no context exists. They are replayed by onSurfaceCreated and
     * discarded by performSetContent.
     */
    private final List<GlRunnable> mPendingGlRunnableList = new CopyOnWriteArrayList<>();
    private int mBackgroundColor = BACKGROUND_COLOR_DEFAULT;
    /**
     * Null until the first onSurfaceChanged; initPager leaves sizing and reset to that callback
     * while it is null.
     */
    private Size mSurface;
    /**
     * Set only between onSurfaceCreated and the GlPauseRunnable; mGlHandler checks it on the GL
     * thread.
     */
    private GL10 mGl10;
    private int mVertexBufferId;
    private boolean mSpreadMode = false;
    private ScaleType mScaleType = ScaleType.FIT_CENTER;
    private boolean mVerticalScroll = false;
    private Image[] mErrorImages;
    private BlankPageData[] mBlankPageData;
    private BookPager mPager;
    private LoadIndicator mLoadIndicator;
    private PageDrawingStyle mPageDrawingStyle = PageDrawingStyle.ALL_AT_ONCE;
    @ColorInt
    private int mPageLayoutAreaBackgroundColor = Color.TRANSPARENT;
    private PageTransitionAnimation mPageTransitionAnimation = PageTransitionAnimation.SLIDE;
    private PageChangingGesture mPageChangingGesture = PageChangingGesture.FLICK_AND_SWIPE;
    private boolean mLockScrollDirection = false;
    /**
     * Gap between pages in pixels. springBack subtracts half of it before measuring drag progress.
     */
    private int mPageGap = 50;
    private Gutter mGutter;
    private float mMaxScale = 5.0f;
    private boolean mKeepScale = false;
    private int mSlideAnimationDuration = 250;
    private OnPageChangedListener mOnPageChangedListener;
    private ViewerStageChangeListener mViewerStageChangeListener;
    /**
     * Chooses how computeScroll applies scroller values: as content offsets (true) or as pager
     * positions turned into relative scrolls (false).
     */
    private boolean mScrollingTargetIsContent;
    /**
     * True while computeScroll sees the scroller moving. It lets the end-of-animation handling run
     * exactly once after the motion stops.
     */
    private boolean mScrollAnimated;
    @Nullable
    private Runnable mScrollAnimationCallback;
    private TapEventListener mTapEventListener;
    private OnDrawListener mOnDrawListener;
    private OnDrawingAreaChangedListener mOnDrawingAreaChangedListener;
    private PageManipulationCompleteListener mPageManipulationCompleteListener;
    private Shadow mShadow;
    /**
     * The continuous-scroll cache extents are passed to the pager only in initPager, so changing
     * them affects the next content that is set.
     */
    private int mContinuousScrollPrevSheetCacheExtent = 1000;
    private int mContinuousScrollNextSheetCacheExtent = 5000;
    @Nullable
    private OnAccessScrollListener mOnAccessScrollListener;
    private PinchGestureListener mPinchGestureListener;

    public BookView(Context context) {
        this(context, null);
    }

    public BookView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // DecelerateInterpolator(2) gives startScroll-driven slides an ease-out curve.
        mScroller = new OverScroller(context, new DecelerateInterpolator(2));
        mZoomAnimation = new ZoomAnimation(this);
        mGestureDetector = new GestureDetector(context, new GestureListener());
        mScaleGesture = new ScaleGestureDetector(context, new ScaleGestureListener());
        mMaxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mLinkHighlightManager = new LinkHighlightManager(context);

        // setRenderMode works on the GL thread that setRenderer creates, so the renderer must be
        // set first. WHEN_DIRTY draws a frame only after requestRender.
        setRenderer(new BookRenderer());
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * 表示中ページの状態
     */
    public static class PageStatus {
        /**
         * An immutable snapshot of one visible page: its key, index, error image index, sizes,
         * screen rectangle, link boxes and blank flag, plus the visible fraction worked out from
         * these.
         */
        private final String mKey;
        private final int mPageIndex;
        private final int mErrorImageIndex;
        private final Size mSurfaceSize;
        private final Size mSize;
        private final RectF mDrawingArea;
        private final RectF mDisplayedArea;
        private final List<RectF> mLinkBoundingBoxes;
        private final boolean mIsBlankPage;

        PageStatus(@NonNull String key, int pageIndex, int errorImageIndex, @NonNull Size surfaceSize,
                @NonNull Size size, @NonNull RectF drawingArea, @NonNull List<RectF> linkBoundingBoxes,
                boolean isBlankPage) {
            mKey = key;
            mPageIndex = pageIndex;
            mErrorImageIndex = errorImageIndex;
            mSurfaceSize = surfaceSize;
            mSize = size;
            mDrawingArea = drawingArea;
            // Worked out once here from the surface size at construction, so it is not refreshed
            // if the page moves later.
            mDisplayedArea = calculateDisplayedArea(surfaceSize, drawingArea);
            mLinkBoundingBoxes = linkBoundingBoxes;
            mIsBlankPage = isBlankPage;
        }

        /**
         * Gives the visible part of the drawing area as percentages of its own size. With a
         * surface of 1000x800 and a drawing area of (-200, 100, 1300, 900), the area is 1500x800;
         * the visible span is 200 to 1200 horizontally and 0 to 700 vertically, giving about
         * (13.3, 0, 80, 87.5). With a zero-width or zero-height area, float division gives NaN or
         * infinite values.
         */
        @NonNull
        private static RectF calculateDisplayedArea(@NonNull Size surfaceSize, @NonNull RectF drawingArea) {
            float dispWidth = drawingArea.width();
            float dispHeight = drawingArea.height();

            // 画面外にはみ出した部分を除き、表示されている範囲を描画エリアに対する百分率で算出
            float dispLeft = drawingArea.left < 0 ? -drawingArea.left : 0;
            float dispTop = drawingArea.top < 0 ? -drawingArea.top : 0;
            float dispRight = drawingArea.right > surfaceSize.width
                    ? dispWidth - (drawingArea.right - surfaceSize.width) : dispWidth;
            float dispBottom = drawingArea.bottom > surfaceSize.height
                    ? dispHeight - (drawingArea.bottom - surfaceSize.height) : dispHeight;

            return new RectF(
                    dispLeft / dispWidth * 100,
                    dispTop / dispHeight * 100,
                    dispRight / dispWidth * 100,
                    dispBottom / dispHeight * 100
            );
        }

        @NonNull
        public RectF getDisplayedArea() {
            return mDisplayedArea;
        }

        @NonNull
        public RectF getDrawingArea() {
            return mDrawingArea;
        }

        @NonNull
        public String getKey() {
            return mKey;
        }

        @NonNull
        public List<RectF> getLinkBoundingBoxes() {
            return mLinkBoundingBoxes;
        }

        public int getPageIndex() {
            return mPageIndex;
        }

        /**
         * The width the page is drawn at, divided by its own width. A 1000-pixel-wide page drawn
         * 1500 pixels wide gives 1.5.
         */
        public float getScale() {
            return mDrawingArea.width() / mSize.width;
        }

        @NonNull
        public Size getSize() {
            return mSize;
        }

        public boolean isBlankPage() {
            return mIsBlankPage;
        }

        @Override
        @NonNull
        public String toString() {
            return "PageStatus(key=" + mKey + ", pageIndex=" + mPageIndex + ", errorImageIndex=" + mErrorImageIndex
                    + ", surfaceSize=" + mSurfaceSize + ", size=" + mSize + ", drawingArea=" + mDrawingArea
                    + ", displayedArea=" + mDisplayedArea + ", linkBoundingBoxes=" + mLinkBoundingBoxes
                    + ", isBlankPage=" + mIsBlankPage + ")";
        }
    }

    /**
     * 左のページに移動する
     *
     * @param callback 移動動作が発生しなかった場合は即座に、発生した場合は移動完了時に実行されるコールバック
     * @return 移動動作が発生したかどうか
     */
    public boolean goLeftSheet(@Nullable Runnable callback) {
        // "Left" is screen direction. In right-to-left content the left sheet is the next one, so
        // rtl is passed as goNext.
        BookPager pager = mPager;
        if (pager == null) {
            if (callback != null) {
                callback.run();
            }
            return false;
        }

        boolean rtl = pager.isRtl();
        return goNeighborSheet(rtl, callback);
    }

    /**
     * 右のページに移動する
     *
     * @param callback 移動動作が発生しなかった場合は即座に、発生した場合は移動完了時に実行されるコールバック
     * @return 移動動作が発生したかどうか
     */
    public boolean goRightSheet(@Nullable Runnable callback) {
        BookPager pager = mPager;
        if (pager == null) {
            if (callback != null) {
                callback.run();
            }
            return false;
        }

        boolean rtl = pager.isRtl();
        return goNeighborSheet(!rtl, callback);
    }

    /**
     * 次のページに移動する
     *
     * @param callback 移動動作が発生しなかった場合は即座に、発生した場合は移動完了時に実行されるコールバック
     * @return 移動動作が発生したかどうか
     */
    public boolean goNextSheet(@Nullable Runnable callback) {
        return goNeighborSheet(true, callback);
    }

    /**
     * 前のページに移動する
     *
     * @param callback 移動動作が発生しなかった場合は即座に、発生した場合は移動完了時に実行されるコールバック
     * @return 移動動作が発生したかどうか
     */
    public boolean goPreviousSheet(@Nullable Runnable callback) {
        return goNeighborSheet(false, callback);
    }

    /**
     * 隣のページに移動する
     *
     * @param goNext <code>true</code> の場合は次のページに移動、<code>false</code> の場合は前のページに移動
     * @param callback 移動動作が発生しなかった場合は即座に、発生した場合は移動完了時に実行されるコールバック
     * @return 移動可能（実際に移動した）かどうか
     */
    boolean goNeighborSheet(boolean goNext, @Nullable Runnable callback) {
        // Both modes return false and run the callback at once if the pager is not ready or an
        // animation is already running. Moves past either end are reported to the page-change
        // listener with fromGesture set to false.
        BookPager pager = mPager;
        if (!isPagerInitialized(pager) || isAnimating()) {
            commitScrollAnimationCallback(false, callback);
            return false;
        }

        boolean movable = false;
        // The neighbour sheet index. It may fall outside 0 to sheetCount - 1, which the bounds
        // checks below catch.
        int index = pager.getCurrentSheetIndex() + (goNext ? 1 : -1);
        if (isContinuousScrolling()) {
            // In continuous mode the view is also at its end when the scroll position has reached
            // its limit, even though a later sheet index exists.
            if (index >= pager.getSheetCount() || goNext && isEndOfScrollPosition()) {
                commitScrollAnimationCallback(false, callback);
                onMoveToAfterLastPage(false);
                return false;
            }

            if (index < 0 || !goNext && isBeginOfScrollPosition()) {
                commitScrollAnimationCallback(false, callback);
                onMoveToBeforeFirstPage(false);
                return false;
            }

            if (pager.isValidSheetIndex(index)) {
                movable = true;
                // Only the coordinate along the progression axis moves. The other one keeps its
                // current value, and manipulateContent is false, so computeScroll treats the
                // values as positions.
                startScroll((int) pager.getPositionX(), (int) pager.getPositionY(),
                        (int) (isVerticalScroll() ? pager.getPositionX() : pager.getDestinationPositionX(index, goNext)),
                        (int) (isVerticalScroll() ? pager.getDestinationPositionY(index, goNext) : pager.getPositionY()),
                        mSlideAnimationDuration, false);
            }
        } else {
            if (index >= pager.getSheetCount()) {
                commitScrollAnimationCallback(false, callback);
                onMoveToAfterLastPage(false);
                return false;
            }

            if (index < 0) {
                commitScrollAnimationCallback(false, callback);
                onMoveToBeforeFirstPage(false);
                return false;
            }

            // A duration of 0 when the transition animation is NONE, so the scroller finishes on
            // its first step.
            movable = startScroll(index, isPageTransitionAnimationNone() ? 0 : mSlideAnimationDuration);
            if (movable) {
                // Content offsets range from the minimum up to 0, the same bounds fling() uses.
                // Moving forward vertically, or toward the right-hand sheet, chooses the minimum;
                // the other direction chooses 0.
                if (isVerticalScroll()) {
                    pager.setContentOffset(
                            pager.getContentOffsetX(),
                            goNext ? pager.getMinContentOffsetY() : 0,
                            true);
                } else {
                    pager.setContentOffset(
                            (goNext && !pager.isRtl()) || (!goNext && pager.isRtl()) ? pager.getMinContentOffsetX() : 0,
                            pager.getContentOffsetY(),
                            true);
                }
                pager.commitCurrentSheet(false);
                requestRender();
            }
        }
        // A callback for a move that started waits for onScrollAnimationEnd. Without a move it
        // runs before this method returns.
        commitScrollAnimationCallback(movable, callback);
        return movable;
    }

    /**
     * Either runs the callback now or keeps it in the single slot read by onScrollAnimationEnd; a
     * null callback is ignored.
     */
    private void commitScrollAnimationCallback(boolean movable, @Nullable Runnable callback) {
        if (callback == null) {
            return;
        }
        if (movable) {
            mScrollAnimationCallback = callback;
        } else {
            callback.run();
        }
    }

    /**
     * Texture deletion is queued on the GL thread. A null array is ignored. While no GL context
     * exists, the work is parked in the pending list.
     */
    private void deleteTextures(@Nullable BitmapTexture... textures) {
        if (textures == null) {
            return;
        }
        mGlHandler.post(gl10 -> BitmapTexture.deleteTextures(gl10, textures));
    }

    /**
     * The slot is cleared before the callback runs, so a callback that starts another move can
     * register a new callback without it being wiped.
     */
    private void onScrollAnimationEnd() {
        Runnable callback = mScrollAnimationCallback;
        mScrollAnimationCallback = null;
        if (callback != null) {
            callback.run();
        }
        mPageManipulationCompleteNotifier.onScrollComplete();
    }

    /**
     * May be called off the main thread. Delivery is posted to the main looper, and skipped if the
     * pager was replaced before it runs.
     */
    void onViewerStageChanged(@NonNull ViewerStage stage) {
        BookPager pager = mPager;
        mHandler.post(() -> {
            ViewerStageChangeListener listener = mViewerStageChangeListener;
            if (listener != null && pager == mPager) {
                listener.onStageChanged(stage);
            }
        });
    }

    /**
     * A non-null gl is passed only from onSurfaceCreated, which runs on the GL thread, so the
     * upload happens in place. Otherwise it is queued through mGlHandler. Either way a frame is
     * requested afterwards.
     */
    private void loadTextures(@Nullable GL10 gl10, @Nullable BitmapTexture... textures) {
        if (textures == null) {
            return;
        }
        if (gl10 == null) {
            mGlHandler.post(gl -> {
                BitmapTexture.loadTextures(gl, textures);
                requestRenderIfNeeded();
            });
        } else {
            BitmapTexture.loadTextures(gl10, textures);
            requestRenderIfNeeded();
        }
    }

    /**
     * 移動量がコンテンツの進行方向に沿ったものかを判定する
     *
     * @return 進行方向の移動量が他方より大きい場合は true
     */
    boolean isViewProgressionAxisScroll(float dx, float dy) {
        float absDx = Math.abs(dx);
        float absDy = Math.abs(dy);
        return isVerticalScroll() ? absDx < absDy : absDx > absDy;
    }

    /**
     * コンテンツの全ページ数を取得する
     *
     * @return コンテンツに含まれるページ数、コンテンツ未設定の場合は 0
     */
    public int getPageCount() {
        BookPager pager = mPager;
        return pager == null ? 0 : pager.getPageCount();
    }

    /**
     * 空白ページを除いたコンテンツの全ページ数を取得する
     *
     * @return 空白ページを除く全てのページ数
     */
    public int getPageCountWithoutBlankPage() {
        BookPager pager = mPager;
        return pager == null ? 0 : pager.getPageCountWithoutBlankPage();
    }

    /**
     * 現在表示中のページインデックスを取得する
     *
     * @return 現在表示中のページインデックス、コンテンツ未設定の場合は 0
     */
    public int getCurrentPageIndex() {
        BookPager pager = mPager;
        return pager == null ? 0 : pager.getCurrentPageIndex();
    }

    /**
     * 現在表示中のページインデックス一覧を取得する
     *
     * @return 現在表示中のページインデックス一覧、コンテンツ未設定の場合は null
     */
    @Nullable
    public List<Integer> getCurrentPageIndexes() {
        BookPager pager = mPager;
        return pager == null ? null : pager.getCurrentPageIndexes();
    }

    @Nullable
    public List<Integer> getConnectedPageIndexes() {
        BookPager pager = mPager;
        return pager == null ? null : pager.getConnectedPageIndexes();
    }

    /**
     * 指定座標に表示されているページの状態を取得する
     *
     * @param screenX {@link BookView} を原点とし、右方向を正とするスクリーン座標軸における X 座標
     * @param screenY {@link BookView} を原点とし、下方向を正とするスクリーン座標軸における Y 座標
     * @return 指定座標に表示されているページの状態
     */
    @Nullable
    public PageStatus getPageStatusAt(float screenX, float screenY) {
        BookPager pager = mPager;
        return pager == null ? null : pager.getPageStatusAt(screenX, screenY);
    }

    @Nullable
    public List<PageStatus> getCurrentPageStatuses() {
        BookPager pager = mPager;
        return pager == null ? null : pager.getCurrentPageStatuses();
    }

    public void addOnErrorListener(@NonNull OnErrorListener l) {
        mOnErrorListeners.add(l);
    }

    /**
     * Called with the error and page index; each registered listener is called in turn on the
     * caller's thread.
     */
    void onError(@NonNull CgvError error, int pageIndex) {
        for (OnErrorListener l : mOnErrorListeners) {
            l.onError(error, pageIndex);
        }
    }

    /**
     * {@link BookView} に表示するコンテンツを設定する
     *
     * @param book 表示するコンテンツ、null の場合は表示中のコンテンツを破棄する
     */
    public void setContent(@Nullable Book book) {
        setContent(book, 0);
    }

    /**
     * @param book 表示するコンテンツ
     * @param pageIndex 表示対象ページインデックス
     */
    public void setContent(@Nullable Book book, int pageIndex) {
        // A null book leaves no pager, so only a redraw is requested, which shows the empty
        // background.
        BookPager pager = performSetContent(book);
        if (pager != null) {
            initPager(pager, pageIndex);
        }
        requestRender();
    }

    /**
     * CFI またはロケーションで指定した位置からコンテンツを表示する
     * 該当ページが見つからない場合は先頭ページから表示する
     *
     * @param book 表示するコンテンツ
     * @param location CFI またはロケーション
     */
    public void setContent(@Nullable Book book, @NonNull String location) {
        BookPager pager = performSetContent(book);
        if (pager != null) {
            // The location is tried as a CFI first, then as a plain location. If neither matches,
            // the book opens at page 0.
            int page = pager.findPageIndexFromCfi(location);
            if (page == -1) {
                page = pager.findPageIndexFromLocation(location);
            }
            initPager(pager, page == -1 ? 0 : page);
        }
        requestRender();
    }

    /**
     * Animations stop and the old pager is destroyed before the shared state is cleared, so
     * nothing left over refers to the old content. Pending GL work is dropped, and every notifier
     * baseline is reset so the new content's first state gets reported. Returns null when book is
     * null, because destroyPager has cleared mPager.
     */
    @Nullable
    private BookPager performSetContent(@Nullable Book book) {
        abortAnimation();
        abortScaleAnimation();
        destroyPager();
        mPendingGlRunnableList.clear();
        mLinkHighlightManager.clear();
        mOnDrawingAreaChangedNotifier.clear();
        mPageManipulationCompleteNotifier.clear();
        mOnAccessScrollNotifier.clearPendingData();
        if (book != null) {
            mPager = new BookPager(this, book);
        }
        return mPager;
    }

    /**
     * Settings are applied before start(). If the surface size is already known, the pager is
     * sized and reset right away; otherwise onSurfaceChanged does this later.
     */
    private void initPager(@NonNull BookPager pager, int pageIndex) {
        pager.setStartupPageIndex(pageIndex);
        pager.setContinuousScrollPrevSheetCacheExtent(mContinuousScrollPrevSheetCacheExtent);
        pager.setContinuousScrollNextSheetCacheExtent(mContinuousScrollNextSheetCacheExtent);
        pager.start();
        Size surface = mSurface;
        if (surface != null) {
            pager.onSurfaceChanged(surface.width, surface.height);
            pager.reset(true);
        }
    }

    private void stopPager() {
        BookPager pager = mPager;
        if (pager != null) {
            pager.stop();
        }
    }

    /**
     * Stops the pager before destroying it, then clears the field even if there was no pager.
     */
    private void destroyPager() {
        BookPager pager = mPager;
        if (pager != null) {
            pager.stop();
            pager.destroy();
        }
        mPager = null;
    }

    /**
     * 指定ページに移動する（アニメーション無し）
     *
     * @param pageIndex 移動先ページインデックス
     */
    public void goToPage(int pageIndex) {
        // Running scroll and zoom animations are stopped before the jump so they cannot move the
        // new position. The drawing-area notifier then reports the new page.
        BookPager pager = mPager;
        if (pager == null) {
            return;
        }
        abortAnimation();
        abortScaleAnimation();
        pager.goToPage(pageIndex);
        mOnDrawingAreaChangedNotifier.onDrawingAreaChanged();
    }

    /**
     * アニメーション中かを判定する
     *
     * @return true の場合はアニメーション中
     */
    public boolean isAnimating() {
        return !mScroller.isFinished() || mZoomAnimation.isAnimating();
    }

    /**
     * 表示位置が進行方向の先頭端に達しているかを判定する
     */
    private boolean isBeginOfScrollPosition() {
        // The start edge: maximum Y when vertical, minimum X for right-to-left, maximum X for
        // left-to-right. Positions therefore fall as a vertical or left-to-right book moves
        // forward.
        BookPager pager = mPager;
        if (!isPagerInitialized(pager)) {
            return false;
        }
        if (isVerticalScroll()) {
            return pager.getPositionY() >= pager.getMaxPositionY();
        }
        if (pager.isRtl()) {
            return (pager.getPositionX() <= pager.getMinPositionX());
        }
        return (pager.getPositionX() >= pager.getMaxPositionX());
    }

    /**
     * 表示位置が進行方向の終端に達しているかを判定する
     */
    private boolean isEndOfScrollPosition() {
        // The mirror image of isBeginOfScrollPosition: the end is minimum Y, maximum X for
        // right-to-left, or minimum X.
        BookPager pager = mPager;
        if (!isPagerInitialized(pager)) {
            return false;
        }
        if (isVerticalScroll()) {
            return pager.getPositionY() <= pager.getMinPositionY();
        }
        if (pager.isRtl()) {
            return (pager.getPositionX() >= pager.getMaxPositionX());
        }
        return (pager.getPositionX() <= pager.getMinPositionX());
    }

    /**
     * 連続スクロール表示かを判定する
     *
     * @return ページスクロール時のアニメーションが {@link PageTransitionAnimation#SCROLL} の場合は true
     */
    boolean isContinuousScrolling() {
        return mPageTransitionAnimation == PageTransitionAnimation.SCROLL;
    }

    /**
     * フリックジェスチャーによるページめくりが許可されているかを判定する
     *
     * @return mPageChangingGesture が
     *  {@link jp.welvimex.android.chogazo.core.BookView.PageChangingGesture#FLICK_AND_SWIPE} または
     *  {@link jp.welvimex.android.chogazo.core.BookView.PageChangingGesture#FLICK} の場合であれば true
     */
    private boolean isFlickPageChangingGestureEnabled() {
        return mPageChangingGesture == PageChangingGesture.FLICK_AND_SWIPE
                || mPageChangingGesture == PageChangingGesture.FLICK;
    }

    /**
     * スワイプによるページめくりが許可されているかを判定する
     *
     * @return mPageChangingGesture が
     *  {@link jp.welvimex.android.chogazo.core.BookView.PageChangingGesture#FLICK_AND_SWIPE} または
     *  {@link jp.welvimex.android.chogazo.core.BookView.PageChangingGesture#SWIPE} の場合であれば true
     */
    private boolean isSwipePageChangingGestureEnabled() {
        return mPageChangingGesture == PageChangingGesture.FLICK_AND_SWIPE
                || mPageChangingGesture == PageChangingGesture.SWIPE;
    }

    /**
     * ページめくりアニメーション設定が無効かを確認する
     *
     * @return mPageTransitionAnimation の値が {@link jp.welvimex.android.chogazo.core.BookView.PageTransitionAnimation#NONE} の場合であれば true
     */
    private boolean isPageTransitionAnimationNone() {
        return mPageTransitionAnimation == PageTransitionAnimation.NONE;
    }

    /**
     * 縦スクロール表示かを判定する
     *
     * @return 縦スクロールの場合は true
     */
    public boolean isVerticalScroll() {
        return mVerticalScroll;
    }

    /**
     * 縦スクロール表示にするかを設定する
     *
     * @param verticalScroll 縦スクロールにする場合は true
     */
    public void setVerticalScroll(boolean verticalScroll) {
        // The pager is reset only on a real change, because a reset rebuilds the layout.
        if (mVerticalScroll != verticalScroll) {
            mVerticalScroll = verticalScroll;
            BookPager pager = mPager;
            if (pager != null) {
                pager.reset(true);
            }
        }
    }

    /**
     * ビューが横長かを判定する
     *
     * @return 幅が高さより大きい場合は true
     */
    boolean isLandscape() {
        return getWidth() > getHeight();
    }

    /**
     * 現在の表示設定で見開き表示になるかを判定する
     *
     * @return mSpreadMode == true かつ mScaleType が {@link ScaleType#FIT_WIDTH} ではなく、
     *         連続スクロール時は横スクロールかつ横長の場合に true
     */
    public boolean isSpreadMode() {
        // For example: spread enabled with FIT_CENTER in paged mode gives true. With FIT_WIDTH it
        // gives false. In continuous mode it gives true only for horizontal scrolling on a view
        // wider than it is tall.
        return mSpreadMode
                && mScaleType != ScaleType.FIT_WIDTH
                && (!isContinuousScrolling() || !isVerticalScroll() && isLandscape());
    }

    /**
     * 拡大・縮小表示中かを判定する
     *
     * @return 倍率が等倍でない場合は true
     */
    public boolean isZooming() {
        BookPager pager = mPager;
        return isPagerInitialized(pager) && pager.getScale() != 1.0f;
    }

    /**
     * 現在のコンテンツの進行方向を取得する
     */
    @NonNull
    public ProgressionDirection getProgressionDirection() {
        if (isVerticalScroll()) {
            return ProgressionDirection.TOP_TO_BOTTOM;
        }

        BookPager pager = mPager;
        // The direction comes from the book's own flag rather than from the pager. Without content
        // it reports left-to-right.
        return pager != null && pager.getBook().isRtl() ?
                ProgressionDirection.RIGHT_TO_LEFT :
                ProgressionDirection.LEFT_TO_RIGHT;
    }

    /**
     * 指定した座標にあるリンク領域を取得する
     *
     * @param x スクリーン座標 X（{@link BookView} を原点とし、右方向を正とするスクリーン座標軸）
     * @param y スクリーン座標 Y （{@link BookView} を原点とし、下方向を正とするスクリーン座標軸）
     * @return 何もヒットしなかった場合やコンテンツ未設定の場合は null
     */
    @Nullable
    public ClickableMap.HitTestResult hitTest(float x, float y) {
        BookPager pager = mPager;
        return pager == null ? null : pager.hitTest(x, y);
    }

    /**
     * Called by the View system while drawing, after postInvalidateOnAnimation. Content mode
     * writes the scroller values straight into content offsets. Position mode turns them into a
     * relative scroll: position 100 with scroller at 80 scrolls by 20. After the scroller finishes
     * or is aborted, the next pass finds mScrollAnimated set and runs the end handling once.
     */
    @Override
    public final void computeScroll() {
        BookPager pager = mPager;
        if (!isPagerInitialized(pager)) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            mScrollAnimated = true;
            if (mScrollingTargetIsContent) {
                pager.setContentOffset(mScroller.getCurrX(), mScroller.getCurrY());
                pager.commitCurrentSheet(false);
            } else {
                pager.scroll(pager.getPositionX() - mScroller.getCurrX(), pager.getPositionY() - mScroller.getCurrY());
                pager.commit();
            }
            requestRender();
            // Asks for another computeScroll pass on the next animation frame, which keeps the
            // motion going until the scroller finishes.
            postInvalidateOnAnimation();
            mOnDrawingAreaChangedNotifier.onDrawingAreaChanged();
        } else if (mScrollAnimated) {
            mScrollAnimated = false;
            onScrollAnimationEnd();
        }
    }

    /**
     * The drawing area is checked on every sheet initialization; the completion notifier only on
     * the initial request.
     */
    void onSheetInitialized(boolean isInitialRequest) {
        mOnDrawingAreaChangedNotifier.onDrawingAreaChanged();
        if (isInitialRequest) {
            mPageManipulationCompleteNotifier.onInitialized();
        }
    }

    void onAccessScrollPageInitialized(@NonNull String location, @NonNull ScaleType scaleType) {
        mOnAccessScrollNotifier.onPageInitialized(location, scaleType);
    }

    /**
     * Does nothing without a pager or a listener. The first and last flags check whether index 0
     * or pageCount - 1 is among the visible pages. The current location is then passed on so that
     * any waiting access-scroll notification for it is released.
     */
    void onPageChanged() {
        BookPager pager = mPager;
        OnPageChangedListener listener = mOnPageChangedListener;
        if (pager == null || listener == null) {
            return;
        }

        List<Integer> currentPageIndexes = pager.getCurrentPageIndexes();
        listener.onPageChanged(getCurrentPageIndex(),
                currentPageIndexes,
                currentPageIndexes.contains(0),
                currentPageIndexes.contains(pager.getPageCount() - 1));

        String location = pager.getLocation(getCurrentPageIndex());
        if (location != null) {
            mOnAccessScrollNotifier.onLocationChanged(location);
        }
    }

    private void onMoveToAfterLastPage(boolean fromGesture) {
        OnPageChangedListener listener = mOnPageChangedListener;
        if (listener == null) {
            return;
        }
        listener.onMoveToAfterLastPage(getProgressionDirection(), fromGesture);
    }

    private void onMoveToBeforeFirstPage(boolean fromGesture) {
        OnPageChangedListener listener = mOnPageChangedListener;
        if (listener == null) {
            return;
        }
        listener.onMoveToBeforeFirstPage(getProgressionDirection(), fromGesture);
    }

    /**
     * The coordinates are not used; only the spring-back origin is refreshed.
     */
    void onPositionChanged(float x, float y) {
        mSpringBackManager.onPositionChanged();
    }

    void onResetComplete() {
        mSpringBackManager.onResetComplete();
    }

    /**
     * 再配置を行う
     */
    public void relayout() {
        BookPager pager = mPager;
        if (pager == null) {
            return;
        }
        pager.relayout();
        pager.reset(true);
    }

    /**
     * 見開き表示設定を変更する
     *
     * @param enabled 見開き指定
     * @param scaleType 表示スケール指定
     */
    public void setLayoutMode(boolean enabled, @NonNull ScaleType scaleType) {
        // Checked at runtime because callers can still pass null despite the annotation.
        if (scaleType == null) {
            throw new IllegalArgumentException("scaleType is null");
        }

        // Unchanged settings return before the costly pager reset.
        if (mSpreadMode == enabled && mScaleType == scaleType) {
            return;
        }

        mSpreadMode = enabled;
        mScaleType = scaleType;
        BookPager pager = mPager;
        if (pager != null) {
            pager.reset(true);
        }
    }

    /**
     * 見開き指定を設定する
     *
     * @param enabled 設定する見開き指定
     */
    public void setSpreadMode(boolean enabled) {
        setLayoutMode(enabled, mScaleType);
    }

    /**
     * ビューに設定された表示スケール指定を取得する
     *
     * @return 表示スケール指定
     */
    @NonNull
    public ScaleType getScaleType() {
        // Continuous scrolling overrides the stored type without changing it: vertical gives
        // FIT_WIDTH, a horizontal landscape view gives FIT_HEIGHT, and anything else gives
        // FIT_CENTER.
        if (!isContinuousScrolling()) {
            return mScaleType;
        }
        if (isVerticalScroll()) {
            return ScaleType.FIT_WIDTH;
        }

        return isLandscape() ? ScaleType.FIT_HEIGHT : ScaleType.FIT_CENTER;
    }

    /**
     * 表示スケール指定を設定する
     *
     * @param scaleType 設定する表示スケール指定
     */
    public void setScaleType(@NonNull ScaleType scaleType) {
        setLayoutMode(mSpreadMode, scaleType);
    }

    /**
     * ローディングアニメーションを設定する
     *
     * @param images ローディングに使用するアニメーション画像、利用しない場合は null
     * @see #setLoadIndicator(Bitmap[], int)
     */
    public void setLoadIndicator(@Nullable Bitmap[] images) throws IllegalArgumentException {
        // Uses an interval of 3 between image changes.
        setLoadIndicator(images, 3);
    }

    /**
     * ローディングアニメーションを設定する
     *
     * @param images ローディングに使用するアニメーション画像、利用しない場合は null
     * @param interval アニメーション画像の切り替え間隔
     */
    public void setLoadIndicator(@Nullable Bitmap[] images, int interval) throws IllegalArgumentException {
        // The old indicator's textures are queued for deletion before the field is replaced,
        // whether the new value is null or not.
        deleteTextures(mLoadIndicator);

        if (images == null) {
            mLoadIndicator = null;
            requestRenderIfNeeded();
            return;
        }

        // Passing a null gl queues the upload on the GL thread, or holds it until a surface
        // exists.
        mLoadIndicator = new LoadIndicator(images, interval);
        loadTextures(null, mLoadIndicator);
    }

    /**
     * 指定ページに先頭のエラー画像を設定する
     *
     * @param pageIndex エラー画像を表示するページのインデックス
     */
    public void setErrorImage(int pageIndex) {
        setErrorImage(pageIndex, 0);
    }

    /**
     * 指定ページにエラー画像を設定する
     *
     * @param pageIndex エラー画像を表示するページのインデックス
     * @param imageIndex エラー画像として表示する画像の、{@link #setErrorImages(Bitmap[])} で登録した配列内のインデックス
     *
     * @see #setErrorImages(Bitmap[])
     */
    public void setErrorImage(int pageIndex, int imageIndex) throws IllegalArgumentException {
        // Does nothing without content or for a negative page index. It throws if no error images
        // are registered or if imageIndex is at or past their count.
        BookPager pager = mPager;
        if (pager == null || pageIndex < 0) {
            return;
        }
        Image[] errorImages = mErrorImages;
        if (errorImages == null) {
            throw new IllegalArgumentException("ErrorImages=null");
        }
        if (imageIndex >= errorImages.length) {
            throw new IllegalArgumentException("ErrorImages.length=" + errorImages.length + ", imageIndex=" + imageIndex);
        }
        pager.setErrorImage(pageIndex, errorImages[imageIndex]);
        requestRenderIfNeeded();
    }

    /**
     * 現在表示中のページのエラー画像を解除する
     *
     * @see #clearErrorImage(int)
     */
    public void clearErrorImage() {
        // Without content getCurrentPageIndexes() returns null, and nothing is cleared.
        List<Integer> pageIndexes = getCurrentPageIndexes();
        if (pageIndexes == null) {
            return;
        }
        for (Integer pageIndex : pageIndexes) {
            clearErrorImage(pageIndex);
        }
    }

    /**
     * 指定ページのエラー画像を解除する
     *
     * @param pageIndex ページインデックス
     */
    public void clearErrorImage(int pageIndex) {
        BookPager pager = mPager;
        if (pager == null || pageIndex < 0) {
            return;
        }
        // Setting a null image removes the error display for that page.
        pager.setErrorImage(pageIndex, null);
        requestRenderIfNeeded();
    }

    /**
     * エラー画像として使用する画像群を設定する
     *
     * @param images エラー画像、利用しない場合は null
     * @see #setErrorImage(int pageIndex, int index)
     * @see #setErrorImage(int index)
     * @throws IllegalArgumentException {@code images} が空の場合
     */
    public void setErrorImages(@Nullable Bitmap[] images) throws IllegalArgumentException {
        // Textures of the old image set are queued for deletion first. A null array removes the
        // set, while an empty array throws.
        deleteTextures(mErrorImages);

        if (images == null) {
            mErrorImages = null;
            requestRenderIfNeeded();
        } else {
            if (images.length == 0) {
                throw new IllegalArgumentException("length of bitmaps is 0");
            }

            Image[] errorImages = new Image[images.length];
            for (int i = 0; i < images.length; i++) {
                errorImages[i] = new Image(images[i]);
            }

            mErrorImages = errorImages;
            loadTextures(null, errorImages);
        }
        // Error images on the currently visible pages are removed after any change. Pages not on
        // screen are not affected here.
        clearErrorImage();
    }

    /**
     * 指定したエラー画像のインデックスを返す
     *
     * @param image エラーに使用した Image
     * @return image と同一のエラー画像のインデックス、ない場合は-1
     * @see #setErrorImages(Bitmap[])
     */
    int findErrorImageIndex(@Nullable Image image) {
        // Compares references, so only the exact Image objects made by setErrorImages match.
        // Returns -1 for null, when no images are set, or when there is no match.
        Image[] errorImages = mErrorImages;
        if (image == null || errorImages == null) {
            return -1;
        }
        for (int i = 0; i < errorImages.length; i++) {
            if (image == errorImages[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * ページのgap幅を設定する
     * 0以上の値を設定できる。0を設定した場合、gapは無くなる。
     *
     * @param length ページ間の距離
     * @throws IllegalArgumentException {@code length} に0未満を設定した場合
     */
    public void setPageGap(int length) {
        // Negative values throw. A reset happens only when the value changes.
        if (length < 0) {
            throw new IllegalArgumentException("page gap = " + length);
        }

        if (length != mPageGap) {
            mPageGap = length;
            BookPager pager = mPager;
            if (pager != null) {
                pager.reset(true);
            }
        }
    }

    /**
     * ページのgap幅を返す
     */
    public int getPageGap() {
        return mPageGap;
    }

    /**
     * ガーターのScaleを設定する
     * 0を設定した場合、ガーターは表示されない。
     *
     * @param scale ガーターのスケール
     */
    public void setGutterScale(float scale) throws IllegalArgumentException {
        // A scale of exactly 0 removes the gutter; any other value builds a new Gutter.
        if (scale == 0.0f) {
            mGutter = null;
        } else {
            mGutter = new Gutter(getContext(), scale);
        }
        requestRenderIfNeeded();
    }

    /**
     * ガーターのScaleを取得する
     * 設定されていなければ0を返す
     */
    public float getGutterScale() {
        Gutter gutter = mGutter;
        return gutter != null ? gutter.getScale() : 0;
    }

    /**
     * 影の大きさを示すピクセル長を設定する
     * 0を設定した場合、影は表示されない。
     *
     * @param length 影を表示するピクセル長
     */
    public void setShadowSize(int length) throws IllegalArgumentException {
        // Old shadow textures are queued for deletion. A length of 0 removes the shadow; any other
        // value builds a new one and queues its upload.
        deleteTextures(mShadow);

        if (length == 0) {
            mShadow = null;
            requestRenderIfNeeded();
        } else {
            mShadow = new Shadow(length);
            loadTextures(null, mShadow);
        }
    }

    /**
     * 影の大きさを返す
     * 設定されていなければ0を返す
     */
    public int getShadowSize() {
        Shadow shadow = mShadow;
        return shadow != null ? shadow.getSize() : 0;
    }

    /**
     * ビューの背景色を設定する
     *
     * @param color ビューの背景色
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Does not call View's implementation. The colour is only stored as the GL clear colour
        // and takes effect on the next frame.
        mBackgroundColor = color;
        requestRenderIfNeeded();
    }

    /**
     * ビューに設定されたコンテンツを持たない領域の背景色を取得
     *
     * @return コンテンツを持たない領域の背景色
     */
    @ColorInt
    public int getPageLayoutAreaBackgroundColor() {
        return mPageLayoutAreaBackgroundColor;
    }

    /**
     * {@link BookView} にてコンテンツを持たない領域の背景色を設定する
     *
     * @param color ビューの背景色
     */
    public void setPageLayoutAreaBackgroundColor(@ColorInt int color) {
        mPageLayoutAreaBackgroundColor = color;
        requestRenderIfNeeded();
    }

    /**
     * {@link jp.welvimex.android.chogazo.core.BookView.PageDrawingStyle} の値を取得する
     *
     * @return {@link jp.welvimex.android.chogazo.core.BookView.PageDrawingStyle} の値
     */
    @NonNull
    public PageDrawingStyle getPageDrawingStyle() {
        return mPageDrawingStyle;
    }

    /**
     * {@link jp.welvimex.android.chogazo.core.BookView.PageDrawingStyle} の値を指定する
     *
     * @param pageDrawingStyle ページの描画方式
     */
    public void setPageDrawingStyle(@NonNull PageDrawingStyle pageDrawingStyle) {
        // Only takes effect before the pager is initialized, where onDrawFrame chooses the clear
        // colour based on it.
        mPageDrawingStyle = pageDrawingStyle;
        requestRenderIfNeeded();
    }

    /**
     * Hotspot のリンク領域をハイライトする際の色を設定する
     *
     * @param color ハイライトの色
     */
    public void setLinkRectColor(@ColorInt int color) {
        mLinkHighlightManager.setColor(color);
    }

    /**
     * Hotspot のリンク領域をハイライトする際の色を返す
     *
     * @return ハイライトの色
     */
    @ColorInt
    public int getLinkRectColor() {
        return mLinkHighlightManager.getColor();
    }

    /**
     * ビューに設定されたページスクロール時のアニメーションを取得する
     *
     * @return ページスクロール時のアニメーション
     */
    @NonNull
    public PageTransitionAnimation getPageTransitionAnimation() {
        return mPageTransitionAnimation;
    }

    /**
     * ページスクロール時のアニメーションを設定する
     *
     * @param animation 設定するアニメーションの指定値
     */
    public void setPageTransitionAnimation(@NonNull PageTransitionAnimation animation) {
        // A null check for callers that ignore the annotation. A real change resets the pager,
        // because paged and continuous modes lay out differently.
        if (animation == null) {
            throw new IllegalArgumentException("animation is null");
        }

        if (animation == mPageTransitionAnimation) {
            return;
        }

        mPageTransitionAnimation = animation;
        BookPager pager = mPager;
        if (pager != null) {
            pager.reset(true);
        }
    }

    /**
     * ビューに設定されたページめくりジェスチャーを取得する
     *
     * @return ページめくりジェスチャーの指定
     */
    @NonNull
    public PageChangingGesture getPageChangingGesture() {
        return mPageChangingGesture;
    }

    /**
     * ページめくりジェスチャーのタイプを設定する
     *
     * @param gesture {@link jp.welvimex.android.chogazo.core.BookView.PageChangingGesture} の値
     */
    public void setPageChangingGesture(@NonNull PageChangingGesture gesture) {
        mPageChangingGesture = gesture;
    }

    /**
     * スクロール方向のロックを取得する
     *
     * @return スクロール方向ロックが有効であれば true
     */
    public boolean getLockScrollDirection() {
        return mLockScrollDirection;
    }

    /**
     * スクロール方向をロックする
     * 有効な場合、最初に検出された縦・横のスクロール方向以外の移動を無視する
     *
     * @param lock スクロール方向ロックの有効/無効
     */
    public void setLockScrollDirection(boolean lock) {
        mLockScrollDirection = lock;
    }

    /**
     * 最大ズーム倍率を取得する
     *
     * @return 最大ズーム倍率
     */
    public float getMaxScale() {
        return mMaxScale;
    }

    /**
     * 最大ズーム倍率を設定する
     *
     * @param scale ズーム倍率
     */
    public void setMaxScale(@FloatRange float scale) {
        // Values below 1 throw, because zoom levels are clamped to the range 1 to mMaxScale.
        if (scale < 1.0f) {
            throw new IllegalArgumentException("scale=" + scale);
        }

        mMaxScale = scale;
    }

    /**
     * ページめくりの判定移動量割合を取得する
     *
     * @return ページめくり判定割合
     */
    @FloatRange
    public float getPageTransitionThreshold() {
        return mSpringBackManager.getThreshold();
    }

    /**
     * ページめくりの判定移動量割合を設定する
     *
     * @param threshold ページめくり判定割合 (0～1)
     */
    public void setPageTransitionThreshold(@FloatRange float threshold) {
        mSpringBackManager.setThreshold(threshold);
    }

    /**
     * ページ移動アニメーションの時間を取得する (ミリ秒)
     *
     * @return アニメーション時間 (デフォルトは250ミリ秒)
     */
    public int getSlideAnimationDuration() {
        return mSlideAnimationDuration;
    }

    /**
     * ページ移動アニメーションの時間を設定する (ミリ秒)
     *
     * @param duration アニメーション時間
     */
    public void setSlideAnimationDuration(@IntRange int duration) {
        // Negative durations throw. The new value applies to animations started later.
        if (duration < 0) {
            throw new IllegalArgumentException("duration=" + duration);
        }
        mSlideAnimationDuration = duration;
    }

    /**
     * 倍率を維持する設定かを取得する
     *
     * @return 倍率を維持する場合は true
     */
    public boolean isKeepScale() {
        return mKeepScale;
    }

    /**
     * 倍率を維持するかを設定する
     *
     * @param enabled 倍率を維持する場合は true
     */
    public void setKeepScale(boolean enabled) {
        if (enabled != mKeepScale) {
            mKeepScale = enabled;
            BookPager pager = mPager;
            if (pager != null) {
                pager.reset(true);
            }
        }
    }

    /**
     * 連続スクロール時に前方のシートを保持する範囲を設定する
     *
     * @param length 範囲幅 (0～)
     */
    public void setContinuousScrollPrevSheetCacheExtent(int length) {
        // Negative values throw. The value is passed to the pager only in initPager.
        if (length < 0) {
            throw new IllegalArgumentException("extent=" + length);
        }
        mContinuousScrollPrevSheetCacheExtent = length;
    }

    /**
     * 連続スクロール時に前方のシートを保持する範囲を返す
     */
    public int getContinuousScrollPrevSheetCacheExtent() {
        return mContinuousScrollPrevSheetCacheExtent;
    }

    /**
     * 連続スクロール時に後方のシートを保持する範囲を設定する
     *
     * @param length 範囲幅 (0～)
     */
    public void setContinuousScrollNextSheetCacheExtent(int length) {
        if (length < 0) {
            throw new IllegalArgumentException("extent=" + length);
        }
        mContinuousScrollNextSheetCacheExtent = length;
    }

    /**
     * 連続スクロール時に後方のシートを保持する範囲を返す
     */
    public int getContinuousScrollNextSheetCacheExtent() {
        return mContinuousScrollNextSheetCacheExtent;
    }

    /**
     * ページ移動時に通知されるリスナーを設定する
     * @param l ページ移動時のリスナー
     */
    public void setOnPageChangedListener(@Nullable OnPageChangedListener l) {
        mOnPageChangedListener = l;
    }

    /**
     * コンテンツの読み込み段階の通知リスナーを設定する
     *
     * @param l 読み込み段階の通知リスナー
     */
    public void setViewerStageChangeListener(@Nullable ViewerStageChangeListener l) {
        mViewerStageChangeListener = l;
    }

    public void setTapEventListener(@Nullable TapEventListener l) {
        mTapEventListener = l;
    }

    /**
     * 表示位置を指定量だけ移動する
     */
    void scroll(float distanceX, float distanceY) {
        // Does nothing until the pager has initialized its position. The distances follow
        // GestureDetector's sign, the previous point minus the current one.
        BookPager pager = mPager;
        if (!isPagerInitialized(pager)) {
            return;
        }
        pager.scroll(distanceX, distanceY);
        pager.commit();
        requestRender();
    }

    /**
     * フリックアニメーションを開始する
     *
     * @param velocityX X方向速度
     * @param velocityY Y方向速度
     */
    void fling(float velocityX, float velocityY) {
        // Continuous mode flings the pager position over its full min/max range. Paged mode flings
        // the content offset of the zoomed sheet between its minimum and 0. Either way
        // computeScroll picks up the motion after the invalidate.
        BookPager pager = mPager;
        if (!isPagerInitialized(pager)) {
            return;
        }

        if (isContinuousScrolling()) {
            mScrollingTargetIsContent = false;
            mScroller.fling((int) pager.getPositionX(),
                    (int) pager.getPositionY(),
                    (int) velocityX,
                    (int) velocityY,
                    (int) pager.getMinPositionX(),
                    (int) pager.getMaxPositionX(),
                    (int) pager.getMinPositionY(),
                    (int) pager.getMaxPositionY());
        } else {
            mScrollingTargetIsContent = true;
            mScroller.fling((int) pager.getContentOffsetX(),
                    (int) pager.getContentOffsetY(),
                    (int) velocityX,
                    (int) velocityY,
                    (int) pager.getMinContentOffsetX(), 0,
                    (int) pager.getMinContentOffsetY(), 0);
        }
        postInvalidateOnAnimation();
    }

    /**
     * The lists must match in size and, position by position, in page index and drawing rectangle,
     * so the same pages in a different order count as different.
     */
    private static boolean equalsDrawingArea(@NonNull List<PageStatus> o1, @NonNull List<PageStatus> o2) {
        if (o1.size() != o2.size()) {
            return false;
        }
        for (int i = 0, size = o1.size(); i < size; i++) {
            PageStatus p1 = o1.get(i);
            PageStatus p2 = o2.get(i);
            if (p1.getPageIndex() != p2.getPageIndex() || !p1.getDrawingArea().equals(p2.getDrawingArea())) {
                return false;
            }
        }
        return true;
    }

    /**
     * True if any status in the list has the same page index and drawing rectangle as the one
     * checked.
     */
    private static boolean containsDrawingArea(@NonNull List<PageStatus> list, @NonNull PageStatus check) {
        for (PageStatus p : list) {
            if (p.getPageIndex() == check.getPageIndex() && p.getDrawingArea().equals(check.getDrawingArea())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Most actions check this, so nothing moves before the pager has set up its position.
     */
    private static boolean isPagerInitialized(@Nullable BookPager pager) {
        return pager != null && pager.isPositionInitialized();
    }

    /**
     * アニメーション中でなければ再描画を要求する
     */
    void requestRenderIfNeeded() {
        // While an animation runs, computeScroll already requests a frame on each step.
        if (isAnimating()) {
            return;
        }
        requestRender();
    }

    /**
     * 指定シートへのスクロールを開始する
     *
     * @param sheetIndex 移動先シートのインデックス
     * @param duration 移動にかかる時間（ミリ秒単位）
     * @return スクロールを開始した場合は true
     */
    boolean startScroll(int sheetIndex, int duration) {
        // Converts a sheet index to the pager's sheet position and animates the position (not the
        // content offset) there. Returns false only when the pager is not ready.
        BookPager pager = mPager;
        if (!isPagerInitialized(pager)) {
            return false;
        }
        startScroll(
                (int) pager.getPositionX(),
                (int) pager.getPositionY(),
                (int) pager.getSheetPositionX(sheetIndex),
                (int) pager.getSheetPositionY(sheetIndex),
                duration,
                false
        );
        return true;
    }

    /**
     * スクロールを開始する
     *
     * @param startX 開始位置のX座標
     * @param startY 開始位置のY座標
     * @param targetX 移動先のX座標
     * @param targetY 移動先のY座標
     * @param duration アニメーション時間（ミリ秒単位）
     * @param manipulateContent コンテントを動かすアニメーションの場合はtrue
     */
    void startScroll(int startX, int startY, int targetX, int targetY, int duration, boolean manipulateContent) {
        // The flag must be set before the scroller starts, because computeScroll reads it on each
        // step.
        mScrollingTargetIsContent = manipulateContent;
        mScroller.startScroll(startX, startY, targetX - startX, targetY - startY, duration);
        postInvalidateOnAnimation();
    }

    /**
     * ズームを開始する
     *
     * 空白ページ表示中はズームできない
     *
     * @param focusX ズームの中心のX座標
     * @param focusY ズームの中心のY座標
     * @param scale ズーム倍率
     * @param isAnimation ズームアニメーションの有無
     */
    public void zoom(float focusX, float focusY, float scale, boolean isAnimation) {
        zoom(focusX, focusY, scale, isAnimation, false);
    }

    /**
     * Values are clamped to the range 1 to mMaxScale before the animation starts. For example,
     * with max 5, a request for 7 becomes 5 and 0.5 becomes 1. Blank sheets block zooming except
     * for the reset to 1 made by the completion notifier.
     */
    private void zoom(float focusX, float focusY, float scale, boolean isAnimation, boolean resetOnBlank) {
        BookPager pager = mPager;
        // 空白ページ表示中は、等倍に戻す場合を除いてズームしない
        if (!resetOnBlank && (pager != null && pager.isBlankSheet(getCurrentPageIndex()))) {
            return;
        }

        if (scale < 1f) {
            scale = 1f;
        } else if (scale > mMaxScale) {
            scale = mMaxScale;
        }
        mZoomAnimation.start(focusX, focusY, scale, isAnimation);
    }

    /**
     * スクロールアニメーションを中止する
     */
    void abortAnimation() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
    }

    /**
     * ZoomAnimationを中止する
     */
    void abortScaleAnimation() {
        mZoomAnimation.abortAnimation();
    }

    /**
     * Returns true without calling View's implementation, so no click listener is triggered from
     * here.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean performClick() {
        return true;
    }

    /**
     * Touching down stops any running scroll so the finger takes over. On release the spring-back
     * starts first; a fling found on the same event then restarts the shared scroller and replaces
     * that motion.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        CgvLog.v("%s", event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                abortAnimation();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mSpringBackManager.springBack();
                break;
        }
        mLinkHighlightManager.onTouchEvent(event);
        mScaleGesture.onTouchEvent(event);
        // In paged mode, drags and flings are not detected while a pinch is in progress.
        // Continuous mode always passes events to the gesture detector.
        if (isContinuousScrolling() || !mScaleGesture.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // The completion notifier comes last so it can see any animation already started by this
        // event.
        mPageManipulationCompleteNotifier.onTouchEvent(event);
        // Always consumes the event so that the rest of the gesture keeps arriving.
        return true;
    }

    @Override
    public void onPause() {
        deleteTextures(mLoadIndicator, mShadow);
        deleteTextures(mErrorImages);
        stopPager();
        mGlHandler.post(new GlPauseRunnable());
        super.onPause();
    }

    @Override
    public void onResume() {
        BookPager pager = mPager;
        if (pager != null) {
            pager.start();
        }
        super.onResume();
    }

    /**
     * {@link BookView} を終了する
     */
    public void destroy() {
        // Shuts down the thumbnail loader, then stops and destroys the pager. The GL side is not
        // touched here.
        mLoadExecutor.destroy();
        destroyPager();
    }

    /**
     * スクロール・フリック・タップ操作を処理する GestureListener
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Null when the touch started while zoomed: the direction is then fixed by the first
         * scroll or fling. FREE at normal scale, so the direction lock has no effect then.
         */
        private TouchScrollDirection mTouchScrollDirection;

        @Override
        public boolean onDown(@NonNull MotionEvent event) {
            mTouchScrollDirection = isZooming() ? null : TouchScrollDirection.FREE;
            return super.onDown(event);
        }

        /**
         * One axis must move more than twice as far as the other. For example, (30, 10) gives
         * HORIZONTAL, (10, 30) gives VERTICAL, and (15, 10) gives FREE.
         */
        @NonNull
        private TouchScrollDirection getTouchScrollDirection(float distanceX, float distanceY) {
            float absX = Math.abs(distanceX);
            float absY = Math.abs(distanceY);
            if (absX > absY * 2) {
                return TouchScrollDirection.HORIZONTAL;
            } else if (absY > absX * 2) {
                return TouchScrollDirection.VERTICAL;
            } else {
                return TouchScrollDirection.FREE;
            }
        }

        @Override
        public boolean onScroll(@Nullable MotionEvent motionEvent, @NonNull MotionEvent motionEvent1, float distanceX, float distanceY) {
            if (mTouchScrollDirection == null) {
                mTouchScrollDirection = getTouchScrollDirection(distanceX, distanceY);
            }
            if (mLockScrollDirection) {
                if (mTouchScrollDirection == TouchScrollDirection.HORIZONTAL) {
                    distanceY = 0f;
                } else if (mTouchScrollDirection == TouchScrollDirection.VERTICAL) {
                    distanceX = 0f;
                }
            }

            BookPager pager = mPager;
            if (isPagerInitialized(pager) && !mZoomAnimation.isAnimating()) {
                if (isContinuousScrolling()) {
                    scroll(distanceX, distanceY);
                } else if (pager.contentScrollable(-distanceX, -distanceY)) {
                    pager.setContentOffset(
                            (float) pager.getContentOffsetX() - distanceX,
                            (float) pager.getContentOffsetY() - distanceY);
                    pager.commitCurrentSheet(false);
                    requestRender();
                } else if (isSwipePageChangingGestureEnabled() && !isPageTransitionAnimationNone()) {
                    float offset = pager.getScrollOffset();
                    float diff = isVerticalScroll() ? distanceY : distanceX;
                    if ((offset > 0 && offset - diff < 0)
                            || (offset < 0 && offset - diff > 0)) {
                        if (isVerticalScroll()) {
                            distanceY = offset;
                        } else {
                            distanceX = offset;
                        }
                    }
                    scroll(distanceX, distanceY);
                }
                // Checked after every handled drag, including ones where nothing moved; the
                // notifier filters out unchanged areas.
                mOnDrawingAreaChangedNotifier.onDrawingAreaChanged();
            }
            return true;
        }

        @Override
        public boolean onFling(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
            if (mTouchScrollDirection == null) {
                mTouchScrollDirection = getTouchScrollDirection(velocityX, velocityY);
            }
            if (mLockScrollDirection) {
                if (mTouchScrollDirection == TouchScrollDirection.HORIZONTAL) {
                    velocityY = 0f;
                } else if (mTouchScrollDirection == TouchScrollDirection.VERTICAL) {
                    velocityX = 0f;
                }
            }

            BookPager pager = mPager;
            if (!isPagerInitialized(pager) || mZoomAnimation.isAnimating()) {
                return true;
            }

            // Continuous mode: a fling along the reading axis that pushes further past an edge
            // already reached is reported as going beyond the first or last page, instead of
            // starting a fling.
            if (isContinuousScrolling()) {
                boolean moveToBeforeFirstPage = false;
                boolean moveToAfterLastPage = false;

                if (isViewProgressionAxisScroll(velocityX, velocityY)) {
                    if (isVerticalScroll()) {
                        moveToBeforeFirstPage = velocityY > 0 && isBeginOfScrollPosition();
                        moveToAfterLastPage = velocityY < 0 && isEndOfScrollPosition();
                    } else if (pager.isRtl()) {
                        moveToBeforeFirstPage = velocityX < 0 && isBeginOfScrollPosition();
                        moveToAfterLastPage = velocityX > 0 && isEndOfScrollPosition();
                    } else {
                        moveToBeforeFirstPage = velocityX > 0 && isBeginOfScrollPosition();
                        moveToAfterLastPage = velocityX < 0 && isEndOfScrollPosition();
                    }
                }

                if (moveToBeforeFirstPage) {
                    onMoveToBeforeFirstPage(true);
                } else if (moveToAfterLastPage) {
                    onMoveToAfterLastPage(true);
                } else {
                    fling(velocityX, velocityY);
                }
            } else if (pager.contentScrollable(velocityX, velocityY)) {
                fling(velocityX, velocityY);
            } else {
                if (!isFlickPageChangingGestureEnabled()) {
                    return true;
                }

                if (!isViewProgressionAxisScroll(velocityX, velocityY)) {
                    return true;
                }

                // 進行方向の速度が最大フリック速度の 10% 未満の場合はページめくりと判定しない
                if ((!isVerticalScroll() && (Math.abs(velocityX) / (float) mMaxFlingVelocity < 0.1))
                        || (isVerticalScroll() && (Math.abs(velocityY) / (float) mMaxFlingVelocity < 0.1))) {
                    return true;
                }

                float tx = pager.getScrollOffsetX();
                float ty = pager.getScrollOffsetY();

                // At rest, the velocity sign picks the neighbour: a rightward flick goes to the
                // previous sheet in left-to-right content and to the next in right-to-left, and a
                // downward flick goes to the previous sheet vertically. When the sheet is already
                // displaced, it turns only if the velocity points the same way as the offset.
                // Otherwise the index stays and the sheet snaps back.
                int index = pager.getCurrentSheetIndex();
                if (tx == 0 && ty == 0) {
                    index += isVerticalScroll() ? (velocityY > 0 ? -1 : 1) : pager.isRtl() ? (velocityX > 0 ? 1 : -1) : (velocityX > 0 ? -1 : 1);
                } else if (tx > 0 && velocityX > 0 || ty > 0 && velocityY > 0) {
                    if (isVerticalScroll() || !pager.isRtl()) {
                        index--;
                    } else {
                        index++;
                    }
                } else if (tx < 0 && velocityX < 0 || ty < 0 && velocityY < 0) {
                    if (isVerticalScroll() || !pager.isRtl()) {
                        index++;
                    } else {
                        index--;
                    }
                }

                // An out-of-range index is reported as a gesture past the edge instead of starting
                // a scroll.
                if (index >= pager.getSheetCount()) {
                    onMoveToAfterLastPage(true);
                } else if (index < 0) {
                    onMoveToBeforeFirstPage(true);
                } else {
                    startScroll(index, isPageTransitionAnimationNone() ? 0 : mSlideAnimationDuration);
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(@NonNull MotionEvent event) {
            TapEventListener listener = mTapEventListener;
            if (listener != null) {
                listener.onSingleTapConfirmed(event);
            }
            return true;
        }

        @Override
        public void onLongPress(@NonNull MotionEvent event) {
            TapEventListener listener = mTapEventListener;
            if (listener != null) {
                listener.onLongPress(event);
            }
        }

        /**
         * ダブルタップをリスナーに通知する
         *
         * @param event MotionEvent (ダウン時)
         * @return 常に true
         */
        @Override
        public boolean onDoubleTap(@NonNull MotionEvent event) {
            TapEventListener listener = mTapEventListener;
            if (listener != null) {
                listener.onDoubleTap(event);
            }
            return true;
        }
    }

    /**
     * ピンチ操作を処理する ScaleGestureListener
     */
    private class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        /**
         * The content offset relative to the pinch focus at the start, used as the anchor for each
         * scale step in paged mode; it is not set in continuous mode.
         */
        private final PointF mBeginFocusContentOffset = new PointF();
        /**
         * The pager scale when the pinch began in paged mode. onScale divides by it to get the
         * overall scale factor.
         */
        private float mBeginScale;

        /**
         * Returning false refuses the pinch, so no onScale or onScaleEnd follows. The pinch is
         * refused before layout is ready, on a blank sheet, during a zoom animation, and in paged
         * mode while the sheet is dragged more than 30 pixels.
         */
        @Override
        public boolean onScaleBegin(@NonNull ScaleGestureDetector detector) {
            BookPager pager = mPager;
            if (!BookView.isPagerInitialized(pager)
                    || !pager.isPseudoLayoutFinished()
                    || pager.isBlankSheet(getCurrentPageIndex())
                    || mZoomAnimation.isAnimating()) {
                return false;
            }

            if (!isContinuousScrolling()) {
                // ページ移動中はピンチを開始しない
                float offset = pager.getScrollOffset();
                if (offset > 30 || offset < -30) {
                    return false;
                }

                // Scrolls by the remaining sheet offset, the same convention onScroll uses for
                // clamping, so the pinch starts from a sheet at rest.
                scroll(offset, offset);
                mBeginScale = pager.getScale();
                mBeginFocusContentOffset.set(pager.getContentOffsetX() - detector.getFocusX(), pager.getContentOffsetY() - detector.getFocusY());
            }

            PinchGestureListener listener = mPinchGestureListener;
            if (listener != null) {
                listener.onPinchBegin(getZoomScale());
            }
            return true;
        }

        @Override
        public boolean onScale(@NonNull ScaleGestureDetector detector) {
            BookPager pager = mPager;
            if (!BookView.isPagerInitialized(pager)
                    || !pager.isPseudoLayoutFinished()
                    || mZoomAnimation.isAnimating()) {
                return true;
            }
            // The detector's step factor is applied to the current scale. Steps that push further
            // past a limit already reached are skipped, so no redraw or callback happens at the
            // limit.
            float scale = pager.getScale() * detector.getScaleFactor();
            if ((scale > mMaxScale && pager.getScale() == mMaxScale)
                    || (scale < 1.0f && pager.getScale() == 1.0f)) {
                return true;
            }

            scale = getValidScale(scale);
            // Scale, offset and commit are changed under the BookPager.DRAW_ROCK lock, so code
            // that holds the same lock sees them change together.
            synchronized (BookPager.DRAW_ROCK) {
                if (isContinuousScrolling()) {
                    // Continuous mode works out the pinch focus in content coordinates, adjusted
                    // for the gaps between pages. Scrolling by x - x * affine keeps that point
                    // still: x = -500 with the scale doubled scrolls by 500.
                    float x = (float) pager.getPositionX() - detector.getFocusX();
                    float y = (float) pager.getPositionY() - detector.getFocusY();

                    float pageGapSumSize = pager.calculatePageGapSumSize(x, y);
                    if (isVerticalScroll()) {
                        y = y + pageGapSumSize;
                    } else {
                        x = x - pageGapSumSize + mSurface.width;
                    }

                    float affine = scale / pager.getScale();
                    pager.setScale(scale);
                    pager.scroll(x - x * affine, y - affine * y);
                    pager.commit(true);
                } else {
                    // Paged mode scales relative to where the pinch began: offset = focus +
                    // startOffset * (scale / beginScale). With a focus of 300 and a start offset
                    // of -200 from it, doubling the scale gives 300 - 400 = -100.
                    float affine = scale / mBeginScale;
                    pager.setScale(scale);
                    pager.setContentOffset(
                            detector.getFocusX() + mBeginFocusContentOffset.x * affine,
                            detector.getFocusY() + mBeginFocusContentOffset.y * affine);
                    pager.commitCurrentSheet(true);
                }
                pager.onZoomed();
            }
            requestRender();
            mOnDrawingAreaChangedNotifier.onDrawingAreaChanged();

            PinchGestureListener listener = mPinchGestureListener;
            if (listener != null) {
                listener.onPinch(getZoomScale());
            }
            return true;
        }

        /**
         * Clamps to the range 1 to mMaxScale; mMaxScale is checked first.
         */
        private float getValidScale(float scale) {
            if (scale > mMaxScale) {
                scale = mMaxScale;
            }

            if (scale < 1f) {
                scale = 1f;
            }
            return scale;
        }

        @Override
        public void onScaleEnd(@NonNull ScaleGestureDetector detector) {
            mPageManipulationCompleteNotifier.onZoomComplete();
            PinchGestureListener listener = mPinchGestureListener;
            if (listener != null) {
                listener.onPinchEnd(getZoomScale());
            }
        }
    }

    /**
     * Returns 1.0 before the pager is initialized, so callers always get a usable scale.
     */
    public float getZoomScale() {
        BookPager pager = mPager;
        return isPagerInitialized(pager) ? pager.getScale() : 1.0f;
    }

    /**
     * Hotspot のリンク選択時の領域ハイライト描画処理を行う。
     */
    private class LinkHighlightManager {
        /**
         * Draws an outline around a link while it is pressed. The highlight is set on touch down
         * and cleared on release, when the finger leaves the link, or when its page moves.
         */
        private final float mDensity;
        /**
         * The default outline colour is a semi-transparent orange.
         */
        private int mColor = Color.argb(128, 255, 153, 0);
        private LinkHighlightData mHighlightData;

        LinkHighlightManager(@NonNull Context context) {
            mDensity = context.getResources().getDisplayMetrics().density;
        }

        void setColor(@ColorInt int color) {
            mColor = color;
        }

        @ColorInt
        int getColor() {
            return mColor;
        }

        /**
         * On touch down, the link's bounding box in page units is mapped to view coordinates. For
         * a drawing area whose left edge is at 100, a box starting at 50 with width 40, and scale
         * 2, the highlight spans 200 to 280.
         */
        void onTouchEvent(@NonNull MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    BookPager pager = mPager;
                    if (pager == null) {
                        return;
                    }
                    ClickableMap.HitTestResult hit = pager.hitTest(x, y);
                    if (hit == null) {
                        return;
                    }
                    PageStatus page = pager.getPageStatusAt(x, y);
                    if (page == null) {
                        return;
                    }

                    float scale = page.getScale();
                    RectF drawingArea = page.getDrawingArea();

                    RectF bbox = hit.getBoundingBox();
                    float linkLeft = drawingArea.left + bbox.left * scale;
                    float linkTop = drawingArea.top + bbox.top * scale;
                    float linkRight = linkLeft + bbox.width() * scale;
                    float linkBottom = linkTop + bbox.height() * scale;

                    mHighlightData = new LinkHighlightData(page, new RectF(linkLeft, linkTop, linkRight, linkBottom));
                    requestRenderIfNeeded();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    LinkHighlightData highlightData = mHighlightData;
                    // Moving within the link keeps the highlight; leaving it clears it.
                    if (highlightData == null || highlightData.mLinkRect.contains(x, y)) {
                        return;
                    }
                    clear();
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    clear();
                    break;
                default:
                    break;
            }
        }

        /**
         * Runs on the GL thread after the pages are drawn. The stroke grows with screen density
         * and zoom: density 3 at zoom 2 gives 12 pixels. A transparent colour turns drawing off.
         */
        void draw(@NonNull GL10 gl10) {
            LinkHighlightData highlightData = mHighlightData;
            if (highlightData == null || mSurface == null || mColor == Color.TRANSPARENT) {
                return;
            }
            GlPaint paint = new GlPaint();
            paint.setColor(mColor);
            paint.setStrokeWidth(mDensity * 2.0f * getZoomScale());
            paint.setStyle(GlPaint.Style.STROKE);
            Gl.drawRect(gl10, mSurface, highlightData.mLinkRect, paint);
        }

        /**
         * Requests a redraw so that the outline disappears.
         */
        void clear() {
            mHighlightData = null;
            requestRenderIfNeeded();
        }

        /**
         * The highlight is kept only while a visible page has the same index and the exact same
         * drawing rectangle as when it was pressed.
         */
        void onDrawingAreaChanged(@NonNull List<PageStatus> newDrawingStatuses) {
            LinkHighlightData highlightData = mHighlightData;
            if (highlightData == null) {
                return;
            }

            if (!containsDrawingArea(newDrawingStatuses, highlightData.mPageStatus)) {
                clear();
            }
        }
    }

    public void setPinchGestureListener(@Nullable PinchGestureListener l) {
        mPinchGestureListener = l;
    }

    /**
     * 指定されたページのロケーションを取得する
     *
     * @param pageIndex ページインデックス
     * @return 指定されたページのロケーション
     */
    @Nullable
    public String getLocation(int pageIndex) {
        BookPager pager = mPager;
        return pager == null ? null : pager.getLocation(pageIndex);
    }

    @NonNull
    GlHandler getGlHandler() {
        return mGlHandler;
    }

    @Nullable
    public BlankPageData[] getBlankPageData() {
        return mBlankPageData;
    }

    public void setBlankPageData(@Nullable BlankPageData[] blankPageData) {
        mBlankPageData = blankPageData;
    }

    /**
     * 表示中のコンテンツを返す
     */
    @Nullable
    public Book getBook() {
        BookPager pager = mPager;
        return pager != null ? pager.getBook() : null;
    }

    @Nullable
    BookPager getPager() {
        return mPager;
    }

    /**
     * CFIからページインデックスを取得する
     * @param cfi CFI
     */
    public int getPageIndexFromCfi(@NonNull String cfi) {
        if (cfi == null) {
            throw new IllegalArgumentException("cfi is null");
        }

        BookPager pager = mPager;
        return pager == null ? -1: pager.findPageIndexFromCfi(cfi);
    }

    /**
     * ロケーションからページインデックスを取得する
     * @param location ロケーション
     */
    public int getPageIndexFromLocation(@NonNull String location) {
        if (location == null) {
            throw new IllegalArgumentException("location is null");
        }

        BookPager pager = mPager;
        return pager == null ? -1: pager.findPageIndexFromLocation(location);
    }

    public void setOnDrawListener(@Nullable OnDrawListener l) {
        mOnDrawListener = l;
    }

    public void setOnDrawingAreaChangedListener(@Nullable OnDrawingAreaChangedListener l) {
        mOnDrawingAreaChangedListener = l;
        mOnDrawingAreaChangedNotifier.clear();
    }

    public void setPageManipulationCompleteListener(@Nullable PageManipulationCompleteListener l) {
        mPageManipulationCompleteListener = l;
        mPageManipulationCompleteNotifier.clear();
    }

    @Nullable
    Shadow getShadow() {
        return mShadow;
    }

    @Nullable
    Gutter getGutter() {
        return mGutter;
    }

    @Nullable
    LoadIndicator getLoadIndicator() {
        return mLoadIndicator;
    }

    @NonNull
    LoadExecutor getLoadExecutor() {
        return mLoadExecutor;
    }

    /**
     * The callback gets null before this method returns when there is no content, when the page is
     * a blank sheet, or when it has no key. Otherwise the bitmap is loaded on the load executor,
     * and the result goes through the main-looper handler.
     */
    public void requestPageThumbnail(int pageIndex,
                                     int width,
                                     int height,
                                     boolean cap,
                                     @NonNull LoadExecutor.ResultCallback<Bitmap> callback) {
        BookPager pager = mPager;
        if (pager == null || pager.isBlankSheet(pageIndex)) {
            callback.accept(null);
            return;
        }
        String key = pager.getKey(pageIndex);
        if (key == null) {
            callback.accept(null);
            return;
        }
        mLoadExecutor.execute(new ImageRequest(mHandler, callback, pager.getBook().getLoader(), key, width, height, cap));
    }

    @NonNull
    OnDrawingAreaChangedNotifier getOnDrawingAreaChangedNotifier() {
        return mOnDrawingAreaChangedNotifier;
    }

    @NonNull
    PageManipulationCompleteNotifier getPageManipulationCompleteNotifier() {
        return mPageManipulationCompleteNotifier;
    }

    public void setOnAccessScrollListener(@Nullable OnAccessScrollListener l) {
        mOnAccessScrollListener = l;
    }

    /**
     * ページ初期化・表示ページ変更のタイミングでリスナーを呼び出す
     */
    private class OnAccessScrollNotifier {
        /**
         * Access-scroll data waiting for its page, keyed by location. A second initialization for
         * the same location replaces the earlier entry.
         */
        private final HashMap<String, AccessScrollData> mPendingData = new HashMap<>();

        void clearPendingData() {
            mPendingData.clear();
        }

        void notify(@NonNull AccessScrollData data) {
            OnAccessScrollListener listener = mOnAccessScrollListener;
            if (listener == null) {
                return;
            }
            listener.onPageShown(data.mLocation, data.mScaleType == ScaleType.FIT_WIDTH, data.mScaleType == ScaleType.FIT_HEIGHT);
        }

        /**
         * Removing the entry means each pending notification is delivered at most once.
         */
        void onLocationChanged(@NonNull String location) {
            AccessScrollData data = mPendingData.remove(location);
            if (data != null) {
                notify(data);
            }
        }

        /**
         * If the initialized page is the current one, the listener is told at once. Otherwise the
         * data waits until onPageChanged reports that location. Without a pager, the data is
         * dropped.
         */
        void onPageInitialized(@NonNull String location, @NonNull ScaleType scaleType) {
            BookPager pager = mPager;
            if (pager == null) {
                return;
            }
            AccessScrollData data = new AccessScrollData(location, scaleType);
            if (location.equals(pager.getLocation(getCurrentPageIndex()))) {
                notify(data);
            } else {
                // 表示中のページに該当しない場合、ページ遷移を待つ
                mPendingData.put(location, data);
            }
        }
    }
}
