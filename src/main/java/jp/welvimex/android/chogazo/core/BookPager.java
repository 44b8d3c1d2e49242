/*
 * Runs a paged or continuously scrolling book viewer by keeping nine Sheet objects in a ring
 * around the current sheet (slot 4) and moving one scroll position across them. The page list is
 * the book's items plus inserted blank pages, and in spread mode two pages can share one sheet
 * index. Scrolls and jumps go through setPosition, which clamps the position, rotates the ring
 * when the current sheet changes and refills the slots through resetSheet and setItem; onDraw on
 * the GL thread then draws each sheet. UI-side updates and the draw pass synchronise on DRAW_ROCK.
 * Positions are usable only once a surface size is known, the stage has left LAYOUT and, for
 * continuous scrolling, the SheetSizeStore is ready; that store's prepared callback triggers
 * reset(true).
 */
package jp.welvimex.android.chogazo.core;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

import jp.welvimex.android.chogazo.core.error.LoadError;
import jp.welvimex.android.chogazo.core.util.CgvLog;
import jp.welvimex.android.chogazo.core.util.Gl;
import jp.welvimex.android.chogazo.core.util.GlPaint;
import jp.welvimex.android.chogazo.core.util.RamenKey;
import jp.welvimex.android.chogazo.core.util.StringUtils;
import jp.welvimex.android.ramen.GlHandler;
import jp.welvimex.android.ramen.Size;
import jp.welvimex.android.ramen.SizeF;
import jp.welvimex.android.ramen.TileLoader;
import jp.welvimex.android.ramen.TileLoaderParams;
import jp.welvimex.android.ramen.TileSize;
import jp.welvimex.android.ramen.TiledLayer;

/**
 * Callers bracket the tile loader's active period with start() and stop() and release the size
 * store with destroy(); reset() must run after onSurfaceChanged before positions and sheet
 * contents mean anything.
 */
class BookPager {

    /**
     * Shared by every instance because it is static. onDraw holds it only to snapshot each sheet's
     * draw context, while position, scale, content-offset and layout changes hold it for the whole
     * update, so a frame never sees a half-applied move. Java monitors are reentrant, so nested
     * use such as resetPosition calling setScale does not deadlock.
     */
    static final Object DRAW_ROCK = new Object();

    @NonNull
    private final BookView mBookView;

    @NonNull
    private final Book mBook;

    /**
     * Supplies per-sheet and per-page sizes and their sums. In continuous scrolling every position
     * depends on it, so isPositionInitialized stays false until it reports ready, and its prepared
     * callback then re-runs reset(true).
     */
    private final SheetSizeStore mSheetSizeStore;

    /**
     * Copy-on-write, so drawHighlight can iterate on the GL thread while the list changes
     * elsewhere without a ConcurrentModificationException.
     */
    @NonNull
    private final List<BookView.Highlight> mHighlights;

    /**
     * Null when the view supplied no blank pages; otherwise a private copy whose entries are all
     * non-null, which createSheetItems and addBlankSheetItems rely on when they read fields.
     */
    private final BlankPageData[] mBlankPageData;
    /**
     * Indexed by page index and including the inserted blank items; relayout replaces it as a
     * whole.
     */
    @NonNull
    private List<SheetItem> mSheetItems;

    /**
     * 読み開始の見開きインデックスのオフセット
     *
     * ID: 0 -> SheetItem.spreadPageIndex: 2 とすると、差分の2がオフセットとなる。
     */
    private int mReadingBeginSpreadPageIndex;
    /**
     * Read from the book in relayout. It flips the horizontal order of sheet positions, the sign
     * of the ring rotation and which cache extent applies on each side.
     */
    private boolean mIsRtl;
    /**
     * Guards start() and stop() so the tile loader is started or stopped only once per transition.
     */
    private boolean mIsStarted;

    private final TileLoader mLoader;

    /**
     * Slot 4 always holds the current sheet, slots 0–3 are the leading slots and 5–8 the trailing
     * ones. When the current sheet changes, rotate() moves the Sheet objects between slots, so
     * neighbours that are already loaded are reused.
     */
    @NonNull
    private final Sheet mSheets[];

    /**
     * Null until the first onSurfaceChanged. Most geometry below dereferences it, and
     * isPositionInitialized is false while it is null.
     */
    private Size mSurface;
    /**
     * Scroll position of the whole book. getMaxPositionY is 0 and getSheetPositionY falls as the
     * index rises, so vertical positions become more negative as reading advances.
     */
    private float mPositionX;
    private float mPositionY;

    /**
     * Distance in pixels beyond the surface's leading and trailing edges within which
     * shouldLoadItem still loads sheets outside slots 3–5 during continuous scrolling.
     */
    private int mContinuousScrollPrevSheetCacheExtent;
    private int mContinuousScrollNextSheetCacheExtent;

    /**
     * Starts null, so the first setViewerStage always notifies. LAYOUT means positions cannot be
     * computed yet; reset sets ARRANGING while it rebuilds and READY when it finishes.
     */
    private BookView.ViewerStage mCurrentViewerStage;

    /**
     * setStartupPageIndex may change this silently. applyPageIndex compares it with
     * mNotifiedPageIndex, which is -1 before any notification, to decide whether onPageChanged
     * should fire.
     */
    private int mCurrentPageIndex;
    /**
     * 通知済のPageIndex
     */
    private int mNotifiedPageIndex = -1;

    /**
     * Sheet index of the page that was notified before the latest notification. isRightEdgeFocused
     * and isBottomEdgeFocused compare it with the current sheet to detect a step back of exactly
     * one sheet.
     */
    private int mPreviousSheetIndex;

    /**
     * Order matters here. The blank-page copy must exist before relayout() because
     * createSheetItems reads it, and mSheetSizeStore must exist before relayout() hands it the
     * items. relayout() reads the first item, so an empty item list throws.
     */
    BookPager(@NonNull BookView bookView, @NonNull Book book) {
        mBookView = bookView;
        mBook = book;
        mSheetSizeStore = new SheetSizeStore(mBook.getLoader(), mBookView.getLoadExecutor());
        // Once the store has measured the sizes, continuous positions can be computed, so a full
        // reset with the single-page flag rebuilds both the position and the sheets.
        mSheetSizeStore.setOnPreparedListener(() -> {
            CgvLog.i();
            reset(true);
        });
        mSheetSizeStore.setOnProgressListener((progress, max) -> {
            CgvLog.d("progress=%d, max=%d", progress, max);
        });
        mHighlights = new CopyOnWriteArrayList<>();

        // mCurrentViewerStage is still null at this point, so this call always reports LAYOUT to
        // the view.
        setViewerStage(BookView.ViewerStage.LAYOUT);

        BlankPageData[] blankPageData = mBookView.getBlankPageData();
        // An empty array is treated like null, so later code only has to test for null.
        if (blankPageData == null || blankPageData.length == 0) {
            mBlankPageData = null;
        } else {
            mBlankPageData = Arrays.copyOf(blankPageData, blankPageData.length);
            for (BlankPageData data : mBlankPageData) {
                // A null entry is rejected up front because every loop over this array
                // dereferences its fields.
                if (data == null) {
                    throw new IllegalArgumentException();
                }
            }
        }

        relayout();

        mPreviousSheetIndex = 0;

        // TileLoaderを初期化する
        final GlHandler glHandler = mBookView.getGlHandler();
        final SheetTilingListener loadListener = new SheetTilingListener();
        // One loader is shared by all nine sheets and is started and stopped by start() and
        // stop(). Its load listener comes from the book's loader.
        mLoader = new TileLoader(
                mBook.getLoader().getTileLoadListener(),
                new TileLoaderParams.Builder()
                        .setSizeDispatcherThreadPoolSize(2)
                        .setBaseTileDispatcherThreadPoolSize(2)
                        .setNormalTileDispatcherThreadPoolSize(3)
                        .build()
        );

        TileSize tileSize = mBook.getLoader().getTileSize();
        TileSize baseTileSize = mBook.getLoader().getBaseTileSize();
        // Every Sheet needs a base tile size, so construction fails without one.
        if (baseTileSize == null) {
            throw new IllegalArgumentException("BaseTileSize of this BitmapLoader is null");
        }
        // Nine sheets give the current one four neighbours on each side. All of them share the
        // same GL handler, loader, tiling listener and tile sizes.
        mSheets = new Sheet[9];
        for (int i = 0; i < mSheets.length; i++) {
            mSheets[i] = new Sheet(glHandler, mLoader, loadListener, tileSize, baseTileSize);
        }
    }

    /**
     * Appends one blank item for each BlankPageData whose afterPage equals pageIndex, an index
     * into the book's own item list. The blanks are numbered after spreadPageIndex, and the method
     * returns how many it added. Example: pageIndex 3, two entries with afterPage 3 and
     * spreadPageIndex 5 give blanks at 6 and 7 and return 2. It is only called when mBlankPageData
     * is non-null.
     */
    private int addBlankSheetItems(@NonNull List<SheetItem> l, int pageIndex, int spreadPageIndex) {
        int counter = 0;
        for (BlankPageData data : mBlankPageData) {
            if (pageIndex == data.afterPage) {
                counter++;
                l.add(new BlankSheetItem(data.id, spreadPageIndex + counter));
            }
        }
        return counter;
    }

    /**
     * Clamps into the range 0 to getPageCount() - 1. With 10 pages, -3 becomes 0 and 12 becomes 9.
     */
    private int adjustPageIndex(int pageIndex) {
        if (pageIndex < 0) {
            return 0;
        }
        if (pageIndex >= getPageCount()) {
            return getPageCount() - 1;
        }
        return pageIndex;
    }

    /**
     * Always stores the new page. It returns true, telling the caller to fire onPageChanged, only
     * when positions are initialised and the page differs from the last notified one. Before
     * overwriting the notified page it saves that page's sheet as mPreviousSheetIndex, or the new
     * page's sheet on the first notification. Example: in non-spread mode, going from notified 6
     * to 4 leaves mPreviousSheetIndex at 6.
     */
    private boolean applyPageIndex(int pageIndex) {
        mCurrentPageIndex = pageIndex;

        if (!isPositionInitialized()) {
            return false;
        }
        if (mNotifiedPageIndex != pageIndex) {
            mPreviousSheetIndex = (mNotifiedPageIndex != -1) ?
                    getSheetIndex(mNotifiedPageIndex) : getSheetIndex(pageIndex);
            mNotifiedPageIndex = pageIndex;
            return true;
        }
        return false;
    }

