/*
 * Shows, positions and removes overlay views that highlight the links of the currently displayed
 * pages inside a FrameLayout. Each link is tracked by a container keyed by a "pageIndex:linkIndex"
 * ID in a concurrent map, and the map and views are changed only inside runnables posted to a
 * Handler. A public update call, fed with the displayed page states and an animation flag, either
 * posts a refresh or hides the visible views; touch-down and reset also hide them. The refresh
 * drops containers whose page is gone, re-fits surviving views to the page scale, and creates
 * views for links at least 10% visible that were not shown before.
 */
package com.talbeza.bookreader;

import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.welvimex.android.chogazo.core.BookView;

/**
 * リンクハイライトの表示を管理するクラスです。
 */
class LinkHighlightManager {

    /**
     * Forwards to the external provider, which may be null or swapped at any time, so the rest of
     * the class can call it without null checks; with no provider, no view is created and
     * animation calls do nothing.
     */
    private class LinkAreaHighlightViewProviderImpl implements LinkAreaHighlightViewProvider {
        @Nullable
        @Override
        public View createLinkAreaHighlightView(@NonNull LinkHighlightArea linkHighlightArea) {
            return mLinkHighlightViewProvider == null
                    ? null
                    : mLinkHighlightViewProvider.createLinkAreaHighlightView(linkHighlightArea);
        }

        @Override
        public void startAnimation(@NonNull View[] linkHighlightViews) {
            if (mLinkHighlightViewProvider != null) {
                mLinkHighlightViewProvider.startAnimation(linkHighlightViews);
            }
        }

        @Override
        public void stopAnimation(@NonNull View[] linkHighlightViews) {
            if (mLinkHighlightViewProvider != null) {
                mLinkHighlightViewProvider.stopAnimation(linkHighlightViews);
            }
        }
    }


    @NonNull private final FrameLayout mViewContainer;
    @SuppressWarnings("FieldCanBeLocal")
    @NonNull private final LinkAreaHighlightViewProvider mInternalLinkHighlightViewProvider;
    @Nullable private LinkAreaHighlightViewProvider mLinkHighlightViewProvider;
    /**
     * Keyed by link ID; a container stays here after its view is hidden, so its shown flag keeps
     * that link from appearing again until its page leaves the display or reset clears the map.
     */
    @NonNull private final ConcurrentHashMap<String,
            LinkHighlightAreaContainer> mLinkHighlightAreaContainerHashMap;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this manager, so every
     * posted map or view change runs on that thread, in posting order.
     */
    @NonNull private final Handler mHandler;
    /**
     * Set on touch-down and cleared on up or cancel; while set, updates post no refresh.
     */
    @NonNull private final AtomicBoolean mIsTouching;
    @NonNull private final AtomicBoolean mIsAnimating;

    LinkHighlightManager(@NonNull FrameLayout viewContainer) {
        mViewContainer = viewContainer;
        mInternalLinkHighlightViewProvider = new LinkAreaHighlightViewProviderImpl();
        mLinkHighlightAreaContainerHashMap = new ConcurrentHashMap<>();
        mHandler = new Handler();
        mIsTouching = new AtomicBoolean(false);
        mIsAnimating = new AtomicBoolean(false);
    }

    /**
     * 指定の引数からリンクIDを生成して返す。
     * @param pageIndex ページインデックス
     * @param linkAreaIndex リンクハイライトのインデックス
     * @return 指定の引数から生成されたリンクID
     */
    @NonNull
    private static String createLinkHighlightAreaId(int pageIndex, int linkAreaIndex) {
        // For example, page 3 and link 2 give "3:2"; the parse methods below split the ID at the
        // first colon.
        return pageIndex + ":" + linkAreaIndex;
    }

    /**
     * 指定の {@link LinkHighlightAreaContainer} が現在表示されている
     * {@link BookView.PageStatus} のどのページに属しているかを調べる。
     * @param linkHighlightAreaContainer LinkHighlightAreaContainer
     * @param pageStatuses 現在表示されているページの {@link BookView.PageStatus} のリスト
     * (2ページ以上表示の場合は複数、単ページの場合は1つしか含まれていない)
     * @return 属している場合は、属している {@link BookView.PageStatus} を、どの {@link BookView.PageStatus}
     * にも属していない場合は null を返す
     */
    @Nullable
    private static BookView.PageStatus extractBelongingPageStatus(
            @NonNull LinkHighlightAreaContainer linkHighlightAreaContainer,
            @NonNull List<BookView.PageStatus> pageStatuses) {
        // Matching is by page index only, so a container belongs to whichever displayed page
        // currently has that index.
        int pageIndex = parsePageIndex(linkHighlightAreaContainer.getLinkId());
        for (BookView.PageStatus pageStatus : pageStatuses) {
            if (pageIndex == pageStatus.getPageIndex()) {
                return pageStatus;
            }
        }

        return null;
    }

