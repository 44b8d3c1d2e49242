package jp.welvimex.android.chogazo.core;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.microedition.khronos.opengles.GL10;

import jp.welvimex.android.chogazo.core.util.Gl;
import jp.welvimex.android.chogazo.core.util.GlPaint;
import jp.welvimex.android.ramen.GlHandler;
import jp.welvimex.android.ramen.Size;
import jp.welvimex.android.ramen.TileLoader;
import jp.welvimex.android.ramen.TileSize;
import jp.welvimex.android.ramen.TiledLayer;

/**
 * A data model class for a sheet.<br>
 *
 * Each sheet contains two {@link Page} objects.
 */
class Sheet {

    /**
     * Always two slots. Methods taking a "position" index mPages directly, so a value other than 0
     * or 1 throws. Methods taking the "index of target page" search the slots with
     * equalsPageIndex().
     */
    private final Page[] mPages;

    private float mContentOffsetX;
    private float mContentOffsetY;
    private float mScrollOffsetX;
    private float mScrollOffsetY;
    private float mConstantPageOffsetX;
    private float mConstantPageOffsetY;
    private float mScalingPageOffsetX;
    private float mScalingPageOffsetY;

    private float mLayoutFrameWidth;
    private float mLayoutFrameHeight;

    private boolean mLayoutFinished;
    private boolean mPseudoLayoutFinished;
    private boolean mLockedLayoutFinished;

    private boolean mRightEdgeFocused;
    private boolean mBottomEdgeFocused;
    private BookView.ScaleType mScaleType;

    private float mLockedContentOffsetX;
    private float mLockedContentOffsetY;
    private float mLockedSheetOffsetX;
    private float mLockedSheetOffsetY;

    Sheet(
            @NonNull GlHandler glHandler,
            @NonNull TileLoader tileLoader,
            @NonNull TiledLayer.TilingListener tilingListener,
            @Nullable TileSize tileSize,
            @NonNull TileSize maxTileSize
    ) {
        // getLockedX(), getLockedY() and needsSingleSideSpreadLayout() read mPages[0] and
        // mPages[1] directly, so they depend on this count being 2.
        mPages = new Page[getPageCount()];
        mScaleType = BookView.ScaleType.FIT_CENTER;

        for (int i = 0; i < mPages.length; i++) {
            TiledLayer tiledLayer = new TiledLayer(glHandler, tileLoader, tilingListener, 8);
            mPages[i] = new Page(tiledLayer, tileSize, maxTileSize);
        }
    }

    /**
     * Returns the number of pages that this sheet has.
     *
     * @return the number of pages that this sheet has
     */
    int getPageCount() {
        return 2;
    }

