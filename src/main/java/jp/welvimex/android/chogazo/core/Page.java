/*
 * Holds one page's display state on top of a TiledLayer: which page index and item it shows, its
 * size, sheet layout, scale, offset and an optional error image. setItem records the new item as
 * pending and posts to the main thread, where the layer receives the content and the page becomes
 * ITEM; setBlank and clearAll reset the fields and post a layer clear the same way. Until the
 * state is ITEM, drawing and committing do nothing. Positions and scales given to the page become
 * layer values by adding the layout offset and multiplying by the scale factor, and the scale
 * getters take the factor back out.
 */
package jp.welvimex.android.chogazo.core;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.microedition.khronos.opengles.GL10;

import jp.welvimex.android.chogazo.core.util.RamenKey;
import jp.welvimex.android.ramen.Size;
import jp.welvimex.android.ramen.TileSize;
import jp.welvimex.android.ramen.TiledLayer;

class Page {

    /**
     * EMPTY has no page, BLANK has an index and size but no content, PENDING_ITEM waits for the
     * posted setContent, and ITEM has its content on the layer.
     */
    private enum ContentState {
        EMPTY,
        BLANK,
        PENDING_ITEM,
        ITEM,
    }

    /**
     * Posted layer calls run on the main thread in the order they were posted.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final TiledLayer mLayer;

    private final TileSize mTileSize;
    private final TileSize mBaseTileSize;

    private ContentState mContentState;

    private int mPageIndex = -1;

    private String mKey;
    private PageItem mPageItem;

    private Size mPageSize;
    private Rect mPageSizeRect;

    private SheetLayout mSheetLayout;

    @Nullable
    private Image mErrorImage;

    /**
     * setScale and setScaleFactor give the layer mScaleFactor times mZoomScale, while getScale
     * reports only the zoom part.
     */
    private float mScaleFactor = 1;
    private float mZoomScale = 1;

    /**
     * Added to each position passed to the layer, in setPosition and the four-argument commit.
     */
    private float mLayoutOffsetX = 0;
    private float mLayoutOffsetY = 0;

    Page(@NonNull TiledLayer layer, @Nullable TileSize tileSize, @NonNull TileSize baseTileSize) {
        mContentState = ContentState.EMPTY;

        mLayer = layer;
        mTileSize = tileSize;
        mBaseTileSize = baseTileSize;

        mLayer.setCommitMargin(1500);
    }

    /**
     * True when setItem would change nothing: same index, an item whose key matches the content
     * key held in mKey, equal or both-null page sizes, and the same sheet layout. After clearAll
     * or setBlank mKey is null, so it is false.
     */
    private boolean equals(int pageIndex, @NonNull PageItem pageItem, @Nullable Size pageSize, @NonNull SheetLayout sheetLayout) {
        return (mPageIndex == pageIndex)
                && (mKey != null)
                && (pageItem.getKey().equals(RamenKey.getContentKey(mKey)))
                && ((pageSize == mPageSize) || ((pageSize != null) && pageSize.equals(mPageSize)))
                && (sheetLayout == mSheetLayout);
    }

    private boolean isTileLoadRunning() {
        return mLayer.getTileLoadState() == TiledLayer.TileLoadState.RUNNING;
    }

    /**
     * mKey is set at once, so a later setItem, setBlank or clearAll replaces it; the posted task
     * then sees a different key and returns early, and only the newest item reaches the layer.
     */
    private void postSetContent(@NonNull String key) {
        mKey = key;
        mHandler.post(() -> {
            if (!key.equals(mKey)) {
                return;
            }
            mContentState = ContentState.ITEM;
            mLayer.setContent(key, mTileSize, mBaseTileSize);
        });
    }

    synchronized void clearAll() {
        mContentState = ContentState.EMPTY;

        mKey = null;
        mPageIndex = -1;
        mPageItem = null;
        mPageSize = null;
        mPageSizeRect = null;
        mSheetLayout = null;
        mScaleFactor = 1;

        mLayoutOffsetX = 0;
        mLayoutOffsetY = 0;

        mErrorImage = null;

        // mZoomScale is kept, and the layer clear runs later on the main thread, after any task
        // posted before it.
        mHandler.post(mLayer::clearAll);
    }

    void clearTextures() {
        mLayer.clearTextures();
    }

    void commit() {
        if (hasItem() && !isLoadError()) {
            mLayer.commit();
        }
    }

    boolean draw(@NonNull GL10 gl) {
        // If the tile load has never been started, ignore the draw request.
        return hasItem() && isTileLoadRunning() && mLayer.draw(gl);
    }