    private float calculateSheetSumHeight() {
        return calculateSheetSumHeight(getSheetCount() - 1, false);
    }

    /**
     * Takes the store's unscaled size sum through sheet index end and multiplies it by the current
     * sheet's scale. Page gaps are not included, so callers add them separately.
     */
    private float calculateSheetSumHeight(int end, boolean isSinglePageSingleSheetItemActive) {
        return mSheetSizeStore.calculateSumHeight(
                end, mBookView.isSpreadMode(), mBookView.getScaleType(), isSinglePageSingleSheetItemActive
        ) * getScale();
    }

    private float calculateSheetSumWidth() {
        return calculateSheetSumWidth(getSheetCount() - 1, false);
    }

    /**
     * Same as the height sum but for widths; the flag is passed through to the store unchanged.
     */
    private float calculateSheetSumWidth(int end, boolean isSinglePageSingleSheetItemActive) {
        return mSheetSizeStore.calculateSumWidth(
                end, mBookView.isSpreadMode(), mBookView.getScaleType(), isSinglePageSingleSheetItemActive
        ) * getScale();
    }

    /**
     * ブランクページを挿入したSheetItemのリストを作成する。
     */
    @NonNull
    private List<SheetItem> createSheetItems() {
        // Without blank pages the book's list is returned unchanged, so it keeps its own
        // spreadPageIndex values, which getSpreadPageIndex later offsets.
        List<SheetItem> sheetItems = mBook.createSheetItems();
        if (mBlankPageData == null) {
            return sheetItems;
        }

        // Otherwise every index is renumbered from 0: leading blanks first, then each book item,
        // then trailing blanks. The counter advances by one per spread plus the blanks inserted
        // after it.
        List<SheetItem> l = new ArrayList<>(sheetItems.size() + mBlankPageData.length);

        int spreadPageIndex = 0;
        // 冒頭追加するBlankPageData
        for (BlankPageData data : mBlankPageData) {
            if (data.isBeginPage()) {
                l.add(new BlankSheetItem(data.id, spreadPageIndex++));
            }
        }

        int listSize = sheetItems.size();
        for (int i = 0; i < listSize; i++) {
            SheetItem item = sheetItems.get(i);
            l.add(item.copy(spreadPageIndex));

            // pageIndexに後続するブランクページを追加する
            int counter = addBlankSheetItems(l, i, spreadPageIndex);

            // The next item joins the same spread only when no blank follows the current one and
            // both had the same original spreadPageIndex. Example: A and B share spread 0, C is
            // spread 1, and one blank follows B. A and B get 0, the blank gets 1 and C becomes 2.
            // If the blank followed A instead, B would start its own spread at 2 and C would get
            // 3.
            if (counter == 0 && (i + 1 < listSize)) {
                SheetItem nextItem = sheetItems.get(i + 1);
                if (item.spreadPageIndex == nextItem.spreadPageIndex) {
                    i++;
                    l.add(nextItem.copy(spreadPageIndex));
                    counter = addBlankSheetItems(l, i, spreadPageIndex);
                }
            }
            spreadPageIndex += counter + 1;
        }

        // 末尾追加するBlankPageData
        for (BlankPageData data : mBlankPageData) {
            // Trailing blanks continue the same numbering after the last spread.
            if (data.isEndPage()) {
                l.add(new BlankSheetItem(data.id, spreadPageIndex++));
            }
        }

        return l;
    }

    /**
     * Draws every highlight of the page in inner slot index, skipping a page that shows an error
     * image or has no scale or size yet. The rect is in page coordinates: it is multiplied by the
     * page scale, clipped on its right and bottom to the scaled page, then shifted by the sheet's
     * locked position for that slot. Example: scale 2, left 100 and width 300 on a page 700 wide
     * after scaling gives x 200 and w 600, clipped to 500.
     */
    private void drawHighlight(@NonNull GL10 gl, @NonNull Sheet sheet, int index) {
        int pageIndex = sheet.getPageIndex(index);
        if (pageIndex == -1) {
            return;
        }

        // ハイライト描画
        for (BookView.Highlight h : mHighlights) {
            if (pageIndex != h.getPageIndex()) {
                continue;
            }
            if (sheet.getActiveErrorImage(pageIndex) != null) {
                continue;
            }
            float scale = sheet.getPageScale(pageIndex, true);
            float right = sheet.getScaledWidth(pageIndex, true);
            float bottom = sheet.getScaledHeight(pageIndex, true);
            if (scale == 0 || right == 0 || bottom == 0) {
                continue;
            }

            final RectF rect = h.getRect();
            float x = rect.left * scale;
            float y = rect.top * scale;
            float w = rect.width() * scale;
            float h2 = rect.height() * scale;
            if (x + w > right) {
                w = right - x;
            }
            if (y + h2 > bottom) {
                h2 = bottom - y;
            }
            x += sheet.getLockedX(index);
            y += sheet.getLockedY(index);

            final GlPaint paint = new GlPaint();
            paint.setColor(h.getColor());
            Gl.drawRect(gl, mSurface, x, y, w, h2, paint);
        }
    }

    @NonNull
    private Sheet getCurrentSheet() {
        return mSheets[4];
    }

    /**
     * The result is never smaller than the surface at the sheet's scale, so the minimum content
     * offset is how far the zoomed view overhangs the surface. Example: surface height 1000, scale
     * 1.5 and scaled sheet height 1200 give a content height of 1500.
     */
    float getContentHeight(@NonNull Sheet sheet) {
        return Math.max(mSurface.height * sheet.getScale(), sheet.getScaledHeight());
    }

    float getContentWidth(@NonNull Sheet sheet) {
        return Math.max(mSurface.width * sheet.getScale(), sheet.getScaledWidth());
    }

    /**
     * Counts only the gaps between sheets: a gap of 10 with 5 sheets gives 40.
     */
    private int getPageGapSumSize() {
        return mBookView.getPageGap() * (getSheetCount() - 1);
    }

    /**
     * Maps a position to the first page of the sheet under it. Later sheets sit at smaller X in
     * left-to-right books, larger X in right-to-left books and smaller Y vertically. So in spread
     * mode, when the sheet changes and the position moves toward later sheets (or Y decreases),
     * the first page is kept. Otherwise the spread's second page is returned when the next page
     * shares the sheet.
     */
    private int getPageIndex(float x, float y) {
        int pageIndex = getPageIndexFromSheetIndex(getSheetIndex(x, y));
        if (mBookView.isSpreadMode() && isSheetChange(pageIndex)) {
            float dx = mPositionX - x;
            float dy = mPositionY - y;
            if (isRtl() && dx < 0 || !isRtl() && dx > 0 || dy > 0) {
                // 右左(左右)にスクロールもしくは↑にスクロール
                return pageIndex;
            }
            SheetItem i = getSheetItem(pageIndex);
            SheetItem next = getSheetItem(pageIndex + 1);
            if (i != null && next != null) {
                // 次のページが同じ見開きにある場合は次のページを返す
                pageIndex = (i.spreadPageIndex != next.spreadPageIndex) ?
                        pageIndex : pageIndex + 1;
            }
        }
        return pageIndex;
    }

    /**
     * In spread mode every sheet holds at least one page, so the page index is at least the sheet
     * index. The search starts at page = sheetIndex and jumps ahead by the remaining sheet
     * difference. Example: wanted sheet 3, page 3 is on sheet 2, so jump 1; page 4 is on sheet 3
     * and is returned. An item already past the wanted sheet means the list is out of order;
     * running off the end means the sheet does not exist.
     */
    private int getPageIndexFromSheetIndex(int sheetIndex) {
        if (!mBookView.isSpreadMode()) {
            return sheetIndex;
        }
        int size = getPageCount();
        for (int i = sheetIndex; i < size;) {
            SheetItem item = getSheetItem(i);
            if (item == null || sheetIndex < getSpreadPageIndex(item)) {
                throw new IllegalStateException("Incorrect order of SheetItems");
            }
            if (sheetIndex == getSpreadPageIndex(item)) {
                return i;
            }
            i += sheetIndex - getSpreadPageIndex(item);
        }
        throw new IllegalArgumentException("sheetIndex=" + sheetIndex);
    }

    /**
     * Returns null for a page index outside the list and for a page whose surface, content size or
     * drawing area is not known yet, which happens for pages the sheet has not laid out.
     */
    @Nullable
    private BookView.PageStatus getPageStatus(@NonNull Sheet sheet, int index) {
        SheetItem sheetItem = getSheetItem(index);
        if (sheetItem == null) {
            return null;
        }
        // 表示されているPageがloaderにloadされていない場合があるので、mLoaderでは参照しない
        final Size surface = mSurface;
        final Size contentSize = sheet.getContentSize(index);
        final RectF drawingArea = sheet.getDrawingArea(index);
        if (surface == null || contentSize == null || drawingArea == null) {
            return null;
        }
        // Maps the sheet's currently active error image for this page to its index in the view's
        // error image list.
        int errorIndex = mBookView.findErrorImageIndex(sheet.getActiveErrorImage(index));
        ClickableMap map = sheetItem.item.getClickableMap();
        List<RectF> boundingBoxes = (map != null) ? map.getBoundingBoxes() : new ArrayList<>();
        return new BookView.PageStatus(sheetItem.item.getKey(), index, errorIndex,
                surface, contentSize, drawingArea, boundingBoxes,
                sheetItem.isBlankSheet()
        );
    }

    @NonNull
    private SizeF getSheetSize(int sheetIndex) {
        return mSheetSizeStore.getSheetSize(
                sheetIndex, mBookView.isSpreadMode(), mBookView.getScaleType()
        );
    }

    /**
     * Makes sheet indices start at 0. If the first item's spreadPageIndex is 2, an item at 5 is on
     * sheet 3.
     */
    private int getSpreadPageIndex(@NonNull SheetItem item) {
        return item.spreadPageIndex - mReadingBeginSpreadPageIndex;
    }