    /**
     * Returns {@code true} if the specified page is contained in the {@link #mPages}.
     *
     * @param pageIndex the index of target page
     * @return {@code true} if the specified page is contained in the {@link #mPages}
     */
    boolean contains(int pageIndex) {
        for (Page page : mPages) {
            if (page.equalsPageIndex(pageIndex)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the page size of the specified page.
     *
     * @param pageIndex the index of target page
     * @return the page size, or {@code null} if not specified
     */
    @Nullable
    Size getSize(int pageIndex) {
        for (Page page : mPages) {
            if (page.equalsPageIndex(pageIndex)) {
                return page.getSize();
            }
        }
        return null;
    }

    /**
     * Returns the content size of the specified page.
     *
     * @param pageIndex the index of target page
     * @return the content size, or {@code null} if not available
     */
    @Nullable
    Size getContentSize(int pageIndex) {
        for (Page page : mPages) {
            if (page.equalsPageIndex(pageIndex)) {
                return page.getContentSize();
            }
        }
        return null;
    }

    /**
     * Sets the layout offset for each {@link Page}.<br>
     * For example, this method corrects each page's offset to be center aligned
     * if its height is lower than the sheet height.
     */
    private void adjustLayoutOffset() {
        // Nothing can be centered before setLayoutFrame() has set a positive frame.
        if (mLayoutFrameWidth <= 0 || mLayoutFrameHeight <= 0) {
            return;
        }

        float leftPageWidth = 0;
        float rightPageWidth = 0;
        float sheetHeight = 0;

        // Calculates the maximum width and height of this sheet.
        for (Page page : mPages) {
            float pageWidth = page.getScaledWidth();
            float pageHeight = page.getScaledHeight();
            if (pageWidth != 0 && pageHeight != 0) {
                if (page.getSheetLayout() == SheetLayout.LEFT) {
                    leftPageWidth = pageWidth;
                } else if (page.getSheetLayout() == SheetLayout.RIGHT) {
                    rightPageWidth = pageWidth;
                }
                if (sheetHeight < pageHeight) {
                    sheetHeight = pageHeight;
                }
            } else if (page.hasItem()) {
                // Waiting for that all the pages are ready
                return;
            }
        }

        // Sets the layout offset of each page
        for (Page page : mPages) {
            float pageWidth = page.getScaledWidth();
            float pageHeight = page.getScaledHeight();
            if (pageWidth == 0 || pageHeight == 0) {
                continue;
            }

            // The frame is multiplied by the page scale so that it is in the same units as the
            // scaled page widths. Example: frame 1000 at scale 2 gives 2000.
            float frameWidth = mLayoutFrameWidth * page.getScale();
            float frameHeight = mLayoutFrameHeight * page.getScale();

            float offsetX = 0;
            // Centers each page vertically against the taller of the scaled frame and the tallest
            // page. Example: frame 800, tallest 600, page 500 gives 150. With a 900 tallest page
            // it gives (900 - 500) / 2 = 200.
            float offsetY = (Math.max(frameHeight, sheetHeight) - pageHeight) / 2.0f;

            if (mScaleType == BookView.ScaleType.FIT_HEIGHT) {
                boolean isSingleSideSpread = needsSingleSideSpreadLayout();
                SheetLayout sheetLayout = page.getSheetLayout();

                if (sheetLayout == SheetLayout.RIGHT) {
                    // In a single-side spread the right page is pushed one page width along,
                    // keeping the empty left slot. Otherwise it starts where the left page ends.
                    offsetX = isSingleSideSpread ? pageWidth : leftPageWidth;
                }
                if (sheetLayout == SheetLayout.CENTER) {
                    // Center alignment if single page
                    offsetX = (frameWidth - pageWidth) / 2.0f;
                } else if (!isSingleSideSpread) {
                    float sheetWidth = leftPageWidth + rightPageWidth;

                    // Center the spread if it is narrower than the frame
                    if (frameWidth > sheetWidth) {
                        // Both pages get the same shift, so the pair stays together. Example:
                        // frame 2000 with two 700-wide pages adds 300, which puts the right page
                        // at 700 + 300 = 1000.
                        offsetX += (frameWidth - sheetWidth) / 2.0f;
                    }
                }
            } else if (mScaleType == BookView.ScaleType.FIT_CENTER) {
                SheetLayout sheetLayout = page.getSheetLayout();
                if (sheetLayout == SheetLayout.LEFT) {
                    // Right alignment against the center line or the right page
                    offsetX = Math.max(frameWidth / 2.0f, Math.max(pageWidth, rightPageWidth)) - pageWidth;
                } else if (sheetLayout == SheetLayout.RIGHT) {
                    // Left alignment against the center line or the left page
                    offsetX = Math.max(Math.max(leftPageWidth, pageWidth), frameWidth / 2.0f);
                } else {
                    // Center alignment if a single sheet
                    offsetX = (frameWidth - pageWidth) / 2.0f;
                }
            }

            // A page larger than the frame gives a negative offset, so it is pinned to the
            // top-left instead.
            if (offsetX < 0) {
                offsetX = 0;
            }
            if (offsetY < 0) {
                offsetY = 0;
            }

            page.setLayoutOffset(offsetX, offsetY);
        }
    }

    /**
     * Returns the current scale of this sheet.
     *
     * @return the current scale of this sheet
     */
    float getScale() {
        return getScale(false);
    }

    /**
     * Returns the current or locked scale of this sheet.
     *
     * @param locked {@code true} for locked scale
     * @return the current or locked scale of this sheet
     */
    float getScale(boolean locked) {
        // Until the matching layout stage is done the scale reads as 1. The locked scale checks
        // the locked flag and the current scale checks the pseudo flag.
        if ((locked && !isLockedLayoutFinished()) || (!locked && !isPseudoLayoutFinished())) {
            return 1;
        }

        // Only the first slot is read, because setScale() gives every page the same scale.
        return mPages[0].getScale(locked);
    }

    /**
     * Converts a point of the screen coordinate system into a point of
     * the page coordinate system based its scale factor and parent scale.
     *
     * @param pageIndex the index of target page
     * @param x the x-coordinate of the specified point in the screen coordinate system
     * @param y the y-coordinate of the specified point in the screen coordinate system
     * @return a point of the page coordinate system, or {@code null} if the layout is not finished
     */
    @Nullable
    PointF convertToPagePoint(int pageIndex, float x, float y) {
        if (!isLayoutFinished()) {
            return null;
        }

        for (Page page : mPages) {
            if (page.equalsPageIndex(pageIndex)) {
                // Screen distances are divided by the full scale (scale times scale factor).
                // Example: page x 100, scale 2, factor 0.5 and screen x 300 give (300 - 100) / 1 =
                // 200.
                float pageScale = page.getScale() * page.getScaleFactor();
                return new PointF(
                        (x - page.getX()) / pageScale,
                        (y - page.getY()) / pageScale
                );
            }
        }
        return null;
    }

    /**
     * Returns the smallest locked X-coordinate of the non-empty pages of this sheet.
     *
     * @return the locked X-coordinate of this sheet, or {@code 0} if all the pages are empty
     */
    float getLockedX() {
        Page leftPage = mPages[0];
        Page rightPage = mPages[1];
        // Empty pages are left out, so a one-page sheet reports that page's locked position, and
        // an all-empty sheet reports 0.
        if (!leftPage.isEmpty() && !rightPage.isEmpty()) {
            return Math.min(leftPage.getLockedX(), rightPage.getLockedX());
        } else if (!leftPage.isEmpty()) {
            return leftPage.getLockedX();
        } else if (!rightPage.isEmpty()) {
            return rightPage.getLockedX();
        }
        return 0;
    }

    /**
     * Returns the smallest locked Y-coordinate of the non-empty pages of this sheet.
     *
     * @return the locked Y-coordinate of this sheet, or {@code 0} if all the pages are empty
     */
    float getLockedY() {
        Page leftPage = mPages[0];
        Page rightPage = mPages[1];
        if (!leftPage.isEmpty() && !rightPage.isEmpty()) {
            return Math.min(leftPage.getLockedY(), rightPage.getLockedY());
        } else if (!leftPage.isEmpty()) {
            return leftPage.getLockedY();
        } else if (!rightPage.isEmpty()) {
            return rightPage.getLockedY();
        }
        return 0;
    }

    /**
     * Returns the locked X-coordinate of the page at the specified position of this sheet.
     *
     * @param pageIndex the position of the page in this sheet
     * @return the locked X-coordinate of the page
     * @see #getLockedY(int)
     */
    float getLockedX(int pageIndex) {
        return mPages[pageIndex].getLockedX();
    }

    /**
     * Returns the locked Y-coordinate of the page at the specified position of this sheet.
     *
     * @param pageIndex the position of the page in this sheet
     * @return the locked Y-coordinate of the page
     * @see #getLockedX(int)
     */
    float getLockedY(int pageIndex) {
        return mPages[pageIndex].getLockedY();
    }

    /**
     * Translates the specified point of the screen coordinate system into the page index
     * that this sheet contains.
     *
     * @param x the x-coordinate of the specified point in the screen coordinate system
     * @param y the y-coordinate of the specified point in the screen coordinate system
     * @return target page index, or {@code -1} if no page is intersected with the specified point
     * @see #getTargetPageIndex()
     */
    int getTargetPageIndex(float x, float y) {
        if (!isPseudoLayoutFinished()) {
            return -1;
        }

        for (Page page : mPages) {
            float pageWidth = page.getScaledWidth();
            float pageHeight = page.getScaledHeight();
            if (pageWidth == 0 || pageHeight == 0) {
                continue;
            }
            // Right and bottom edges are excluded, so a point on the border of two touching pages
            // falls into only one of them. Slots are checked in array order.
            if (x >= page.getX() && x < page.getX() + pageWidth
                    && y >= page.getY() && y < page.getY() + pageHeight)
            {
                return page.getPageIndex();
            }
        }
        return -1;
    }

    /**
     * Returns the index of target page that is displayed above the horizontal center
     * of the surface.
     *
     * @return the index of target page that is displayed above the horizontal center
     *         of the surface, or {@code -1} if no page is intersected with it
     * @see #getTargetPageIndex(float, float)
     */
    int getTargetPageIndex() {
        if (!isPseudoLayoutFinished()) {
            return -1;
        }

        for (Page page : mPages) {
            Size surfaceSize = page.getSurfaceSize();
            float pageWidth = page.getScaledWidth();
            if (surfaceSize == null || pageWidth == 0) {
                continue;
            }
            float centerX = surfaceSize.width / 2.0f;
            // Both edges are included here, so when two pages meet exactly at the center the first
            // slot in array order wins.
            if (page.getX() <= centerX && page.getX() + pageWidth >= centerX) {
                return page.getPageIndex();
            }
        }
        return -1;
    }

    /**
     * Returns the page index of the page at the specified position of this sheet
     * if it is displayed on the surface.
     *
     * @param pageIndex the position of the page in this sheet
     * @return the page index of the page, or {@code -1} if the page is not
     *         intersected with the surface
     */
    int getPageIndexIfInDrawingArea(int pageIndex) {
        Page page = mPages[pageIndex];
        float pageWidth = page.getScaledWidth();
        float pageHeight = page.getScaledHeight();
        if (pageWidth != 0 && pageHeight != 0) {
            float x = page.getX();
            float y = page.getY();
            if (intersectsSurface(x, y, x + pageWidth, y + pageHeight)) {
                return page.getPageIndex();
            }
        }
        return -1;
    }

    /**
     * Returns the {@link PageItem} that the page at the specified position contains.
     *
     * @param pageIndex the position of the page in this sheet
     * @return the {@link PageItem} that the page contains, or {@code null} if none
     */
    @Nullable
    PageItem getPageItem(int pageIndex) {
        return mPages[pageIndex].getPageItem();
    }

    /**
     * Returns the current or locked scale factor for the page.
     *
     * @param pageIndex the index of target page
     * @param locked {@code true} for locked scale factor
     * @return the current or locked scale factor, or {@code 0} if the layout of this sheet
     *         is still not finished
     */
    float getPageScale(int pageIndex, boolean locked) {
        // Needs the full layout, not the pseudo one, and gives 0 before that.
        if (!isLayoutFinished()) {
            return 0;
        }

        for (Page page : mPages) {
            if (page.equalsPageIndex(pageIndex)) {
                return page.getScale(locked) * page.getScaleFactor();
            }
        }
        return 0;
    }

    /**
     * Returns the current scaled height of this sheet.<br>
     * Note that this method returns {@code 0} if the pseudo layout is not finished.
     *
     * @see #getScaledHeight(boolean)
     *
     * @return the scaled height of this sheet, or {@code 0} if the pseudo layout is not finished
     */
    float getScaledHeight() {
        return getScaledHeight(false);
    }

    /**
     * Returns the current or locked scaled height of this sheet.<br>
     * Note that this method returns {@code 0} if the pseudo layout is not finished.
     *
     * @param locked {@code true} for locked scaled height
     * @return the scaled height of this sheet, or {@code 0} if the pseudo layout is not finished
     *
     * @see #getScaledHeight()
     */
    float getScaledHeight(boolean locked) {
        if (!isPseudoLayoutFinished()) {
            return 0f;
        }

        float maxPageHeight = 0;
        for (Page page : mPages) {
            float pageHeight = page.getScaledHeight(locked);
            if (pageHeight != 0) {
                if (maxPageHeight < pageHeight) {
                    maxPageHeight = pageHeight;
                }
            }
        }
        return maxPageHeight;
    }

    /**
     * Returns the current or locked scaled height of the specified page.<br>
     * Note that this method returns {@code 0} if the pseudo layout is not finished.
     *
     * @param pageIndex the index of target page
     * @param locked {@code true} for locked scaled height
     * @return the scaled height of the specified page, or {@code 0} if the pseudo layout is not finished
     */
    float getScaledHeight(int pageIndex, boolean locked) {
        if (!isPseudoLayoutFinished()) {
            return 0;
        }

        for (Page page : mPages) {
            if (page.equalsPageIndex(pageIndex)) {
                return page.getScaledHeight(locked);
            }
        }
        return 0;
    }

    /**
     * Returns the sum of the current or locked scaled widths of all the pages.<br>
     * Note that this method returns {@code 0} if the pseudo layout is not finished.
     *
     * @param locked {@code true} for locked scaled width
     * @return the scaled content width of this sheet, or {@code 0} if the pseudo layout is not finished
     */
    float getScaledContentWidth(boolean locked) {
        if (!isPseudoLayoutFinished()) {
            return 0f;
        }

        float contentWidth = 0;
        for (Page page : mPages) {
            contentWidth += page.getScaledWidth(locked);
        }
        return contentWidth;
    }

    /**
     * Returns the current scaled width of this sheet.<br>
     * Note that this method returns {@code 0} if the pseudo layout is not finished.
     *
     * @see #getScaledWidth(boolean)
     *
     * @return the scaled width of this sheet, or {@code 0} if the pseudo layout is not finished
     */
    float getScaledWidth() {
        return getScaledWidth(false);
    }

    /**
     * Returns the current or locked scaled width of this sheet.<br>
     * Note that this method returns {@code 0} if the pseudo layout is not finished.
     *
     * @param locked {@code true} for locked scaled width
     * @return the scaled width of this sheet, or {@code 0} if the pseudo layout is not finished
     *
     * @see #getScaledWidth()
     */
    float getScaledWidth(boolean locked) {
        if (!isPseudoLayoutFinished()) {
            return 0f;
        }

        // FIT_WIDTH reports the first slot's width only. In a FIT_HEIGHT single-side spread the
        // width is doubled so that the empty partner slot keeps its room.
        if (mScaleType == BookView.ScaleType.FIT_WIDTH) {
            return mPages[0].getScaledWidth(locked);
        } else if (mScaleType == BookView.ScaleType.FIT_HEIGHT) {
            return needsSingleSideSpreadLayout()
                    ? mPages[0].getScaledWidth() * 2
                    : getScaledContentWidth(locked);
        }

        // FIT_CENTER: a CENTER page gives its own width; otherwise twice the widest side page.
        // Example: sides of 400 and 450 give 900.
        float maxSideWidth = 0;
        for (Page page : mPages) {
            float pageWidth = page.getScaledWidth(locked);
            if (pageWidth != 0) {
                // NOTE: When this sheet is a single page sheet,
                //       then this method returns the center aligned page's width.
                if (page.getSheetLayout() == SheetLayout.CENTER) {
                    return pageWidth;
                }

                if (maxSideWidth < pageWidth) {
                    maxSideWidth = pageWidth;
                }
            }
        }
        return maxSideWidth * 2;
    }

    /**
     * Returns the current or locked scaled width of the specified page.<br>
     * Note that this method returns {@code 0} if the pseudo layout is not finished.
     *
     * @param pageIndex the index of target page
     * @param locked {@code true} for locked scaled width
     * @return the scaled width of the specified page, or {@code 0} if the pseudo layout is not finished
     */
    float getScaledWidth(int pageIndex, boolean locked) {
        if (!isPseudoLayoutFinished()) {
            return 0;
        }

        for (Page page : mPages) {
            if (page.equalsPageIndex(pageIndex)) {
                return page.getScaledWidth(locked);
            }
        }
        return 0;
    }

    /**
     * Returns the current horizontal content offset of this sheet.
     *
     * @return the current horizontal content offset of this sheet
     */
    float getContentOffsetX() {
        return mContentOffsetX;
    }

    /**
     * Returns the current vertical content offset of this sheet.
     *
     * @return the current vertical content offset of this sheet
     */
    float getContentOffsetY() {
        return mContentOffsetY;
    }

    /**
     * Returns the page index of the page at the specified position of this sheet.
     *
     * @param page the position of the page in this sheet
     * @return the page index of the page
     */
    int getPageIndex(int page) {
        return mPages[page].getPageIndex();
    }

    /**
     * Returns the locked horizontal offset of this sheet.
     *
     * @return the locked horizontal offset of this sheet
     */
    float getLockedSheetOffsetX() {
        return mLockedSheetOffsetX;
    }

    /**
     * Returns the locked vertical offset of this sheet.
     *
     * @return the locked vertical offset of this sheet
     */
    float getLockedSheetOffsetY() {
        return mLockedSheetOffsetY;
    }

    /**
     * Returns the current area of the specified page on the surface.
     *
     * @param pageIndex the index of target page
     * @return the area of the page, or {@code null} if the pseudo layout is not finished
     *         or the page does not intersect with the surface
     * @see #getLockedLayoutArea()
     */
    @Nullable
    RectF getDrawingArea(int pageIndex) {
        if (!isPseudoLayoutFinished()) {
            return null;
        }

        for (Page page : mPages) {
            if (page.equalsPageIndex(pageIndex)) {
                float pageWidth = page.getScaledWidth();
                float pageHeight = page.getScaledHeight();
                if (pageWidth == 0 || pageHeight == 0) {
                    return null;
                }

                float x = page.getX();
                float y = page.getY();
                float drawingAreaX = x + pageWidth;
                float drawingAreaY = y + pageHeight;
                if (intersectsSurface(x, y, drawingAreaX, drawingAreaY)) {
                    return new RectF(x, y, drawingAreaX, drawingAreaY);
                }
            }
        }
        return null;
    }

    /**
     * Returns the locked layout area of this sheet.<br>
     *
     * This area is the smallest rectangle that can contain the locked scaled width / height
     * of this sheet and the locked scaled layout frame.<br>
     *
     * @return the locked layout area of this sheet, or {@code null} if the sheet has no page,
     *         the layout frame is not set or the area does not intersect with the surface
     */
    @Nullable
    RectF getLockedLayoutArea() {
        if (!hasPage() || mLayoutFrameWidth <= 0 || mLayoutFrameHeight <= 0) {
            return null;
        }

        float ratio = getScale(true);
        // The locked sheet offset leaves out the content offset, so the locked content offset is
        // added here.
        float layoutAreaLeft = mLockedSheetOffsetX + mLockedContentOffsetX;
        float layoutAreaTop = mLockedSheetOffsetY + mLockedContentOffsetY;

        float scaledFrameWidth = mLayoutFrameWidth * ratio;
        float scaledFrameHeight = mLayoutFrameHeight * ratio;
        float sheetWidth = getScaledWidth(true);
        float sheetHeight = getScaledHeight(true);

        // The area always covers at least the scaled frame, even when the sheet is smaller.
        // Example: frame 1000 at ratio 1.5 and a 1200-wide sheet give a width of 1500.
        float layoutAreaRight = layoutAreaLeft + Math.max(scaledFrameWidth, sheetWidth);
        float layoutAreaBottom = layoutAreaTop + Math.max(scaledFrameHeight, sheetHeight);
        if (intersectsSurface(layoutAreaLeft, layoutAreaTop, layoutAreaRight, layoutAreaBottom)) {
            return new RectF(
                    layoutAreaLeft,
                    layoutAreaTop,
                    layoutAreaRight,
                    layoutAreaBottom
            );
        }
        return null;
    }

    /**
     * Returns the size of the surface that the first page holds.
     *
     * @return the size of the surface, or {@code null} if not known
     */
    @Nullable
    private Size getSurfaceSize() {
        // Every page receives the same onSurfaceChanged() call, so the first slot is enough.
        return mPages[0].getSurfaceSize();
    }

    /**
     * Tests whether the specified rectangle intersects with the surface.
     *
     * @param left the left edge of the rectangle
     * @param top the top edge of the rectangle
     * @param right the right edge of the rectangle
     * @param bottom the bottom edge of the rectangle
     * @return {@code true} if the specified rectangle intersects with the surface
     */
    private boolean intersectsSurface(float left, float top, float right, float bottom) {
        Size surfaceSize = getSurfaceSize();
        // The comparisons are strict, so a rectangle that only touches a surface edge does not
        // count as intersecting.
        return surfaceSize != null
                && left < surfaceSize.width
                && right > 0
                && top < surfaceSize.height
                && bottom > 0;
    }

    /**
     * Returns {@code true} if the sheet contains a left or right page only.
     *
     * @return {@code true} if the sheet contains a single side page
     */
    private boolean needsSingleSideSpreadLayout() {
        // Callers must check for FIT_HEIGHT first; any other scale type throws. Within this class
        // it is only called under FIT_HEIGHT.
        if (mScaleType != BookView.ScaleType.FIT_HEIGHT) {
            throw new IllegalStateException();
        }

        Size pageSize = mPages[0].getPageSize();
        SheetLayout sheetLayout = mPages[0].getSheetLayout();

        // True only when the first slot has a page size and a LEFT or RIGHT layout while the
        // second slot is empty.
        return pageSize != null
                && (sheetLayout == SheetLayout.LEFT || sheetLayout == SheetLayout.RIGHT)
                && mPages[1].isEmpty();
    }

    /**
     * Returns {@code true} if this sheet contains at least one non-empty page.
     *
     * @return {@code true} if this sheet contains at least one non-empty page
     */
    boolean hasPage() {
        for (Page page : mPages) {
            if (!page.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns {@code true} if the layout of this sheet is finished.
     *
     * @return {@code true} if the layout of this sheet is finished
     * @see #isPseudoLayoutFinished()
     * @see #isLockedLayoutFinished()
     */
    boolean isLayoutFinished() {
        return mLayoutFinished;
    }

    /**
     * Returns {@code true} if the pseudo layout of this sheet is finished.
     *
     * @return {@code true} if the pseudo layout of this sheet is finished
     * @see #isLayoutFinished()
     * @see #isLockedLayoutFinished()
     */
    boolean isPseudoLayoutFinished() {
        return mPseudoLayoutFinished;
    }

    /**
     * Returns {@code true} if the locked layout of this sheet is finished.
     *
     * @return {@code true} if the locked layout of this sheet is finished
     * @see #isLayoutFinished()
     * @see #isPseudoLayoutFinished()
     */
    boolean isLockedLayoutFinished() {
        return mLockedLayoutFinished;
    }

    /**
     * Returns {@code true} if the right edge of this sheet is focused.
     *
     * @return {@code true} if the right edge of this sheet is focused
     * @see #setRightEdgeFocused(boolean)
     */
    boolean isRightEdgeFocused() {
        return mRightEdgeFocused;
    }

    /**
     * Returns {@code true} if the bottom edge of this sheet is focused.
     *
     * @return {@code true} if the bottom edge of this sheet is focused
     * @see #setBottomEdgeFocused(boolean)
     */
    boolean isBottomEdgeFocused() {
        return mBottomEdgeFocused;
    }

    /**
     * Returns {@code true} if all the pages of this sheet have finished loading.
     *
     * @return {@code true} if all the pages of this sheet have finished loading
     */
    boolean isLoadFinished() {
        for (Page page : mPages) {
            if (!page.isLoadFinished()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns {@code true} if all the pages of this sheet are complete.
     *
     * @return {@code true} if all the pages of this sheet are complete
     */
    boolean isComplete() {
        for (Page page : mPages) {
            if (!page.isComplete()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the active error image of the specified page.
     *
     * @param pageIndex the index of target page
     * @return the active error image of the specified page
     */
    @Nullable
    Image getActiveErrorImage(int pageIndex) {
        for (Page page : mPages) {
            if (page.equalsPageIndex(pageIndex)) {
                return page.getActiveErrorImage();
            }
        }
        return null;
    }

    /**
     * Clears all the pages of this sheet and resets its layout.
     *
     * @see #clearAll(int)
     * @see #clearTextures()
     */
    void clearAll() {
        // The layout state is reset first, so no layout flag stays set while the pages are
        // cleared.
        onResetLayout();
        for (Page page : mPages) {
            page.clearAll();
        }
    }

    /**
     * Clears the page at the specified position of this sheet.
     *
     * @param pageIndex the position of the page in this sheet
     * @see #clearAll()
     * @see #clearTextures()
     */
    void clearAll(int pageIndex) {
        // Unlike clearAll(), this leaves the layout flags and content offset unchanged.
        mPages[pageIndex].clearAll();
    }

    /**
     * Clears all the textures of this sheet.
     *
     * @see #clearAll()
     * @see #clearAll(int)
     */
    void clearTextures() {
        for (Page page : mPages) {
            page.clearTextures();
        }
    }

    /**
     * Commits the specified offset and scale to all the pages.
     *
     * @param offsetX the horizontal offset added to the sheet offset
     * @param offsetY the vertical offset added to the sheet offset
     * @param scale the target scale of the sheet
     * @param locked the flag passed to each page
     */
    void commit(float offsetX, float offsetY, float scale, boolean locked) {
        for (Page page : mPages) {
            // Unlike applyOffset(), the content offset is not added here; the caller's offset
            // takes its place.
            page.commit(calculatePageOffsetX() + mScrollOffsetX + offsetX,
                    calculatePageOffsetY() + mScrollOffsetY + offsetY,
                    scale,
                    locked);
        }
    }

    /**
     * Commits all the pages with the specified flag.
     *
     * @param locked the flag passed to each page
     */
    void commit(boolean locked) {
        for (Page page : mPages) {
            page.commit(locked);
        }
    }

    /**
     * Commits all the pages.
     *
     * @see #commit(boolean)
     */
    void commit() {
        for (Page page : mPages) {
            page.commit();
        }
    }

    /**
     * Updates the current scroll offset.
     *
     * @param offsetX the horizontal scroll offset
     * @param offsetY the vertical scroll offset
     */
    void setScrollOffset(float offsetX, float offsetY) {
        mScrollOffsetX = offsetX;
        mScrollOffsetY = offsetY;

        applyOffset();
    }

    /**
     * Updates the current content offset.
     *
     * @param offsetX the horizontal content offset
     * @param offsetY the vertical content offset
     */
    void setContentOffset(float offsetX, float offsetY) {
        mContentOffsetX = offsetX;
        mContentOffsetY = offsetY;

        applyOffset();
    }

    /**
     * Updates the page offset.<br>
     * "Constant offset" means that it isn't involved in scaling operations.
     *
     * @param constantOffsetX the horizontal offset that is not scaled
     * @param constantOffsetY the vertical offset that is not scaled
     * @param scalingOffsetX the horizontal offset that is multiplied by the scale
     * @param scalingOffsetY the vertical offset that is multiplied by the scale
     */
    void setPageOffset(float constantOffsetX, float constantOffsetY,
            float scalingOffsetX, float scalingOffsetY) {
        // Only stored. The pages move at the next applyOffset(), commit(float, float, float,
        // boolean) or lockDrawContext().
        mConstantPageOffsetX = constantOffsetX;
        mConstantPageOffsetY = constantOffsetY;
        mScalingPageOffsetX = scalingOffsetX;
        mScalingPageOffsetY = scalingOffsetY;
    }

    /**
     * Updates the size of the frame that this sheet is laid out in.
     *
     * @param width the width of this sheet's layout frame
     * @param height the height of this sheet's layout frame
     */
    void setLayoutFrame(float width, float height) {
        // Only stored; layout() must run again for the new frame to take effect.
        mLayoutFrameWidth = width;
        mLayoutFrameHeight = height;
    }

    /**
     * Sets the scale of all the pages and updates their positions.
     *
     * @param scale the scale of the pages
     */
    void setScale(float scale) {
        for (Page page : mPages) {
            page.setScale(scale);
        }

        // Positions first, then layout offsets; both depend on the page scale set above.
        applyOffset();
        adjustLayoutOffset();
    }

    /**
     * Lays out this sheet's pages with the specified scale type.<br>
     *
     * The pseudo layout is finished when at least one page has its size, and the layout
     * is finished when all those pages also have their content sizes.
     *
     * @param scaleType the scale type of the layout
     */
    void layout(@NonNull BookView.ScaleType scaleType) {
        // Stored before the frame check so that later FIT_HEIGHT checks see the new type even if
        // this layout pass returns early.
        mScaleType = scaleType;
        if (mLayoutFrameWidth <= 0 || mLayoutFrameHeight <= 0) {
            return;
        }

        boolean isLayoutFinished = false;

        boolean isContentReady = true;
        for (Page page : mPages) {
            Size pageSize = page.getSize();
            if (pageSize == null) {
                // One page that has an item but no size yet stops the whole pass, and the layout
                // flags stay unset.
                if (page.hasItem()) {
                    // Waiting for that all the pages are ready
                    return;
                }
                // A slot with neither size nor item is an empty slot and takes no part.
                continue;
            }

            Size contentSize = page.getContentSize();
            if (contentSize == null) {
                isContentReady = false;
            }

            float scaleFactor = 1.0f;
            switch (scaleType) {
                case FIT_HEIGHT :
                    // Example: a 1200 frame height and a 1600 page height give 0.75.
                    scaleFactor = mLayoutFrameHeight / pageSize.height;
                    break;
                case FIT_WIDTH :
                    scaleFactor = mLayoutFrameWidth / pageSize.width;
                    break;
                case FIT_CENTER :
                default :
                    // Any other scale type is laid out as FIT_CENTER. A side page only gets half
                    // the frame width. Example: frame 1000x800 and a LEFT page of 600x900 give
                    // min(500/600, 800/900) = 0.833.
                    float scaledSheetWidth = mLayoutFrameWidth;
                    float scaledSheetHeight = mLayoutFrameHeight;

                    SheetLayout sheetLayout = page.getSheetLayout();
                    if (sheetLayout == SheetLayout.LEFT || sheetLayout == SheetLayout.RIGHT) {
                        scaledSheetWidth /= 2.0f;
                    }

                    scaleFactor = Math.min(
                            scaledSheetWidth / pageSize.width,
                            scaledSheetHeight / pageSize.height
                    );
                    break;
            }

            page.setScaleFactor(scaleFactor);

            // Set as soon as one page has a size, so one sized page is enough for the pseudo
            // layout.
            isLayoutFinished = true;
        }

        if (!isLayoutFinished) {
            return;
        }

        // Positions are updated before the layout offsets, and both use the scale factors just
        // set.
        applyOffset();

        adjustLayoutOffset();

        // The pseudo layout only needs page sizes. The full layout also needs every sized page's
        // content size.
        mPseudoLayoutFinished = true;
        if (isContentReady) {
            mLayoutFinished = true;
        }
    }

	/**
	 * Locks the current drawing context of all the pages and of this sheet.
	 */
    void lockDrawContext() {
        for (Page page : mPages) {
            page.lockDrawContext();
        }

        // The sheet offset is locked without the content offset, which is locked separately below.
        mLockedSheetOffsetX = calculatePageOffsetX() + mScrollOffsetX;
        mLockedSheetOffsetY = calculatePageOffsetY() + mScrollOffsetY;

        mLockedContentOffsetX = mContentOffsetX;
        mLockedContentOffsetY = mContentOffsetY;

        // Snapshot of the layout state, so that locked getters used while drawing do not change if
        // a layout finishes mid-frame.
        mLockedLayoutFinished = mLayoutFinished;
    }

    /**
     * Renders the page at the specified position of this sheet onto the surface.
     *
     * @param gl the GL interface to draw this sheet
     * @param pageIndex the position of the page in this sheet
     * @return the result of the page's drawing
     */
    boolean draw(@NonNull GL10 gl, int pageIndex) {
        Gl.clearColor4f(gl);
        return mPages[pageIndex].draw(gl);
    }

    /**
     * Draws the error images of all the pages within the locked layout area.
     *
     * @param gl the GL interface to draw this sheet
     */
    void drawErrorImage(@NonNull GL10 gl) {
        RectF lockedLayoutArea = getLockedLayoutArea();
        if (lockedLayoutArea == null) {
            return;
        }

        Gl.clearColor4f(gl);
        for (Page page : mPages) {
            page.drawErrorImage(gl, lockedLayoutArea);
        }
    }

    boolean draw(@NonNull GL10 gl, @NonNull LoadIndicator indicator) {
        Size surfaceSize = getSurfaceSize();
        if (surfaceSize == null) {
            return false;
        }

        Gl.clearColor4f(gl);

        // Returns false without drawing while the surface size is unknown. The indicator is placed
        // at the locked sheet offset.
        return indicator.draw(gl, surfaceSize,
                getLockedSheetOffsetX(), getLockedSheetOffsetY(),
                surfaceSize.width, surfaceSize.height);
    }

    /**
     * Draws the gutter between this sheet's pages onto the surface.<br>
     *
     * Nothing is drawn if no left or right page is narrower than the sheet.
     *
     * @param gl the GL interface to draw this sheet
     * @param gutter the gutter to draw
     */
    void draw(@NonNull GL10 gl, @NonNull Gutter gutter) {
        RectF lockedLayoutArea = getLockedLayoutArea();
        if (lockedLayoutArea == null) {
            return;
        }

        float sheetWidth = getScaledWidth(true);
        for (Page page : mPages) {
            float pageWidth = page.getScaledWidth(true);
            // Skips empty slots and any page as wide as the whole sheet, which leaves only side
            // pages of a spread.
            if (pageWidth == 0 || pageWidth >= sheetWidth) {
                continue;
            }

            SheetLayout sheetLayout = page.getSheetLayout();
            // A LEFT page puts the gutter at its right edge, a RIGHT page at its left edge. Only
            // the first such page in array order draws it.
            if (sheetLayout == SheetLayout.LEFT) {
                gutter.draw(
                        gl,
                        getSurfaceSize(),
                        page.getLockedX() + pageWidth,
                        lockedLayoutArea.top,
                        getScale(),
                        sheetWidth
                );
                return;
            } else if (sheetLayout == SheetLayout.RIGHT) {
                gutter.draw(
                        gl,
                        getSurfaceSize(),
                        page.getLockedX(),
                        lockedLayoutArea.top,
                        getScale(),
                        sheetWidth
                );
                return;
            }
        }
    }

    void draw(@NonNull GL10 gl, @NonNull Shadow shadow) {
        Gl.clearColor4f(gl);

        // The shadow starts at the smallest locked position of the non-empty pages and spans the
        // summed page widths and the tallest page height.
        shadow.draw(gl,
                getSurfaceSize(),
                getLockedX(),
                getLockedY(),
                getScaledContentWidth(true),
                getScaledHeight(true)
        );
    }

    void drawBackgroundColor(@NonNull GL10 gl, @ColorInt int backgroundColor) {
        // A transparent color draws nothing, so no work is done for it.
        if (backgroundColor == Color.TRANSPARENT) {
            return;
        }

        Size surfaceSize = getSurfaceSize();
        RectF lockedLayoutArea = getLockedLayoutArea();
        if (surfaceSize == null || lockedLayoutArea == null) {
            return;
        }

        GlPaint paint = new GlPaint();
        paint.setColor(backgroundColor);

        Gl.drawRect(gl, surfaceSize, lockedLayoutArea, paint);
    }

    /**
     * Changes the position of all the pages based on the current scrolling, content and
     * page offsets.
     */
    private void applyOffset() {
        for (Page page : mPages) {
            // Unlike the locked sheet offset, the live position includes the content offset.
            page.setPosition(
                    calculatePageOffsetX() + mScrollOffsetX + mContentOffsetX,
                    calculatePageOffsetY() + mScrollOffsetY + mContentOffsetY
            );
        }
    }

    /**
     * Calculates the horizontal page offset from the scaling and the constant offsets.
     *
     * @see #calculatePageOffsetY()
     * @see #applyOffset()
     */
    private float calculatePageOffsetX() {
        // Example: scaling offset 100 at scale 1.5 plus constant offset 20 gives 170. Before the
        // pseudo layout the scale reads as 1.
        return mScalingPageOffsetX * getScale()
                + mConstantPageOffsetX;
    }

    /**
     * Calculates the vertical page offset from the scaling and the constant offsets.
     *
     * @see #calculatePageOffsetX()
     * @see #applyOffset()
     */
    private float calculatePageOffsetY() {
        return mScalingPageOffsetY * getScale()
                + mConstantPageOffsetY;
    }

    /**
     * Resets the content offset and the layout state of this sheet.
     */
    private void onResetLayout() {
        mContentOffsetX = 0;
        mContentOffsetY = 0;
        // The locked flag is left alone here; it follows the next time lockDrawContext() runs.
        mPseudoLayoutFinished = false;
        mLayoutFinished = false;
    }

    /**
     * Informs all the pages that the surface has been changed.
     *
     * @param width the width of the surface
     * @param height the height of the surface
     */
    void onSurfaceChanged(int width, int height) {
        for (Page page : mPages) {
            page.onSurfaceChanged(width, height);
        }
    }

    /**
     * Sets the right edge state of this sheet.
     *
     * @param onEdge {@code true} if the right edge of this sheet is focused
     */
    void setRightEdgeFocused(boolean onEdge) {
        mRightEdgeFocused = onEdge;
    }

    /**
     * Sets the bottom edge state of this sheet.
     *
     * @param onEdge {@code true} if the bottom edge of this sheet is focused
     */
    void setBottomEdgeFocused(boolean onEdge) {
        mBottomEdgeFocused= onEdge;
    }

    /**
     * Sets a blank page to the page at the specified position and resets the layout.
     *
     * @param pageIndex the position of the page in this sheet
     * @param pageDirection the value passed to the page as its index
     * @param pageSize the page size
     * @param sheetLayout the sheet layout type of the page
     */
    void setBlank(int pageIndex, int pageDirection, @NonNull Size pageSize, @NonNull SheetLayout sheetLayout) {
        // A blank page always resets the layout.
        onResetLayout();
        mPages[pageIndex].setBlank(pageDirection, pageSize, sheetLayout);
    }

    /**
     * Sets the specified item to the page at the specified position, and resets the layout
     * if the page reports a change.
     *
     * @param pageIndex the position of the page in this sheet
     * @param pageDirection the value passed to the page as its index
     * @param pageItem the item data of the page
     * @param pageSize the page size, or {@code null} if not retrieved
     * @param sheetLayout the sheet layout type of the page
     */
    void setItem(int pageIndex, int pageDirection, @NonNull PageItem pageItem,
            @Nullable Size pageSize,
            @NonNull SheetLayout sheetLayout) {
        // The layout is only reset when the page reports a change, so setting the same item again
        // keeps the finished layout.
        if (mPages[pageIndex].setItem(pageDirection, pageItem, pageSize, sheetLayout)) {
            onResetLayout();
        }
    }

    /**
     * Sets the specified error image to the specified page.
     *
     * @param pageIndex the index of target page
     * @param errorImage the error image to set, or {@code null} to clear
     */
    void setErrorImage(int pageIndex, @Nullable Image errorImage) {
        // There is no break, so every slot matching the index gets the image.
        for (Page page : mPages) {
            if (page.equalsPageIndex(pageIndex)) {
                page.setErrorImage(errorImage);
            }
        }
    }
}