    boolean drawErrorImage(@NonNull GL10 gl, @NonNull RectF rect) {
        Size surfaceSize = getSurfaceSize();
        Image errorImage = getActiveErrorImage();
        if ((surfaceSize == null) || (errorImage == null)) {
            return false;
        }

        // Read once into a local so the null check and the draw use the same rectangle; with a
        // known page size the error image fills the page area at the layer's locked position and
        // scale.
        Rect pageSizeRect = mPageSizeRect;
        if (pageSizeRect != null) {
            errorImage.draw(gl, surfaceSize, pageSizeRect,
                    getLockedX(), getLockedY(), mLayer.getLockedScale());
            return true;
        }

        // Without a page size, fits the image inside rect, or inside half its width for a LEFT or
        // RIGHT sheet.
        Size size = errorImage.getSize();
        SheetLayout sheetLayout = mSheetLayout;

        float maxWidth = rect.width();
        float maxHeight = rect.height();

        if ((sheetLayout == SheetLayout.LEFT) || (sheetLayout == SheetLayout.RIGHT)) {
            maxWidth /= 2;
        }

        float scaleX = size.width / maxWidth;
        float scaleY = size.height / maxHeight;
        // Uses the larger ratio so both sides fit, enlarging small images too; e.g. a 200 by 100
        // image in a 400 by 600 half gives ratios 0.5 and about 0.17, so scale 2 and a 400 by 200
        // result.
        float scale = 1 / Math.max(scaleX, scaleY);

        float scaledWidth = size.width * scale;
        float scaledHeight = size.height * scale;
        float x;
        // LEFT puts the image's right edge on the middle of rect, RIGHT puts its left edge there,
        // any other layout centres it, and y centres it vertically.
        if (sheetLayout == SheetLayout.LEFT) {
            x = (maxWidth - scaledWidth);
        } else if (sheetLayout == SheetLayout.RIGHT) {
            x = maxWidth;
        } else {
            x = (maxWidth - scaledWidth) / 2;
        }
        float y = (maxHeight - scaledHeight) / 2;

        errorImage.draw(gl, surfaceSize, rect.left + x, rect.top + y, scale);

        return true;
    }

    boolean equalsPageIndex(int pageIndex) {
        return (mPageIndex != -1) && (pageIndex == mPageIndex);
    }

    @Nullable
    Image getActiveErrorImage() {
        // The error image is offered only while the layer is in one of the four preparing or
        // preparing-failed states; any other state hides it.
        switch (mLayer.getTileLoadState()) {
            case PREPARING_SIZE:
            case PREPARING_BASE_TILE:
            case PREPARING_SIZE_FAILED:
            case PREPARING_BASE_TILE_FAILED:
                return mErrorImage;
            default:
                return null;
        }
    }

    @Nullable
    Size getContentSize() {
        // EMPTY and PENDING_ITEM give null here, whereas getSize falls back to the page size.
        if (hasItem()) {
            return mLayer.getContentSize();
        }
        if (isBlank()) {
            return mPageSize;
        }
        return null;
    }

    float getLockedX() {
        return mLayer.getLockedX();
    }

    float getLockedY() {
        return mLayer.getLockedY();
    }

    int getPageIndex() {
        return mPageIndex;
    }

    @Nullable
    PageItem getPageItem() {
        return mPageItem;
    }

    @Nullable
    Size getPageSize() {
        return mPageSize;
    }

    float getScale() {
        return getScale(false);
    }

    float getScaleFactor() {
        return mScaleFactor;
    }

    float getScaledHeight() {
        return getScaledHeight(false);
    }

    float getScaledWidth() {
        return getScaledWidth(false);
    }

    @Nullable
    SheetLayout getSheetLayout() {
        return mSheetLayout;
    }

    @Nullable
    Size getSize() {
        if (hasItem()) {
            // Prefers the size the layer reports for loaded content, then the size passed to
            // setItem or setBlank.
            Size size = mLayer.getContentSize();
            if (size != null) {
                return size;
            }
        }
        return mPageSize;
    }

    @Nullable
    Size getSurfaceSize() {
        return mLayer.getSurfaceSize();
    }

    float getX() {
        return mLayer.getX();
    }

    float getY() {
        return mLayer.getY();
    }

    boolean hasItem() {
        return mContentState == ContentState.ITEM;
    }

    boolean isBlank() {
        return mContentState == ContentState.BLANK;
    }

    boolean isComplete() {
        // A page with nothing to load counts as complete, as does one whose error image can be
        // drawn.
        if (isEmpty() || isBlank()) {
            return true;
        }
        if ((getSurfaceSize() != null) && (getActiveErrorImage() != null)) {
            // Since the error image is displayed
            return true;
        }
        // Displays the image when ready to draw a tile
        return hasItem() && isTileLoadRunning() && mLayer.isTilingFinished();
    }