    /**
     * The scroll offset is applied to every sheet. In continuous mode that is all that is done,
     * because resetSheet already placed each sheet. In paging mode it also picks the sheet's
     * starting content offset from its slot and then clamps it.
     */
    private void initSheetOffset(@NonNull Sheet sheet, boolean isKeepScale) {
        float scrollOffsetX = getScrollOffsetX();
        float scrollOffsetY = getScrollOffsetY();
        sheet.setScrollOffset(scrollOffsetX, scrollOffsetY);
        if (isContinuousScrolling()) {
            return;
        }
        boolean isVerticalScroll = mBookView.isVerticalScroll();
        float x = 0;
        float y = 0;
        // currentシートとの位置関係に応じて表示開始位置を決める
        if (isLeadingSheet(sheet)) {
            // resetSheet places leading slots at positive X or negative Y page offsets. A vertical
            // leading sheet therefore starts at its bottom, and at its right end in left-to-right
            // books. A horizontal one starts at content x 0.
            y = isVerticalScroll ? getMinContentOffsetY(sheet) : 0;
            if (isVerticalScroll && !mIsRtl) {
                x = getMinContentOffsetX(sheet);
            }
            // With keep-scale, the cross-axis offset is copied from the current sheet, so a zoomed
            // neighbour lines up with it.
            if (isVerticalScroll && isKeepScale) {
                x = getCurrentSheet().getContentOffsetX();
            }
            if (!isVerticalScroll && isKeepScale) {
                y = getCurrentSheet().getContentOffsetY();
            }
        } else if (isTrailingSheet(sheet)) {
            // Trailing slots sit at negative X or positive Y page offsets, so they start at y 0.
            // Horizontally, and vertically in right-to-left books, they start at the minimum x,
            // their right end.
            x = (isVerticalScroll && !mIsRtl) ? 0 : getMinContentOffsetX(sheet);
            if (isVerticalScroll && isKeepScale) {
                x = getCurrentSheet().getContentOffsetX();
            }
            if (!isVerticalScroll && isKeepScale) {
                y = getCurrentSheet().getContentOffsetY();
            }
        } else {
            // The current sheet starts at its bottom or right end when the scroll offset on that
            // axis is negative. It also does so when the offset is exactly 0 and resetSheet marked
            // that edge focused after a one-sheet step back.
            y = (scrollOffsetY < 0 || (scrollOffsetY == 0 && sheet.isBottomEdgeFocused())) ?
                    getMinContentOffsetY(sheet) : 0;
            if (scrollOffsetX < 0 || (scrollOffsetX == 0 && sheet.isRightEdgeFocused())) {
                x = getMinContentOffsetX(sheet);
            }
        }
        // Clamps both values into the range from the minimum offset to 0 before storing them.
        sheet.setContentOffset(adjustContentOffsetX(sheet, x), adjustContentOffsetY(sheet, y));
    }

    private boolean isContinuousScrolling() {
        return mBookView.isContinuousScrolling();
    }

    private boolean isCurrentSheet(@NonNull Sheet sheet) {
        return sheet == mSheets[4];
    }

    /**
     * currentシートからoffsetの範囲に含まれるか判定する。
     */
    private boolean isInRangeFromCurrentSheet(@NonNull Sheet sheet, int offset) {
        // With offset 1 this checks slots 3, 4 and 5; the bounds are clamped to 0 and 8.
        int min = Math.max(4 - offset, 0);
        int max = Math.min(4 + offset, 8);
        for (int i = min; i <= max; i++) {
            if (sheet == mSheets[i]) {
                return true;
            }
        }
        return false;
    }

    private boolean isLeadingSheet(@NonNull Sheet sheet) {
        for (int i = 3; i >= 0; i--) {
            if (sheet == mSheets[i]) {
                return true;
            }
        }
        return false;
    }

    private boolean isPageChange(int pageIndex) {
        return mCurrentPageIndex != pageIndex;
    }

    private boolean isPositionChange(float x, float y) {
        // Also true before positions are initialised, so the first setPosition always goes
        // through.
        return mPositionX != x || mPositionY != y || !isPositionInitialized();
    }

    private boolean isSheetChange(int pageIndex) {
        // Compares sheets rather than pages, so moving between the two pages of one spread is not
        // a sheet change.
        return !isPositionInitialized() ||
               getSheetIndex(mCurrentPageIndex) != getSheetIndex(pageIndex);
    }

    private boolean isTrailingSheet(@NonNull Sheet sheet) {
        for (int i = 5; i < 9; i++) {
            if (sheet == mSheets[i]) {
                return true;
            }
        }
        return false;
    }

    private boolean needsCalculatePosition() {
        // In continuous mode, positions are sums over every sheet's size, so they cannot be
        // computed until the store has all sizes.
        return isContinuousScrolling() && !mSheetSizeStore.isReady();
    }

    /**
     * Paging mode only. It is called when a scroll starts from the current sheet's rest position
     * (scroll offset 0). The neighbours, and also the current sheet when the flag is set, are
     * re-initialised so they show their starting edge and scale for the move that follows.
     */
    private void onScrollFromBaseScrollOffset(boolean isSinglePageSingleSheetItemActive) {
        if (isContinuousScrolling()) {
            return;
        }
        for (Sheet sheet : mSheets) {
            if (isSinglePageSingleSheetItemActive || !isCurrentSheet(sheet)) {
                // BaseScrollOffsetからのスクロール時はSheetを初期化する
                initDrawContext(sheet, mBookView.isKeepScale());
            }
        }
    }

    private void onSheetInitialized(@NonNull Sheet sheet) {
        mBookView.onSheetInitialized(isCurrentSheet(sheet));
    }

    private boolean resetPosition() {
        return resetPosition(mCurrentPageIndex);
    }

    private void resetSheet(boolean isSinglePageSingleSheetItemActive) {
        // Before positions exist, every sheet is emptied, since none of the index arithmetic below
        // can run.
        if (!isPositionInitialized()) {
            for (Sheet sheet : mSheets) {
                sheet.clearAll();
            }
            return;
        }
        if (!isContinuousScrolling()) {
            // Edge-focus flags are set only on the current sheet. initSheetOffset reads them when
            // the scroll offset is exactly zero.
            for (Sheet sheet : mSheets) {
                boolean isCurrent = isCurrentSheet(sheet);
                sheet.setRightEdgeFocused(isCurrent && isRightEdgeFocused(isSinglePageSingleSheetItemActive));
                sheet.setBottomEdgeFocused(isCurrent && isBottomEdgeFocused(isSinglePageSingleSheetItemActive));
            }
        }
        int currentSheetIndex = getCurrentSheetIndex();
        // The current sheet always sits in slot 4 at offset zero; the neighbours are placed
        // relative to it.
        setItem(mSheets[4], currentSheetIndex, 0, 0, 0, 0);
        boolean isVerticalScroll = mBookView.isVerticalScroll();
        float adjustedWidth = 0;
        float adjustedHeight = 0;
        float x = 0;
        float y = 0;
        // In continuous mode, each neighbour's page offset is a gap count plus the accumulated
        // unscaled sizes of the sheets between it and the current one. Example (vertical): current
        // 800 high, gap 10, previous 600, next 700. Slot 5 gets gap 10 and content 800, slot 3
        // gets gap -10 and content -600, and slot 6 then gets gap 20 and content 1500.
        if (isContinuousScrolling()) {
            SizeF currentSheetSize = getSheetSize(currentSheetIndex);
            float baseHeight = isVerticalScroll ? currentSheetSize.height : 0;
            float baseWidth = isVerticalScroll ? 0 : currentSheetSize.width;
            int sheetCount = getSheetCount();
            for (int i = 1; i + 4 < mSheets.length; i++) {
                int prevIndex = currentSheetIndex - i;
                int nextIndex = currentSheetIndex + i;
                SizeF next = (nextIndex < sheetCount) ? getSheetSize(nextIndex) : null;
                SizeF prev = (prevIndex >= 0) ? getSheetSize(prevIndex) : null;
                if (isVerticalScroll) {
                    adjustedHeight -= (prev != null) ? prev.height : 0;
                    y += mBookView.getPageGap();
                } else {
                    // Horizontally, the side that holds earlier sheets accumulates negative
                    // widths. In right-to-left books that side holds the next sheets, so their
                    // widths are used; otherwise the previous sheets' widths are.
                    adjustedWidth -= mIsRtl ? (next != null) ? next.width : 0 : (prev != null) ? prev.width : 0;
                    x += mBookView.getPageGap();
                }
                // Slots 5–8 get the following sheets when vertical or right-to-left, and the
                // preceding sheets in left-to-right horizontal layouts; slots 0–3 get the
                // opposite. Indices outside the book reach setItem, which then clears the slot.
                setItem(mSheets[4 + i], (mIsRtl || isVerticalScroll) ? nextIndex : prevIndex, -x, y, adjustedWidth, baseHeight);
                setItem(mSheets[4 - i], (mIsRtl || isVerticalScroll) ? prevIndex : nextIndex, x, -y, baseWidth, adjustedHeight);
                if (isVerticalScroll) {
                    baseHeight += (next != null) ? next.height : 0;
                } else {
                    baseWidth += mIsRtl ? (prev != null) ? prev.width : 0 : (next != null) ? next.width : 0;
                }
            }
            // Neighbours keep the current scale, since continuous scrolling shares one scale
            // across all sheets.
            initDrawContext(true);
        } else {
            // In paging mode, each neighbour is a whole surface plus one gap further away.
            // Example: width 1080 and gap 20 put slot 6 at x -2200 and slot 2 at +2200.
            float startX = 0;
            float startY = 0;
            if (isVerticalScroll) {
                startY = mSurface.height + mBookView.getPageGap();
            } else {
                startX = mSurface.width + mBookView.getPageGap();
            }
            for (int i = 1; i + 4 < mSheets.length; i++) {
                int prevIndex = currentSheetIndex - i;
                int nextIndex = currentSheetIndex + i;
                setItem(mSheets[4 + i], (mIsRtl || isVerticalScroll) ? nextIndex : prevIndex, -startX * i, startY * i, 0, 0);
                setItem(mSheets[4 - i], (mIsRtl || isVerticalScroll) ? prevIndex : nextIndex, startX * i, -startY * i, 0, 0);
            }
        }
    }