    /**
     * 指定の各 {@link View} の終了アニメーションを行い、コンテナから削除します。
     * @param views {@link View} の配列 (空であってはならない)
     */
    private void hideLinkHighlightView(@NonNull View[] views) {
        // Callers build the array only when their list is non-empty, so this is never reached from
        // this class.
        if (views.length == 0) {
            throw new RuntimeException();
        }
        // Animations are stopped before the views leave the container, while they are still
        // attached.
        mInternalLinkHighlightViewProvider.stopAnimation(views);
        for (View view : views) {
            mViewContainer.removeView(view);
        }
    }

    /**
     * 現在表示されている {@link LinkHighlightAreaContainer} の {@link View}をすべて非表示にします。
     */
    private void hideVisibleLinkHighlightView() {
        // Runs later on the handler thread, after any runnable posted earlier, such as a pending
        // refresh.
        mHandler.post(() -> {
            List<View> views = null;
            for (LinkHighlightAreaContainer container
                    : mLinkHighlightAreaContainerHashMap.values()) {
                View linkHighlightView = container.getLinkHighlightView();
                if (linkHighlightView == null) {
                    continue;
                }
                if (views == null) {
                    views = new ArrayList<>();
                }
                views.add(linkHighlightView);
                // The container is kept with its shown flag set, so a link hidden by a touch is
                // not shown again while its page stays displayed.
                container.setLinkHighlightView(null);
            }
            if (views != null && !views.isEmpty()) {
                hideLinkHighlightView(views.toArray(new View[0]));
            }
        });
    }

    /**
     * 与えられたリンクIDを解析してリンクハイライトのインデックスを計算し、返す。
     * @param linkHighlightAreaId {@link LinkHighlightArea} のリンクID
     * @return 指定のリンクIDから計算したリンクハイライトのインデックス
     */
    private static int parseLinkHighlightIndex(@NonNull String linkHighlightAreaId) {
        // For "3:2" this reads the text after the colon and returns 2; the result indexes the
        // page's list of link bounding boxes.
        return Integer.parseInt(
                linkHighlightAreaId.substring(linkHighlightAreaId.indexOf(":") + 1));
    }

    /**
     * 与えられたリンクIDからページインデックスを返す。
     * @param linkHighlightAreaId {@link LinkHighlightArea} のリンクID
     * @return 指定のリンクIDから計算したページインデックス
     */
    private static int parsePageIndex(@NonNull String linkHighlightAreaId) {
        return Integer.parseInt(
                linkHighlightAreaId.substring(0, linkHighlightAreaId.indexOf(":")));
    }

    /**
     * リンクハイライトが表示されるべきかどうかを返す。
     * {@code true} を返す条件: {@code RectF} の領域の10%以上がページ内に表示されている場合に {@code true} を返す。
     * {@code false} を返す条件: {@code linkHighlightAreaContainer} が既に一度でも表示されている。
     * 上記以外の場合は{@code false}を返す。
     * @param pageStatus {@link BookView.PageStatus}
     * @param linkHighlightAreaContainer {@link LinkHighlightAreaContainer}
     * @param linkBoundingBox リンクハイライトを表す {@link RectF}
     * @return リンクハイライトが表示されるべきなら {@code true}
     */
    private static boolean shouldShow(@NonNull BookView.PageStatus pageStatus,
            @Nullable LinkHighlightAreaContainer linkHighlightAreaContainer,
            @NonNull RectF linkBoundingBox) {
        // A container with no view but the flag set was hidden earlier and is not shown again.
        if (linkHighlightAreaContainer != null && linkHighlightAreaContainer.isAlreadyShown()) {
            return false;
        }
        // The displayed area is given in percent of the page size; for a 1000-wide page with left
        // 0 and right 50, the visible span is 0 to 500 in page units, the same units as the
        // bounding box.
        RectF pageArea = new RectF(
                pageStatus.getSize().width * pageStatus.getDisplayedArea().left / 100.0f,
                pageStatus.getSize().height * pageStatus.getDisplayedArea().top / 100.0f,
                pageStatus.getSize().width * pageStatus.getDisplayedArea().right / 100.0f,
                pageStatus.getSize().height * pageStatus.getDisplayedArea().bottom / 100.0f);

        if (pageArea.contains(linkBoundingBox)) {
            return true;
        }
        // RectF.intersect shrinks pageArea to the overlap when the rectangles meet, so
        // pageAreaArea below is the visible part of the link, not the whole visible page.
        if (!pageArea.intersect(linkBoundingBox)) {
            return false;
        }
        float boundingBoxArea = linkBoundingBox.width() * linkBoundingBox.height();
        float pageAreaArea = pageArea.width() * pageArea.height();
        // For a 100×20 box (area 2000), an overlap of 200 or more passes; 100×1 (area 100) fails.
        return boundingBoxArea * 0.1f <= pageAreaArea;
    }