    boolean isEmpty() {
        return mContentState == ContentState.EMPTY;
    }

    boolean isLoadError() {
        // Load errors count only once the posted content has reached the layer.
        if (!hasItem()) {
            return false;
        }

        switch (mLayer.getTileLoadState()) {
            case PREPARING_SIZE_FAILED:
            case PREPARING_BASE_TILE_FAILED:
                return true;
            default:
                return false;
        }
    }

    boolean isLoadFinished() {
        if (isEmpty() || isBlank()) {
            return true;
        }
        switch (mLayer.getTileLoadState()) {
            case RUNNING:
            case PREPARING_SIZE_FAILED:
            case PREPARING_BASE_TILE_FAILED:
                return true;
            default:
                return false;
        }
    }

    void lockDrawContext() {
        mLayer.lockDrawContext();
    }

    void onSurfaceChanged(int width, int height) {
        mLayer.onSurfaceChanged(width, height);
    }

    /**
     * Keeps index, size and layout but drops the key, so pending setContent tasks return early and
     * equals cannot match.
     */
    synchronized void setBlank(int pageIndex, @NonNull Size pageSize, @NonNull SheetLayout sheetLayout) {
        mContentState = ContentState.BLANK;

        mPageIndex = pageIndex;
        mPageSize = pageSize;
        mSheetLayout = sheetLayout;

        mKey = null;
        mPageItem = null;
        mPageSizeRect = null;
        mScaleFactor = 1;

        mLayoutOffsetX = 0;
        mLayoutOffsetY = 0;

        mErrorImage = null;

        mHandler.post(mLayer::clearAll);
    }

    void setErrorImage(@Nullable Image image) {
        mErrorImage = image;
    }

    synchronized boolean setItem(int pageIndex, @NonNull PageItem pageItem, @Nullable Size pageSize, @NonNull SheetLayout sheetLayout) {
        // Returns false without touching the layer when nothing changed, so the content is not
        // loaded again.
        if (equals(pageIndex, pageItem, pageSize, sheetLayout)) {
            return false;
        }

        // Stays pending until the posted task runs on the main thread, so hasItem is false
        // meanwhile.
        mContentState = ContentState.PENDING_ITEM;

        mPageIndex = pageIndex;
        mPageItem = pageItem;

        mPageSize = pageSize;
        // The rectangle from the origin to the page size is what drawErrorImage fills.
        mPageSizeRect = (mPageSize != null)
                ? new Rect(0, 0, mPageSize.width, mPageSize.height)
                : null;

        mSheetLayout = sheetLayout;
        mScaleFactor = 1;

        mLayoutOffsetX = 0;
        mLayoutOffsetY = 0;

        mErrorImage = null;

        postSetContent(RamenKey.generateKey(pageIndex, pageItem.getKey()));

        return true;
    }

    void setLayoutOffset(float x, float y) {
        mLayoutOffsetX = x;
        mLayoutOffsetY = y;
    }

    void setPosition(float x, float y) {
        mLayer.setPosition(x + mLayoutOffsetX, y + mLayoutOffsetY);
    }

    void setScale(float scale) {
        // e.g. factor 0.5 and zoom 2 give the layer scale 1.
        mZoomScale = scale;
        mLayer.setScale(mScaleFactor * mZoomScale);
    }

    void setScaleFactor(float scaleFactor) {
        mScaleFactor = scaleFactor;
        // Reapplies the current zoom so the layer scale picks up the new factor.
        setScale(mZoomScale);
    }

    float getScale(boolean locked) {
        // Both branches leave out the factor: a locked layer scale of 1 with factor 0.5 reports 2.
        return locked ? mLayer.getLockedScale() / mScaleFactor : mZoomScale;
    }

    float getScaledHeight(boolean locked) {
        Size size = getSize();
        if (size != null) {
            // Multiplies by the layer's scale, which includes mScaleFactor, and gives 0 when no
            // size is known.
            return size.height * (locked ? mLayer.getLockedScale() : mLayer.getScale());
        }
        return 0;
    }

    float getScaledWidth(boolean locked) {
        Size size = getSize();
        if (size != null) {
            return size.width * (locked ? mLayer.getLockedScale() : mLayer.getScale());
        }
        return 0;
    }

    void commit(boolean force) {
        if (hasItem() && !isLoadError()) {
            mLayer.commit(force);
        }
    }

    void commit(float x, float y, float scale, boolean force) {
        if (hasItem() && !isLoadError()) {
            // Converts page values to layer values the same way setPosition and setScale do.
            mLayer.commit(
                    x + mLayoutOffsetX,
                    y + mLayoutOffsetY,
                    scale * mScaleFactor,
                    force);
        }
    }
}