    /**
     * Rotates the array right in place: the element at k moves to (k + shift) mod length. It
     * follows cycles with one temporary and stops after every element has moved once, so it needs
     * no copy. Example: length 9 and shift 3 form three cycles of three.
     */
    private static <T> void rotate(@NonNull T[] a, int shift) {
        final int l = a.length;
        if (l == 0) {
            return;
        }
        // Normalises any shift into the range 0 to length-1: -2 on length 9 becomes 7, which moves
        // slot 6 into slot 4.
        shift %= l;
        if (shift < 0) {
            shift += l;
        }
        if (shift == 0) {
            return;
        }
        // start only advances when a cycle closes back on itself, and count ends the loop once all
        // elements have moved.
        for (int start = 0, count = 0; count < l; start++) {
            T t = a[start];
            int next = start;
            while (true) {
                next += shift;
                if (next >= l) {
                    next -= l;
                }
                final T tmp = a[next];
                a[next] = t;
                count++;
                if (next == start) {
                    break;
                }
                t = tmp;
            }
        }
    }

    /**
     * Sets the sheet's frame and page offsets, then either clears it or fills its one or two inner
     * pages with the items of sheet index. The frame is the surface size in paging mode or for an
     * index outside the book, and the store's sheet size in continuous mode.
     */
    private void setItem(@NonNull Sheet sheet, int index,
                         float positionX, float positionY, float contentX, float contentY) {
        float sheetWidth;
        float sheetHeight;
        if (!isContinuousScrolling() || !isValidSheetIndex(index)) {
            sheetWidth = mSurface.width;
            sheetHeight = mSurface.height;
        } else {
            SizeF sheetSize = getSheetSize(index);
            sheetWidth = sheetSize.width;
            // Under FIT_CENTER, a continuous sheet's frame keeps the surface height while its
            // width comes from the store.
            sheetHeight = (mBookView.getScaleType() != BookView.ScaleType.FIT_CENTER) ? sheetSize.height : mSurface.height;
        }
        sheet.setLayoutFrame(sheetWidth, sheetHeight);
        sheet.setPageOffset(positionX, positionY, contentX, contentY);
        // Sheets outside the load range are emptied, which frees their pages.
        if (!shouldLoadItem(sheet, positionX, positionY, contentX, contentY, sheetWidth, sheetHeight)) {
            sheet.clearAll();
        } else if (!mBookView.isSpreadMode()) {
            SheetItem item = getSheetItem(index);
            if (item == null) {
                sheet.clearAll();
            } else {
                int itemIndex = 0;
                setItem(sheet, item, itemIndex, index);
                sheet.clearAll(1);
                // A blank item's draw context is initialised immediately; other items wait for
                // onTilingFinished.
                if (item.isBlankSheet()) {
                    initDrawContext(sheet, isContinuousScrolling() || mBookView.isKeepScale());
                }
            }
        } else {
            // Spread mode uses the same jump search as getPageIndexFromSheetIndex to find the
            // sheet's first page, then adds the following page only if it is on the same sheet.
            int size = getPageCount();
            for (int i = index; i < size;) {
                SheetItem item = getSheetItem(i);
                if (item == null || index < getSpreadPageIndex(item)) {
                    sheet.clearAll();
                    return;
                }
                if (index != getSpreadPageIndex(item)) {
                    i += index - getSpreadPageIndex(item);
                    continue;
                }
                setItem(sheet, item, 0, i);
                // A blank item fills the whole sheet, so the second inner slot is cleared.
                if (item.isBlankSheet()) {
                    sheet.clearAll(1);
                    initDrawContext(sheet, isContinuousScrolling() || mBookView.isKeepScale());
                    return;
                }
                item = getSheetItem(i + 1);
                if (item == null || index != getSpreadPageIndex(item)) {
                    sheet.clearAll(1);
                    return;
                }
                setItem(sheet, item, 1, i + 1);
                return;
            }
            sheet.clearAll();
        }
    }

    private void setPosition(float positionX, float positionY) {
        // 横、縦、現在のpageIndexに基づいて、表示するpageIndexを変更する
        positionX = adjustPositionX(positionX);
        positionY = adjustPositionY(positionY);

        if (isContinuousScrolling() || isPositionChange(positionX, positionY)) {
            setPosition(positionX, positionY, getPageIndex(positionX, positionY), false);
        }
    }

    /**
     * Listeners hear only real stage changes.
     */
    private void setViewerStage(@NonNull BookView.ViewerStage stage) {
        BookView.ViewerStage oldStage = mCurrentViewerStage;

        mCurrentViewerStage = stage;

        if (oldStage != stage) {
            mBookView.onViewerStageChanged(stage);
        }
    }

    /**
     * Slots 3–5 always load and paging mode loads nothing else. Otherwise the sheet's extent along
     * the scroll axis must overlap the surface widened by the cache extents. Example (vertical):
     * surface height 1000, previous extent 500, sheet top -1600 and scaled height 1000. Its bottom
     * is at -600, which is below -500, so it is not loaded.
     */
    private boolean shouldLoadItem(@NonNull Sheet sheet, float positionX, float positionY,
                                   float contentX, float contentY, float sheetWidth, float sheetHeight) {
        if (isInRangeFromCurrentSheet(sheet, 1)) {
            // currentシートを含めて、currentシートから1シート差の範囲以内はloadする
            return true;
        }
        if (!isContinuousScrolling()) {
            // 非連続スクロール時は、currentシートを含めて、currentシートから1シート差の範囲以外はloadしない
            return false;
        }
        int prevSheetCacheExtent = mContinuousScrollPrevSheetCacheExtent;
        int nextSheetCacheExtent = mContinuousScrollNextSheetCacheExtent;
        float scale = getScale();
        if (mBookView.isVerticalScroll()) {
            float y = positionY + contentY * scale + getScrollOffsetY();
            float height = sheetHeight * scale;
            return (y + height >= -prevSheetCacheExtent) && (y <= mSurface.height + nextSheetCacheExtent);
        } else {
            // In right-to-left books the following sheets lie on the other horizontal side, so the
            // two extents swap.
            if (mIsRtl) {
                int k = nextSheetCacheExtent;
                nextSheetCacheExtent = prevSheetCacheExtent;
                prevSheetCacheExtent = k;
            }
            float x = positionX + contentX * scale + getScrollOffsetX();
            float width = sheetWidth * scale;
            return (x + width >= -prevSheetCacheExtent) && (x <= mSurface.width + nextSheetCacheExtent);
        }
    }

    // ========================================================================

    float adjustContentOffsetX(float x) {
        return adjustContentOffsetX(getCurrentSheet(), x);
    }

    float adjustContentOffsetY(float y) {
        return adjustContentOffsetY(getCurrentSheet(), y);
    }

    /**
     * Clamps to the range from getMinPositionX to getMaxPositionX. Example: with min 0 and max
     * 2040, -50 becomes 0 and 3000 becomes 2040.
     */
    float adjustPositionX(float x) {
        float minPositionX = getMinPositionX();
        if (x < minPositionX) {
            x = minPositionX;
        } else {
            float maxPositionX = getMaxPositionX();
            if (x > maxPositionX) {
                x = maxPositionX;
            }
        }
        return x;
    }

    float adjustPositionY(float y) {
        float minPositionY = getMinPositionY();
        if (y < minPositionY) {
            y = minPositionY;
        } else {
            float maxPositionY = getMaxPositionY();
            if (y > maxPositionY) {
                y = maxPositionY;
            }
        }
        return y;
    }

    /**
     * 連続スクロール時に、指定位置までに含まれるpageGapの合計を返す。
     */
    float calculatePageGapSumSize(float top, float bottom) {
        if (!isContinuousScrolling()) {
            throw new UnsupportedOperationException();
        }
        float totalHeight = 0;
        float totaltself = 0;
        int pageGap = mBookView.getPageGap();
        int size = getSheetCount();
        if (mBookView.isVerticalScroll()) {
            for (int i = 0; i < size; i++) {
                totaltself -= getSheetSize(i).height * getScale();
                if (totaltself <= bottom) {
                    // offsetより大きい場合、pageGapの合計値を返す
                    return i * pageGap;
                }
                totaltself -= pageGap;
                if (totaltself <= bottom) {
                    // offsetより大きい場合、pageGapの合計値を返す
                    return i * pageGap + totaltself - bottom + pageGap;
                }
            }
        } else {
            // Horizontally the walk starts at minus the surface width and goes from the leftmost
            // sheet, which is the last sheet in left-to-right books. Example: surface 1000, widths
            // 1000, gap 20, top 10 gives 10.
            totalHeight = -mSurface.width;
            for (int i = 0; i < size; i++) {
                int index = mIsRtl ? i : size - i - 1;
                totalHeight += getSheetSize(index).width * getScale();
                if (totalHeight >= top) {
                    // offsetより大きい場合、pageGapの合計値を返す
                    return i * pageGap;
                }
                totalHeight += pageGap;
                if (totalHeight >= top) {
                    // offsetより大きい場合、pageGapの合計値を返す
                    return i * pageGap + top - totalHeight + pageGap;
                }
            }
        }
        // An edge beyond every sheet returns all gaps.
        return getPageGapSumSize();
    }

    void commit() {
        commit(false);
    }

    void commitCurrentSheet(boolean isContentMode) {
        Sheet sheet = getCurrentSheet();
        sheet.commit(isContentMode);
    }

    boolean contentScrollable(float velocityX, float velocityY) {
        // Content scrolling only applies in paging mode with the current sheet at rest.
        if (isContinuousScrolling() || !isPositionInitialized() || getScrollOffset() != 0) {
            return false;
        }

        // A gesture that is not along the page progression axis always scrolls content. Along the
        // axis, positive velocity needs an offset below 0 and negative velocity needs an offset
        // above the minimum, that is, content still left to move in that direction.
        if (!mBookView.isViewProgressionAxisScroll(velocityX, velocityY)) {
            return true;
        }

        Sheet sheet = getCurrentSheet();
        if (mBookView.isVerticalScroll()) {
            return (velocityY > 0) ?
                    (sheet.getContentOffsetY() < 0) :
                    (sheet.getContentOffsetY() > getMinContentOffsetY());
        } else {
            return (velocityX > 0) ?
                    (sheet.getContentOffsetX() < 0) :
                    (sheet.getContentOffsetX() > getMinContentOffsetX());
        }
    }