    @Nullable
    LinkAreaHighlightViewProvider getLinkAreaHighlightViewProvider() {
        return mLinkHighlightViewProvider;
    }

    void onTouchEvent(@NonNull MotionEvent event) {
        // Other actions, such as moves, leave the state unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsTouching.set(true);
                hideVisibleLinkHighlightView();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsTouching.set(false);
                break;
        }
    }
    
    /**
     * リンクハイライトの設定をリセットする
     */
    void reset() {
        hideVisibleLinkHighlightView();
        // Posted after the hide runnable, so the views are removed from the container before the
        // containers holding them are dropped.
        mHandler.post(mLinkHighlightAreaContainerHashMap::clear);
    }

    void setLinkAreaHighlightViewProvider(@Nullable LinkAreaHighlightViewProvider linkHighlightViewProvider) {
        mLinkHighlightViewProvider = linkHighlightViewProvider;
    }

    void updateLinkHighlightView(@NonNull List<BookView.PageStatus> displayingPageStatuses, boolean isAnimating) {
        // getAndSet stores the new state and yields the old one, so the flag is true only on the
        // first call after the state flips.
        boolean isAnimationStateChanged = isAnimating != mIsAnimating.getAndSet(isAnimating);

        // 画面のタッチ時とアニメーション中はリンクハイライトの表示を行わない
        if (!mIsTouching.get() && !isAnimating) {
            // Called repeatedly while animating with no state change, nothing is done here, as the
            // views were hidden when the animation began.
            mHandler.post(() -> updateLinkHighlightView(displayingPageStatuses));
        } else if (isAnimating && isAnimationStateChanged) {
            // アニメーション開始時はすぐに各リンクハイライトを非表示にする
            hideVisibleLinkHighlightView();
        }
    }

    /**
     * リンクハイライトの {@link View} の位置と大きさをページの状態に合わせて更新する。
     * レイアウトがまだ終わっていない場合は、レイアウト後に更新する。
     * @param linkHighlightView {@link View}
     * @param linkHighlightAreaRect {@link RectF}
     * @param pageStatus {@link BookView.PageStatus}
     */
    private static void updateLinkHighlightView(@NonNull View linkHighlightView,
            @NonNull RectF linkHighlightAreaRect, @NonNull BookView.PageStatus pageStatus) {

        int actualWidth = linkHighlightView.getWidth();
        int actualHeight = linkHighlightView.getHeight();
        // A width of zero means the view has not been laid out yet, so its scale cannot be
        // computed.
        if (actualWidth != 0) {
            // With the pivot at the top-left, scaling leaves that corner in place, so the
            // translation below alone decides where the view starts.
            linkHighlightView.setPivotX(0.0f);
            linkHighlightView.setPivotY(0.0f);
            // The view is stretched from its laid-out size to the link size on screen; a 50-wide
            // box at scale 2 on a 200-wide view gives a scale of 0.5, drawing it 100 wide.
            linkHighlightView.setScaleX(linkHighlightAreaRect.width()
                    * pageStatus.getScale() / actualWidth);
            linkHighlightView.setScaleY(linkHighlightAreaRect.height()
                    * pageStatus.getScale() / actualHeight);
            // The position is the page's drawing origin plus the box offset in screen units,
            // truncated to whole pixels.
            linkHighlightView.setTranslationX((int) (pageStatus.getDrawingArea().left
                    + linkHighlightAreaRect.left * pageStatus.getScale()));
            linkHighlightView.setTranslationY((int) (pageStatus.getDrawingArea().top
                    + linkHighlightAreaRect.top * pageStatus.getScale()));
        } else {
            // View のレイアウトがまだ終わっていないとき
            linkHighlightView.setVisibility(View.INVISIBLE);
            // The view stays invisible until this first layout pass, so it never shows at the
            // wrong size.
            linkHighlightView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first so it runs once; if the width is
                            // still zero, the nested call registers a new one.
                            linkHighlightView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            updateLinkHighlightView(linkHighlightView, linkHighlightAreaRect, pageStatus);
                            linkHighlightView.setVisibility(View.VISIBLE);
                        }
                    }
            );
        }
    }

    /**
     * リンクハイライトの表示を更新する。
     * @param displayingPageStatuses 現在表示中のページの {@link BookView.PageStatus} のリスト
     */
    private void updateLinkHighlightView(@NonNull List<BookView.PageStatus> displayingPageStatuses) {
        // 前のページにあるクリッカブル領域を削除
        List<View> linkHighlightViews = null;
        // ConcurrentHashMap iteration tolerates the removals made inside this loop.
        for (LinkHighlightAreaContainer linkHighlightAreaContainer
                : mLinkHighlightAreaContainerHashMap.values()) {
            BookView.PageStatus pageStatus = extractBelongingPageStatus(
                    linkHighlightAreaContainer, displayingPageStatuses);
            View linkHighlightView = linkHighlightAreaContainer.getLinkHighlightView();
            if (pageStatus == null) {
                if (linkHighlightView != null) {
                    if (linkHighlightViews == null) {
                        linkHighlightViews = new ArrayList<>();
                    }
                    linkHighlightViews.add(linkHighlightView);
                }
                // Removing the container lets the link be shown anew when its page is displayed
                // again.
                mLinkHighlightAreaContainerHashMap.remove(linkHighlightAreaContainer.getLinkId());
                continue;
            }
            // A container without a view was hidden by a touch or animation and stays hidden.
            if (linkHighlightView == null) {
                // 現在表示されているドキュメントにおけるビューがnullの場合は未表示の状態のため、
                // 何もしない
                continue;
            }
            int index = parseLinkHighlightIndex(linkHighlightAreaContainer.getLinkId());
            // Surviving views follow the page's current scale and drawing area, which may have
            // changed since they were shown.
            RectF linkHighlightRect = pageStatus.getLinkBoundingBoxes().get(index);
            // The view follows the page's current scale and drawing area, which may have changed
            // since the view was shown.
            updateLinkHighlightView(linkHighlightView, linkHighlightRect, pageStatus);
        }

        if (linkHighlightViews != null && !linkHighlightViews.isEmpty()) {
            hideLinkHighlightView(linkHighlightViews.toArray(new View[0]));
        }

        // 新しくリンクをセット
        List<View> newLinkHighlightViews = null;
        // Every link box of every displayed page is checked; links already shown are rejected by
        // shouldShow.
        for (BookView.PageStatus pageStatus : displayingPageStatuses) {
            List<RectF> linkHighlightAreas = pageStatus.getLinkBoundingBoxes();
            for (int i = 0; i < linkHighlightAreas.size(); i++) {
                String linkHighlightId = createLinkHighlightAreaId(pageStatus.getPageIndex(), i);
                LinkHighlightAreaContainer existingLinkHighlightAreaContainer =
                        mLinkHighlightAreaContainerHashMap.get(linkHighlightId);

                RectF linkHighlightRect = linkHighlightAreas.get(i);

                if (!shouldShow(pageStatus, existingLinkHighlightAreaContainer,
                        linkHighlightRect)) {
                    // リンクハイライトの表示が必要でないなら何もしない
                    continue;
                }

                // The area's size is the box size on screen; a 50×10 box at scale 2 gives 100×20.
                LinkHighlightAreaContainer linkHighlightAreaContainer =
                        existingLinkHighlightAreaContainer != null
                                ? existingLinkHighlightAreaContainer
                                : new LinkHighlightAreaContainer(
                                new LinkHighlightArea(linkHighlightId,
                                        (int) (linkHighlightRect.width()
                                                * pageStatus.getScale()),
                                        (int) (linkHighlightRect.height()
                                                * pageStatus.getScale()))
                        );

                // リンクを新しく表示
                final View linkHighlightView = mInternalLinkHighlightViewProvider
                        .createLinkAreaHighlightView(
                                linkHighlightAreaContainer.getLinkHighlightArea());
                // A null view, as when no provider is set, leaves the map unchanged, so the link
                // is tried again on the next refresh.
                if (linkHighlightView == null) {
                    continue;
                }
                if (newLinkHighlightViews == null) {
                    newLinkHighlightViews = new ArrayList<>();
                }
                linkHighlightAreaContainer.setLinkHighlightView(linkHighlightView);
                linkHighlightAreaContainer.setAlreadyShown(true);
                newLinkHighlightViews.add(linkHighlightView);
                // The view is attached before it is positioned, so the layout listener set up for
                // an unlaid-out view can fire.
                mViewContainer.addView(linkHighlightView);
                mLinkHighlightAreaContainerHashMap.put(
                        linkHighlightAreaContainer.getLinkId(), linkHighlightAreaContainer);
                updateLinkHighlightView(linkHighlightView, linkHighlightRect, pageStatus);
            }
        }
        if (newLinkHighlightViews != null && !newLinkHighlightViews.isEmpty()) {
            // All views added by this refresh start their animation in one call.
            mInternalLinkHighlightViewProvider.startAnimation(newLinkHighlightViews.toArray(new View[0]));
        }
    }
}