    boolean contentZoomable() {
        // Zoom needs a pseudo layout. In paging mode it is also limited to when the current sheet
        // is at rest.
        if (!isPositionInitialized() || !isPseudoLayoutFinished()) {
            return false;
        }
        return isContinuousScrolling() || getScrollOffset() == 0;
    }

    void destroy() {
        mSheetSizeStore.destroy();
    }

    /**
     * Linear scan that returns the first page whose CFI matches, or -1.
     */
    int findPageIndexFromCfi(@NonNull String cfi) {
        int size = getPageCount();
        for (int i = 0; i < size; i++) {
            SheetItem item = getSheetItem(i);
            if (item != null && item.item.getCfi().match(cfi)) {
                return i;
            }
        }
        return -1;
    }

    int findPageIndexFromLocation(@NonNull String location) {
        // The query and fragment are dropped before comparing. An exact match is tried first, and
        // only if none is found are ASCII-converted forms compared on both sides.
        location = StringUtils.trimQueryFragment(location);

        int size = getPageCount();
        for (int i = 0; i < size; i++) {
            SheetItem item = getSheetItem(i);
            if (item != null && location.equals(item.item.getLocation())) {
                return i;
            }
        }

        location = StringUtils.toAsciiString(location);
        size = getPageCount();
        for (int i = 0; i < size; i++) {
            SheetItem item = getSheetItem(i);
            if (item != null && location.equals(StringUtils.toAsciiString(item.item.getLocation()))) {
                return i;
            }
        }

        return -1;
    }

    @Nullable
    BookView.ScaleType getAccessScrollScaleType(@NonNull Sheet sheet) {
        if (isContinuousScrolling()) {
            return null;
        }
        // シートの先頭ページのみで判定する
        final int index = 0;
        int pageIndex = sheet.getPageIndex(index);

        Size pageSize = sheet.getSize(pageIndex);
        SheetItem item = getSheetItem(pageIndex);

        if (item == null || pageSize == null) {
            return null;
        }

        // A page marked for one orientation gets no access scrolling while the device is in the
        // other.
        if ((item.accessOrientation == AccessOrientation.LANDSCAPE && !mBookView.isLandscape()) ||
            (item.accessOrientation == AccessOrientation.PORTRAIT && mBookView.isLandscape())) {
            return null;
        } else {
            // Example: a 1200×800 page has ratio 1.5 and a 1080×1920 surface has 0.5625.
            // HORIZONTAL or BOTH then gives FIT_HEIGHT, so the page is wider than the screen.
            // Equal ratios always give null.
            float pageRatio = (float) pageSize.width / (float) pageSize.height;
            float deviceRatio = (float) mSurface.width / (float) mSurface.height;

            if (item.accessScroll == AccessScroll.HORIZONTAL) {
                if (pageRatio > deviceRatio) {
                    return BookView.ScaleType.FIT_HEIGHT;
                }
            } else if (item.accessScroll == AccessScroll.VERTICAL) {
                if (pageRatio < deviceRatio) {
                    return BookView.ScaleType.FIT_WIDTH;
                }
            } else if (item.accessScroll == AccessScroll.BOTH) {
                if (pageRatio > deviceRatio) {
                    return BookView.ScaleType.FIT_HEIGHT;
                } else if (pageRatio < deviceRatio) {
                    return BookView.ScaleType.FIT_WIDTH;
                }
            }
        }
        return null;
    }

    @NonNull
    Book getBook() {
        return mBook;
    }

    /**
     * 各シートに設定されているページインデックスのリスト
     */
    @NonNull
    List<Integer> getConnectedPageIndexes() {
        // Collects both inner pages of all nine sheets in slot order, loaded or not; the capacity
        // is only an initial size.
        List<Integer> connectedIndexes = new ArrayList<>(3);
        int pageIndex;
        for (Sheet sheet : mSheets) {
            pageIndex = sheet.getPageIndex(0);
            if (pageIndex >= 0) {
                connectedIndexes.add(pageIndex);
            }
            pageIndex = sheet.getPageIndex(1);
            if (pageIndex >= 0) {
                connectedIndexes.add(pageIndex);
            }
        }
        return connectedIndexes;
    }

    float getContentHeight() {
        return getContentHeight(getCurrentSheet());
    }

    float getContentOffsetX() {
        return getCurrentSheet().getContentOffsetX();
    }

    float getContentOffsetY() {
        return getCurrentSheet().getContentOffsetY();
    }

    float getContentWidth() {
        return getContentWidth(getCurrentSheet());
    }

    int getCurrentPageIndex() {
        return mCurrentPageIndex;
    }

    /**
     * 実際に画面内に表示されているインデックス
     */
    @NonNull
    List<Integer> getCurrentPageIndexes() {
        List<Integer> currentIndexes = new ArrayList<>(2);
        // In continuous mode only pages inside a sheet's drawing area count, across all slots. In
        // paging mode the current sheet's pages count.
        if (isContinuousScrolling()) {
            for (Sheet sheet : mSheets) {
                int pageIndex = sheet.getPageIndexIfInDrawingArea(0);
                if (pageIndex >= 0) {
                    currentIndexes.add(pageIndex);
                }
                pageIndex = sheet.getPageIndexIfInDrawingArea(1);
                if (pageIndex >= 0) {
                    currentIndexes.add(pageIndex);
                }
            }
        } else {
            Sheet sheet = getCurrentSheet();
            int pageIndex = sheet.getPageIndex(0);
            if (pageIndex >= 0) {
                currentIndexes.add(pageIndex);
            }
            pageIndex = sheet.getPageIndex(1);
            if (pageIndex >= 0) {
                currentIndexes.add(pageIndex);
            }
        }
        // The list is never empty: it falls back to the stored current page.
        if (currentIndexes.isEmpty()) {
            currentIndexes.add(getCurrentPageIndex());
        }
        return currentIndexes;
    }

    /**
     * 現在表示されているPageのステータス
     */
    @NonNull
    List<BookView.PageStatus> getCurrentPageStatuses() {
        // Covers every slot, not only visible sheets; pages without a status yet are left out.
        List<BookView.PageStatus> l = new ArrayList<>();
        BookView.PageStatus status;
        for (Sheet sheet : mSheets) {
            status = getPageStatus(sheet, sheet.getPageIndex(0));
            if (status != null) {
                l.add(status);
            }
            status = getPageStatus(sheet, sheet.getPageIndex(1));
            if (status != null) {
                l.add(status);
            }
        }
        return l;
    }

    /**
     * 現在表示されているシートインデックス
     */
    int getCurrentSheetIndex() {
        // In non-spread mode the page and sheet indices coincide.
        return (mBookView.isSpreadMode()) ? getSheetIndex(mCurrentPageIndex) : mCurrentPageIndex;
    }

    /**
     * 指定シートインデックスがどの座標にあるかを返す
     */
    float getDestinationPositionX(int sheetIndex, boolean isSinglePageSingleSheetItemActive) {
        // In continuous horizontal mode, a sheet narrower than the surface is centred; a wider one
        // is shifted by surface minus sheet width, depending on direction and flag. Example:
        // surface 1080 and sheet 800 add 140.
        float destinationX = getSheetPositionX(sheetIndex);
        if (!isContinuousScrolling() || mBookView.isVerticalScroll()) {
            return destinationX;
        }
        float sheetWidth = getSheetSize(sheetIndex).width * getScale();
        int surfaceWidth = mSurface.width;
        if (surfaceWidth > sheetWidth) {
            destinationX += (surfaceWidth - sheetWidth) / 2;
        } else if ((mIsRtl && isSinglePageSingleSheetItemActive) || (!mIsRtl && !isSinglePageSingleSheetItemActive)
                  && surfaceWidth < sheetWidth) {
            destinationX += surfaceWidth - sheetWidth;
        }
        return destinationX;
    }

    /**
     * 指定シートインデックスがどの座標にあるかを返す
     */
    float getDestinationPositionY(int sheetIndex, boolean isSinglePageSingleSheetItemActive) {
        // In continuous vertical mode, a shorter sheet is centred. A taller one stays top-aligned
        // when the flag is set and otherwise shifts by surface minus sheet height. Example:
        // surface 1920 and sheet 2400 without the flag add -480.
        float destinationY = getSheetPositionY(sheetIndex);
        if (!isContinuousScrolling() || !mBookView.isVerticalScroll()) {
            return destinationY;
        }
        float sheetHeight = getSheetSize(sheetIndex).height * getScale();
        int surfaceHeight = mSurface.height;
        if (surfaceHeight > sheetHeight) {
            destinationY += (surfaceHeight - sheetHeight) / 2;
        } else if (!isSinglePageSingleSheetItemActive) {
            destinationY += surfaceHeight - sheetHeight;
        }
        return destinationY;
    }

    @Nullable
    String getKey(int pageIndex) {
        SheetItem item = getSheetItem(pageIndex);
        return (item != null) ? item.item.getKey() : null;
    }

    @Nullable
    String getLocation(int pageIndex) {
        SheetItem item = getSheetItem(pageIndex);
        return (item != null) ? item.item.getLocation() : null;
    }

    /**
     * If continuous horizontal content is narrower than the surface, left-to-right books pin the
     * position at total minus surface width; getMinPositionX returns the same value. Otherwise the
     * maximum is the position of the first sheet in left-to-right books or the last in
     * right-to-left books.
     */
    float getMaxPositionX() {
        if (isContinuousScrolling()) {
            if (mBookView.isVerticalScroll()) {
                return 0;
            }
            float totalWidth = calculateSheetSumWidth() + getPageGapSumSize();
            if (totalWidth < mSurface.width) {
                if (!mIsRtl) {
                    return totalWidth - mSurface.width;
                }
                return 0;
            }
        } else if (mBookView.isVerticalScroll()) {
            return 0;
        }
        return getSheetPositionX(mIsRtl ? getSheetCount() - 1 : 0);
    }

    float getMaxPositionY() {
        return 0;
    }

    float getMinContentOffsetX() {
        return getMinContentOffsetX(getCurrentSheet());
    }

    float getMinContentOffsetY() {
        return getMinContentOffsetY(getCurrentSheet());
    }

    /**
     * Continuous vertical mode allows horizontal panning of a zoomed surface: width 1000 at scale
     * 1.5 gives -500.
     */
    float getMinPositionX() {
        if (isContinuousScrolling()) {
            if (mBookView.isVerticalScroll()) {
                return mSurface.width - mSurface.width * getScale();
            }
            float totalWidth = calculateSheetSumWidth() + getPageGapSumSize();
            if (totalWidth < mSurface.width && !mIsRtl) {
                return totalWidth - mSurface.width;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Continuous vertical: surface height minus total height, so 5000 of content on a 1920 surface
     * gives -3080, or 0 when the content is shorter. Paging vertical: the last sheet's position.
     */
    float getMinPositionY() {
        if (isContinuousScrolling()) {
            if (mBookView.isVerticalScroll()) {
                float totalHeight = calculateSheetSumHeight() + getPageGapSumSize();
                if (totalHeight < mSurface.height) {
                    return 0;
                }
                return mSurface.height - totalHeight;
            }
            return mSurface.height - mSurface.height * getScale();
        }
        if (mBookView.isVerticalScroll()) {
            return getSheetPositionY(getSheetCount() - 1);
        }
        return 0;
    }

    int getPageCount() {
        return mSheetItems.size();
    }

    /**
     * Subtracts one page per BlankPageData entry.
     */
    int getPageCountWithoutBlankPage() {
        int blankPageNum = (mBlankPageData != null) ? mBlankPageData.length : 0;
        return getPageCount() - blankPageNum;
    }

    /**
     * 渡された座標にあるページのステータスを返す。
     */
    @Nullable
    BookView.PageStatus getPageStatusAt(float x, float y) {
        // Returns the first status found in slot order at that point.
        for (Sheet s : mSheets) {
            int pageIndex = s.getTargetPageIndex(x, y);
            BookView.PageStatus status = getPageStatus(s, pageIndex);
            if (status != null) {
                return status;
            }
        }
        return null;
    }

    float getPositionX() {
        return mPositionX;
    }

    float getPositionY() {
        return mPositionY;
    }

    float getScale() {
        return getCurrentSheet().getScale();
    }

    float getScrollOffset() {
        return mBookView.isVerticalScroll() ? getScrollOffsetY() : getScrollOffsetX();
    }

    /**
     * Offset of the position from the current sheet's own position; 0 means the sheet is at rest.
     */
    float getScrollOffsetX() {
        return mPositionX - getSheetPositionX(getCurrentSheetIndex());
    }

    float getScrollOffsetY() {
        return mPositionY - getSheetPositionY(getCurrentSheetIndex());
    }

    /**
     * In spread mode the count is the last item's sheet index plus one. Example: last
     * spreadPageIndex 7 with a starting offset of 2 gives 6 sheets.
     */
    int getSheetCount() {
        if (!mBookView.isSpreadMode()) {
            return mSheetItems.size();
        }
        SheetItem item = mSheetItems.get(mSheetItems.size() - 1);
        int spanPageIndex = getSpreadPageIndex(item);
        return spanPageIndex + 1;
    }

    /**
     * Spread mode throws for a page that does not exist; non-spread mode returns its argument
     * unchecked.
     */
    int getSheetIndex(int pageIndex) {
        if (!mBookView.isSpreadMode()) {
            return pageIndex;
        }
        SheetItem item = getSheetItem(pageIndex);
        if (item == null) {
            throw new IllegalStateException("SheetItem not found, pageIndex=" + pageIndex);
        }
        return getSpreadPageIndex(item);
    }

    /**
     * Paging mode divides the distance from sheet 0 by one sheet plus gap, after shifting the
     * point back by half a sheet, so it picks the nearest sheet. Example (vertical, height 1000,
     * gap 0): y -1400 gives 1.9, truncated to 1; y -1600 gives 2.1, which is 2. This path returns
     * without clamping.
     */
    private int getSheetIndex(float x, float y) {
        int size = getSheetCount();
        int gap = mBookView.getPageGap();
        float halfGap = gap / 2.0f;
        int index = 0;
        if (!isContinuousScrolling()) {
            float sheetSize;
            float startPosition;
            float position;
            if (mBookView.isVerticalScroll()) {
                sheetSize = mSurface.height + mBookView.getPageGap();
                startPosition = getSheetPositionY(0);
                position = y - sheetSize / 2.0f;
            } else {
                sheetSize = mSurface.width + mBookView.getPageGap();
                startPosition = getSheetPositionX(0);
                position = (mIsRtl ? -x : x) - sheetSize / 2.0f;
            }
            index = (int) ((startPosition - position) / sheetSize);
            return index;
        }
        float destinationY = 0;

        // Continuous vertical: finds the sheet whose band, widened by half a gap on each side,
        // contains the surface centre.
        if (mBookView.isVerticalScroll()) {
            y = y - mSurface.height / 2.0f;
            for (index = 0; index < size; index++) {
                float vWidth = getSheetSize(index).height * getScale();
                if (y <= destinationY + halfGap && y > destinationY - vWidth - halfGap) {
                    break;
                }
                destinationY -= vWidth + gap;
            }
        } else {
            // Continuous horizontal: starts at the leftmost sheet, offset to centre content
            // narrower than the surface. Left-to-right books are walked from the last sheet and
            // the result is mapped back.
            float allowWidth = ((size - 1) * gap) + calculateSheetSumWidth(size - 1, false);
            float destinationX = (mSurface.width > allowWidth) ? (mSurface.width - allowWidth) / 2 : 0;
            x = x + mSurface.width / 2.0f;
            for (index = 0; index < size; index++) {
                int sheetIndex = mIsRtl ? index : ((size - 1) - index);
                float hWidth = getSheetSize(sheetIndex).width * getScale();
                if (x >= destinationX - halfGap && x < destinationX + hWidth + halfGap) {
                    break;
                }
                destinationX += hWidth + gap;
            }
            index = mIsRtl ? index : (size - 1) - index;
        }
        // Clamps into the range 0 to size-1.
        return index >= 0 ? ((index >= size) ? (size - 1) : index) : 0;
    }

    /**
     * Throws for an index outside the book, except in vertical mode, which returns 0. Paging
     * example (left-to-right, 3 sheets, width 1000, gap 20): sheet 0 is at 2000 + 40 = 2040 and
     * sheet 2 at 0. In continuous mode the width term is the scaled widths from this sheet onward
     * minus the surface width.
     */
    float getSheetPositionX(int index) {
        if (mBookView.isVerticalScroll()) {
            return 0;
        }
        int size = getSheetCount();
        if (index < 0 || index >= size) {
            throw new IllegalArgumentException("sheetIndex=" + index + ", sheetCount=" + size);
        }
        float positionX = 0;
        if (!isContinuousScrolling()) {
            int sheetIndex = mIsRtl ? index : size - index - 1;
            positionX = mSurface.width * sheetIndex;
        } else {
            positionX = calculateSheetSumWidth() - mSurface.width;
            if ((mIsRtl && index + 1 < size) || (!mIsRtl && index > 0)) {
                positionX -= calculateSheetSumWidth(mIsRtl ? index + 1 : index - 1, mIsRtl);
            }
        }
        int sheetIndex = (!mIsRtl) ? size - index - 1 : index;
        return positionX + (mBookView.getPageGap() * sheetIndex);
    }

    /**
     * Example (continuous, heights 800 and 600, scale 1, gap 10): sheet 2 is at -(1400 + 20) =
     * -1420.
     */
    float getSheetPositionY(int index) {
        if (!mBookView.isVerticalScroll()) {
            return 0;
        }
        float positionY;
        if (!isContinuousScrolling()) {
            positionY = mSurface.height * index;
        } else {
            positionY = (index > 0) ? calculateSheetSumHeight(index - 1, false) : 0;
        }
        return -(positionY + (mBookView.getPageGap() * index));
    }

    /**
     * Position and sheet contents change under the draw lock; in paging mode all sheets return to
     * unscaled layouts. The render request is made after the lock is released.
     */
    void goToPage(int index) {
        synchronized (DRAW_ROCK) {
            resetPosition(index);
            if (!isContinuousScrolling()) {
                initDrawContext(false);
            }
        }
        mBookView.requestRender();
    }

    /**
     * Tests sheets in slot order and returns the first clickable map result, which may itself be
     * null. Pages showing an error image, or without a map or a page point, are skipped.
     */
    @Nullable
    ClickableMap.HitTestResult hitTest(float x, float y) {
        for (Sheet s : mSheets) {
            int pageIndex = s.getTargetPageIndex(x, y);
            if (pageIndex == -1 || s.getActiveErrorImage(pageIndex) != null) {
                continue;
            }

            SheetItem item = getSheetItem(pageIndex);
            if (item == null) {
                continue;
            }
            ClickableMap map = item.item.getClickableMap();
            if (map == null) {
                continue;
            }
            PointF p = s.convertToPagePoint(pageIndex, x, y);
            if (p == null) {
                continue;
            }
            return map.hitTest(p);
        }
        return null;
    }

    /**
     * Only the first sheet holding the page is initialised and committed.
     */
    void initDrawContext(int index, boolean isKeepScale) {
        for (Sheet sheet : mSheets) {
            if (sheet.contains(index)) {
                initDrawContext(sheet, isKeepScale);
                sheet.commit();
                return;
            }
        }
    }

    boolean isBlankSheet(int pageIndex) {
        SheetItem item = getSheetItem(pageIndex);
        return (item != null) && item.isBlankSheet();
    }

    boolean isCurrentSheetDrawable() {
        Sheet currentSheet = getCurrentSheet();
        return isPositionInitialized() && currentSheet.isLayoutFinished() && currentSheet.isLoadFinished();
    }

    /**
     * All three must hold before any position arithmetic is valid: a surface, a stage past LAYOUT,
     * and, for continuous scrolling, the store ready.
     */
    boolean isPositionInitialized() {
        return mSurface != null
                && mCurrentViewerStage != null
                && mCurrentViewerStage != BookView.ViewerStage.LAYOUT
                && !needsCalculatePosition();
    }

    boolean isPseudoLayoutFinished() {
        return isPositionInitialized() && getCurrentSheet().isPseudoLayoutFinished();
    }

    boolean isRtl() {
        return mIsRtl;
    }

    boolean isValidSheetIndex(int sheetIndex) {
        return sheetIndex >= 0 && sheetIndex < getSheetCount();
    }

    /**
     * The draw contexts of all sheets are locked together under DRAW_ROCK, so one frame reflects a
     * single consistent update. Drawing then proceeds without the global lock. Sheets without a
     * page are skipped.
     */
    boolean onDraw(@NonNull final GL10 gl) {
        synchronized (DRAW_ROCK) {
            for (Sheet s : mSheets) {
                s.lockDrawContext();
            }
        }

        final LoadIndicator bitmapLoadIndicator = mBookView.getLoadIndicator();
        final Shadow shadow = mBookView.getShadow();
        final Gutter gutter = mBookView.getGutter();
        final BookView.PageDrawingStyle pageDrawingStyle = mBookView.getPageDrawingStyle();
        final int backgroundColor = mBookView.getPageLayoutAreaBackgroundColor();

        boolean drawingCompleted = false;

        for (Sheet s : mSheets) {
            if (!s.hasPage()) {
                // ページのないシートは描画しない
                continue;
            }
            // Except under ALL_AT_ONCE, the background and error image are drawn before the sheet
            // is complete; ALL_AT_ONCE waits and draws them with the finished pages.
            if (pageDrawingStyle != BookView.PageDrawingStyle.ALL_AT_ONCE) {
                s.drawBackgroundColor(gl, backgroundColor);
                s.drawErrorImage(gl);
            }
            // An unfinished layout shows the load indicator. Outside PER_PART, an incomplete sheet
            // does too.
            if (!s.isLockedLayoutFinished() ||
                (pageDrawingStyle != BookView.PageDrawingStyle.PER_PART &&
                 !s.isComplete())) {
                if (pageDrawingStyle == BookView.PageDrawingStyle.ALL_AT_ONCE) {
                    s.drawErrorImage(gl);
                }
                if (bitmapLoadIndicator != null && s.draw(gl, bitmapLoadIndicator)) {
                    drawingCompleted = true;
                }
            } else {
                if (pageDrawingStyle == BookView.PageDrawingStyle.ALL_AT_ONCE) {
                    s.drawBackgroundColor(gl, backgroundColor);
                    s.drawErrorImage(gl);
                }

                if (shadow != null) {
                    s.draw(gl, shadow);
                }
                // A highlight is drawn only over an inner page whose draw reported success.
                for (int i = 0; i < s.getPageCount(); i++) {
                    if (s.draw(gl, i)) {
                        drawHighlight(gl, s, i);
                    }
                }
                if (gutter != null) {
                    s.draw(gl, gutter);
                }
            }
        }

        // The indicator advances once per frame, not once per sheet.
        if (bitmapLoadIndicator != null) {
            bitmapLoadIndicator.next();
        }

        // Returns false as soon as any sheet's indicator draw returned true.
        return !drawingCompleted;
    }

    /**
     * An unchanged size is ignored. Otherwise the stage drops to LAYOUT, which makes
     * isPositionInitialized false until the next reset moves it on.
     */
    void onSurfaceChanged(int surfaceWidth, int surfaceHeight) {
        Size surface = mSurface;
        if (surface != null &&
            surface.width == surfaceWidth &&
            surface.height == surfaceHeight) {
            return;
        }

        mSurface = new Size(surfaceWidth, surfaceHeight);

        setViewerStage(BookView.ViewerStage.LAYOUT);

        for (Sheet s : mSheets) {
            s.onSurfaceChanged(surfaceWidth, surfaceHeight);
        }

        mSheetSizeStore.onSurfaceChanged(surfaceWidth, surfaceHeight);
    }

    /**
     * Paging with keep-scale: neighbours are re-laid at the kept scale so they match the current
     * sheet.
     */
    void onZoomed() {
        for (Sheet sheet : mSheets) {
            if (!isContinuousScrolling() && mBookView.isKeepScale() && !isCurrentSheet(sheet)) {
                initDrawContext(sheet, true);
            }
        }
    }

    /**
     * Must run before any index arithmetic. mReadingBeginSpreadPageIndex is the first item's
     * spreadPageIndex, so the first item's sheet index becomes 0.
     */
    void relayout() {
        mSheetItems = createSheetItems();
        mIsRtl = mBook.isRtl();
        mReadingBeginSpreadPageIndex = mSheetItems.get(0).spreadPageIndex;
        mSheetSizeStore.onSheetItemsChanged(mSheetItems, isContinuousScrolling());
    }

    /**
     * シートを読み込み直す
     */
    void reset(boolean isSinglePageSingleSheetItemActive) {
        // Running animations are cancelled first because the position is about to be replaced.
        mBookView.abortAnimation();
        mBookView.abortScaleAnimation();

        // Short-circuit: when positions are already valid and the flag is false, the position is
        // kept and resetPosition is not called. If resetPosition fails because there is no surface
        // or the sizes are pending, the stage stays LAYOUT and READY is not reached in this call.
        if ((isPositionInitialized() && !isSinglePageSingleSheetItemActive) || resetPosition()) {
            setViewerStage(BookView.ViewerStage.ARRANGING);
        }
        // resetSheet refills all nine slots before they are re-initialised and committed below.
        resetSheet(true);

        for (Sheet sheet : mSheets) {
            if (!isContinuousScrolling()) {
                // 連続スクロール時はスケールを戻さずページ遷移をする
                initDrawContext(sheet, false);
            }
            sheet.commit();
        }
        mBookView.requestRender();

        // The page change is notified after the sheets are rebuilt, so listeners see the new
        // contents.
        if (applyPageIndex(mCurrentPageIndex)) {
            mBookView.onPageChanged();
        }
        if (mCurrentViewerStage == BookView.ViewerStage.ARRANGING) {
            setViewerStage(BookView.ViewerStage.READY);
        }
        mBookView.onResetComplete();
    }

    /**
     * The position moves opposite to the deltas: scroll(10, 0) lowers positionX by 10.
     */
    void scroll(float dx, float dy) {
        setPosition(getPositionX() - dx, getPositionY() - dy);
    }

    void setContentOffset(float x, float y) {
        setContentOffset(x, y, true);
    }

    void setContinuousScrollNextSheetCacheExtent(int extent) {
        mContinuousScrollNextSheetCacheExtent = extent;
    }

    void setContinuousScrollPrevSheetCacheExtent(int extent) {
        mContinuousScrollPrevSheetCacheExtent = extent;
    }

    void setErrorImage(int pageIndex, @Nullable Image image) {
        for (Sheet s : mSheets) {
            if (s.contains(pageIndex)) {
                s.setErrorImage(pageIndex, image);
                return;
            }
        }
    }

    /**
     * Continuous scrolling and keep-scale share one scale across all sheets; otherwise only the
     * current sheet is zoomed.
     */
    void setScale(float scale) {
        synchronized (DRAW_ROCK) {
            if (isContinuousScrolling() || mBookView.isKeepScale()) {
                for (Sheet s : mSheets) {
                    s.setScale(scale);
                }
            } else {
                getCurrentSheet().setScale(scale);
            }
        }
    }

    /**
     * Only clamps and stores the page; nothing moves until the next reset or goToPage.
     */
    void setStartupPageIndex(int startupPageIndex) {
        mCurrentPageIndex = adjustPageIndex(startupPageIndex);
    }

    void start() {
        if (!mIsStarted) {
            mLoader.start();
        }
        mIsStarted = true;
    }

    /**
     * Stopping also drops every sheet's textures, so a later start has to reload them.
     */
    void stop() {
        if (mIsStarted) {
            mLoader.stop();
            for (Sheet s : mSheets) {
                s.clearTextures();
            }
        }
        mIsStarted = false;
    }

    /**
     * Clamps to the range from the minimum offset to 0. Example: with min -500, 100 becomes 0 and
     * -700 becomes -500.
     */
    float adjustContentOffsetX(@NonNull Sheet sheet, float contentOffsetX) {
        return (contentOffsetX > 0) ?
                0 :
                Math.max(contentOffsetX, getMinContentOffsetX(sheet));
    }

    float adjustContentOffsetY(@NonNull Sheet sheet, float contentOffsetY) {
        return (contentOffsetY > 0) ?
                0 :
                Math.max(contentOffsetY, getMinContentOffsetY(sheet));
    }

    void commit(boolean isContentMode) {
        for (Sheet s : mSheets) {
            s.commit(isContentMode);
        }
    }

    void commitCurrentSheet(float center, float start, float end, boolean reverse) {
        Sheet sheet = getCurrentSheet();
        sheet.commit(center, start, end, reverse);
    }

    float getMinContentOffsetX(@NonNull Sheet sheet) {
        return mSurface.width - getContentWidth(sheet);
    }

    float getMinContentOffsetY(@NonNull Sheet sheet) {
        return mSurface.height - getContentHeight(sheet);
    }

    /**
     * The offset is set and the page under it read under the lock. Inside a spread, moving content
     * can change the current page, in which case onPageChanged fires after the lock is released.
     */
    void setContentOffset(float x, float y, boolean adjust) {
        if (adjust) {
            x = adjustContentOffsetX(x);
            y = adjustContentOffsetY(y);
        }
        Sheet sheet = getCurrentSheet();
        int pageIndex;
        synchronized (DRAW_ROCK) {
            sheet.setContentOffset(x, y);
            pageIndex = sheet.getTargetPageIndex();
        }
        if (pageIndex != -1 && applyPageIndex(pageIndex)) {
            mBookView.onPageChanged();
        }
    }

    //==============================================================================================

    private void setPosition(int index) {
        // Targets the sheet holding the page, with the flag set so tall sheets stay top-aligned.
        int sheetIndex = getSheetIndex(index);
        float destX = adjustPositionX(getDestinationPositionX(sheetIndex, true));
        float destY = adjustPositionY(getDestinationPositionY(sheetIndex, true));

        // The page check lets a jump to the other page of the same spread go through even when the
        // position does not move.
        if (isContinuousScrolling() || isPositionChange(destX, destY) || isPageChange(index)) {
            setPosition(destX, destY, index, true);
        }
    }

    /**
     * Neighbours are initialised first and the current sheet last, so the view's callback for the
     * current sheet comes after theirs.
     */
    void initDrawContext(boolean isKeepScale) {
        for (Sheet sheet : mSheets) {
            if (!isCurrentSheet(sheet)) {
                initDrawContext(sheet, isKeepScale);
                sheet.commit();
            }
        }
        Sheet sheet = getCurrentSheet();
        initDrawContext(sheet, isKeepScale);
        sheet.commit();
    }

    /**
     * Core move. It stores the position and rotates the ring by the sheet difference when the
     * sheet changes, or when the page changes and the flag is set. It then refills the slots and
     * gives every sheet the new scroll offset.
     */
    private void setPosition(float x, float y, int pageIndex, boolean isSinglePageSingleSheetItemActive) {
        // Read before the position is overwritten, so it still reflects the offset the move
        // started from.
        float previousScroll = getScrollOffset();
        boolean notifyPageChanged;
        synchronized (DRAW_ROCK) {
            mPositionX = x;
            mPositionY = y;

            if (isSheetChange(pageIndex) || (isSinglePageSingleSheetItemActive && isPageChange(pageIndex))) {
                // Uses mCurrentPageIndex before applyPageIndex replaces it. Example (left-to-right
                // horizontal): going from sheet 5 to 7 rotates by +2, moving slot 2, which held
                // sheet 7, into slot 4. Vertical and right-to-left layouts negate the shift
                // because their following sheets are in slots 5–8.
                int currentSheetIndex = getSheetIndex(mCurrentPageIndex);
                int sheetDiff = getSheetIndex(pageIndex) - currentSheetIndex;
                if (mBookView.isVerticalScroll() || mIsRtl) {
                    sheetDiff = -sheetDiff;
                }
                rotate(mSheets, sheetDiff);
                notifyPageChanged = applyPageIndex(pageIndex);
                resetSheet(isSinglePageSingleSheetItemActive);
            } else {
                notifyPageChanged = false;
                if (isContinuousScrolling()) {
                    // In continuous mode, neighbour offsets depend on the exact position, so slots
                    // are recomputed even without a sheet change.
                    resetSheet(isSinglePageSingleSheetItemActive);
                }
            }

            // Leaving the rest position re-initialises the neighbours (paging only).
            if (previousScroll == 0) {
                onScrollFromBaseScrollOffset(isSinglePageSingleSheetItemActive);
            }

            float scrollOffsetX = getScrollOffsetX();
            float scrollOffsetY = getScrollOffsetY();

            for (Sheet sheet : mSheets) {
                sheet.setScrollOffset(scrollOffsetX, scrollOffsetY);
            }
            CgvLog.v("currentPageIndex=%d, positionX=%.2f, positionY=%.2f",
                    mCurrentPageIndex, mPositionX, mPositionY
            );
        }
        // Callbacks run outside the lock so listeners can call back into the pager.
        mBookView.onPositionChanged(mPositionX, mPositionY);

        if (notifyPageChanged) {
            mBookView.onPageChanged();
        }
    }

    /**
     * Returns false, moving nothing, when there is no surface, or when continuous sizes are
     * missing. In the latter case it drops to LAYOUT and asks the store to measure; the prepared
     * callback later calls reset(true).
     */
    private boolean resetPosition(int index) {
        if (mSurface == null) {
            return false;
        }

        // シートサイズが決まる前に、位置設定が必要な場合はサイズ計算を優先
        if (needsCalculatePosition()) {
            setViewerStage(BookView.ViewerStage.LAYOUT);
            mSheetSizeStore.prepare();
            return false;
        }

        synchronized (DRAW_ROCK) {
            // Continuous jumps return to scale 1 first, since the positions below are computed
            // from the current scale.
            if (isContinuousScrolling()) {
                // ページ移動前に等倍に戻す
                setScale(1);
            }
            setPosition(adjustPageIndex(index));
        }
        return true;
    }

    // ========================================================================

    private void initDrawContext(@NonNull Sheet sheet, boolean isKeepScale) {
        // Does nothing before positions exist. Without keep-scale the sheet returns to scale 1
        // before layout.
        if (!isPositionInitialized()) {
            return;
        }
        final BookView.ScaleType accessScaleType;
        synchronized (DRAW_ROCK) {
            if (!isKeepScale) {
                sheet.setScale(1);
            }
            // スクロールアクセスかどうかを判定
            accessScaleType = getAccessScrollScaleType(sheet);
            // An access-scroll scale type overrides the view's scale type for this sheet.
            sheet.layout((accessScaleType != null) ? accessScaleType : mBookView.getScaleType());
            // Offsets are computed only after the layout has produced sizes; an unfinished pseudo
            // layout leaves the sheet alone and skips the callbacks.
            if (!sheet.isPseudoLayoutFinished()) {
                return;
            }
            // layout()してから初期化しないと正しい座標で初期化できない
            initSheetOffset(sheet, isKeepScale);
        }
        // Runs outside the lock. The access-scroll notice carries the location of the sheet's
        // first page.
        onSheetInitialized(sheet);
        if (accessScaleType != null) {
            final PageItem pageItem = sheet.getPageItem(0);
            if (pageItem != null) {
                mBookView.onAccessScrollPageInitialized(pageItem.getLocation(), accessScaleType);
            }
        }
    }

    /**
     * Callers pass the page index as sheetIndex. Blank items are laid out centred at surface size.
     * Other items get their store page size only in continuous mode and use the spread layout of
     * getSheetLayout.
     */
    private void setItem(@NonNull Sheet sheet, @NonNull SheetItem item, int innerPageIndex, int sheetIndex) {
        if (item.isBlankSheet()) {
            sheet.setBlank(innerPageIndex, sheetIndex, mSurface, SheetLayout.CENTER);
        } else {
            Size size = isContinuousScrolling() ? mSheetSizeStore.getPageSize(sheetIndex) : null;
            sheet.setItem(innerPageIndex, sheetIndex, item.item, size, getSheetLayout(item));
        }
    }

    /**
     * Outside spread mode every page is centred alone on its sheet.
     */
    @NonNull
    private SheetLayout getSheetLayout(@NonNull SheetItem item) {
        return (mBookView.isSpreadMode()) ?
                item.layout : SheetLayout.CENTER;
    }

    /**
     * Returns null rather than throwing for any index outside the list.
     */
    @Nullable
    private SheetItem getSheetItem(int pageIndex) {
        return (pageIndex >= 0 && pageIndex < mSheetItems.size()) ?
                mSheetItems.get(pageIndex) : null;
    }

    /**
     * With the flag set, the current item counts as the right-hand page when it is laid out RIGHT,
     * or CENTER in a right-to-left book. Otherwise the right edge is focused when moving forward
     * in a right-to-left book or back one sheet in a left-to-right one. Example: previous sheet 5
     * and current sheet 4 in a left-to-right book give true.
     */
    private boolean isRightEdgeFocused(boolean isSinglePageSingleSheetItemActive) {
        SheetItem currentSheetItem = getSheetItem(getCurrentPageIndex());
        if (currentSheetItem == null) {
            throw new IllegalStateException("SheetItem not found, pageIndex=" + getCurrentPageIndex());
        }
        if (isSinglePageSingleSheetItemActive) {
            // 対象シートが含有するPageItemが単一のため、
            // この場合、SheetLayout.RIGHTもしくは右開き書籍のSheetLayout.CENTERを右端のページとみなす
            SheetLayout layout = getSheetLayout(currentSheetItem);
            return layout == SheetLayout.RIGHT || (layout == SheetLayout.CENTER && mIsRtl);
        }
        int currentSheetIndex = getCurrentSheetIndex();
        boolean isReverseScroll = currentSheetIndex == (mPreviousSheetIndex - 1);
        return (mIsRtl && !isReverseScroll) || (!mIsRtl && isReverseScroll);
    }

    /**
     * True only for vertical scrolling without the flag after stepping back exactly one sheet, so
     * the sheet starts at its bottom.
     */
    private boolean isBottomEdgeFocused(boolean isSinglePageSingleSheetItemActive) {
        SheetItem current = getSheetItem(getCurrentPageIndex());
        if (current == null) {
            throw new IllegalStateException("SheetItem not found, pageIndex=" + getCurrentPageIndex());
        }
        boolean isVerticalScroll = mBookView.isVerticalScroll();
        int currentSheetIndex = getCurrentSheetIndex();
        return !isSinglePageSingleSheetItemActive && isVerticalScroll &&
               (currentSheetIndex == (mPreviousSheetIndex - 1));
    }

    // ========================================================================

    private class SheetTilingListener implements TiledLayer.TilingListener {

        /**
         * Errors on the tile loader's threads are reported to the view with the page index taken
         * from the tile key, and a render is requested so the error image can show.
         */
        @Override
        public void onError(@NonNull String key, @NonNull Throwable throwable) {
            // These types are rethrown as a RuntimeException on the loader's thread instead of
            // being turned into a page LoadError.
            if (throwable instanceof UnsupportedOperationException ||
                throwable instanceof ClassNotFoundException ||
                throwable instanceof NoClassDefFoundError) {
                throw new RuntimeException(throwable);
            }
            LoadError error = LoadError.valueOf(
                    RamenKey.getContentKey(key), throwable
            );
            mBookView.onError(error, RamenKey.getPageIndex(key));
            mBookView.requestRenderIfNeeded();
        }

        /**
         * Every tile update asks for a frame, and the view decides whether one is needed.
         */
        @Override
        public void onTileUpdated(@NonNull String key, @NonNull Rect rect, boolean lastTile) {
            mBookView.requestRenderIfNeeded();
        }

        /**
         * Once a page's tiles are done, its sheet is laid out again, keeping the scale in
         * continuous or keep-scale mode, and a frame is requested.
         */
        @Override
        public void onTilingFinished(@NonNull String key, @NonNull Size size) {
            initDrawContext(RamenKey.getPageIndex(key), isContinuousScrolling() || mBookView.isKeepScale());
            mBookView.requestRenderIfNeeded();
        }
    }
}
