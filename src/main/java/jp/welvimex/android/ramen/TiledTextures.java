/*
 * Splits an image of a given size into a row-major grid of overlapping square tiles, and reports
 * which tiles fall inside a view after scaling and translation. The constructor first computes the
 * column and row counts. It then builds one TileInfo per tile holding its source rectangle, its
 * downsampled destination rectangle, and inset draw rectangles for both. A parallel int array of
 * per-tile ids starts zeroed and is handed out for callers to fill. The find methods scan columns
 * or rows through intersectsColumn and intersectsRow to bound the visible tile range.
 */
package jp.welvimex.android.ramen;

import android.graphics.Rect;

import androidx.annotation.NonNull;

class TiledTextures {
    /**
     * One id per tile, in the same row-major order as mTileInfoArray. getIds returns this array
     * itself, so values written through it are what getId later reads.
     */
    private final int[] mIds;
    private final TileInfo[] mTileInfoArray;
    private final int mColumnCount;
    private final int mRowCount;
    private final Size mSize;
    private final int mTileSize;

    /**
     * @param name       The name of this texture.
     * @param size       The full image size.
     * @param tileSize   The tile size. This parameter is used to divide the entire image into pieces
     *                   of the size {@code (tileSize * sampleSize, tileSize * sampleSize)}.
     *                   In other words, an actual tile image size becomes {@code (tileSize * sampleSize, tileSize * sampleSize)}.
     * @param sampleSize The sample size of a tile image. This must be a power of 2.
     *                   The final tile size is {@code (tileSize, tileSize)}.
     */
    TiledTextures(@NonNull String name, @NonNull Size size, int tileSize, int sampleSize) {
        if (!Calculator.isPower2(sampleSize)) {
            throw new IllegalArgumentException("sampleSize is not a power of 2");
        }

        mTileSize = tileSize;

        mSize = size;

        mColumnCount = calculateTileCount(mSize.width, tileSize, sampleSize);
        mRowCount = calculateTileCount(mSize.height, tileSize, sampleSize);

        mIds = new int[mColumnCount * mRowCount];
        mTileInfoArray = new TileInfo[mColumnCount * mRowCount];

        // Tiles step by gridSize - gridMargin, so neighbouring tiles overlap by gridMargin source
        // pixels. With tileSize 256 and sampleSize 2, gridSize is 512 and the step is 508, so a
        // 1200-wide image gets columns starting at 0, 508 and 1016.
        int gridSize = tileSize * sampleSize;
        int gridMargin = sampleSize * 2;
        for (int i = 0; i < mTileInfoArray.length; i++) {
            int left = (i % mColumnCount) * (gridSize - gridMargin);
            int top = (i / mColumnCount) * (gridSize - gridMargin);
            int right = left + gridSize;
            int bottom = top + gridSize;

            // The last column and row end at the image edge, so in the example the final tile
            // spans 1016 to 1200 rather than 1016 to 1528.
            if (i % mColumnCount == mColumnCount - 1) {
                right = mSize.width;
            }
            if (i / mColumnCount == mRowCount - 1) {
                bottom = mSize.height;
            }

            Rect srcRect = new Rect(left, top, right, bottom);
            // Could be (0, 0).
            int dstWidth = Math.max(Math.round(srcRect.width() / (float) sampleSize), 1);
            int dstHeight = Math.max(Math.round(srcRect.height() / (float) sampleSize), 1);
            Rect dstRect = new Rect(0, 0, dstWidth, dstHeight);
            // Draw rects are inset by sampleSize in source pixels and by 1 in destination pixels,
            // which is half the overlap. In the example, column 0 draws up to 510 and column 1
            // draws from 510, so neighbours meet with no gap and no double coverage.
            Rect src = createDrawRect(srcRect, i, mColumnCount, mRowCount, sampleSize);
            Rect dst = createDrawRect(dstRect, i, mColumnCount, mRowCount, 1);
            mTileInfoArray[i] = new TileInfo(
                    name, tileSize, srcRect, dstRect, src, dst, false);
        }
    }

    /**
     * The tile's position comes from its row-major index: i % columnCount is its column and i /
     * columnCount is its row.
     */
    @NonNull
    private static Rect createDrawRect(@NonNull Rect srcRect, int i,
                                       int columnCount, int rowCount, int margin) {
        int left = srcRect.left;
        int top = srcRect.top;
        int right = srcRect.right;
        int bottom = srcRect.bottom;

        // Inset every edge that borders another tile by the margin; edges on the image border stay.
        if (i % columnCount != 0) {
            left += margin;
        }
        if (i % columnCount != columnCount - 1) {
            right -= margin;
        }
        if (i / columnCount != 0) {
            top += margin;
        }
        if (i / columnCount != rowCount - 1) {
            bottom -= margin;
        }

        return new Rect(left, top, right, bottom);
    }

    /**
     * Scans from the last column down and returns the highest column index whose span meets the
     * view, or -1 if none does. Together with findMinColumnIndex, it bounds the visible columns.
     */
    int findMaxColumnIndex(float translaterX, float translaterY,
                           float scale, @NonNull Size viewSize) {
        for (int i = getColumnCount() - 1; i >= 0; i--) {
            if (intersectsColumn(i, translaterX, translaterY, scale, viewSize)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Row counterpart of findMaxColumnIndex: returns the highest visible row, or -1.
     */
    int findMaxRowIndex(float translaterX, float translaterY, float scale, @NonNull Size viewSize) {
        for (int i = getRowCount() - 1; i >= 0; i--) {
            if (intersectsRow(i, translaterX, translaterY, scale, viewSize)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans from column 0 upward, giving the lowest visible column, or -1 if none is visible.
     */
    int findMinColumnIndex(float translaterX, float translaterY,
                           float scale, @NonNull Size viewSize) {
        for (int i = 0; i < getColumnCount(); i++) {
            if (intersectsColumn(i, translaterX, translaterY, scale, viewSize)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans from row 0 upward, giving the lowest visible row, or -1 if none is visible.
     */
    int findMinRowIndex(float translaterX, float translaterY, float scale, @NonNull Size viewSize) {
        for (int i = 0; i < getRowCount(); i++) {
            if (intersectsRow(i, translaterX, translaterY, scale, viewSize)) {
                return i;
            }
        }
        return -1;
    }

    int getColumnCount() {
        return mColumnCount;
    }

    int getCount() {
        return mIds.length;
    }

    int getId(int index) {
        return mIds[index];
    }

    @NonNull
    int[] getIds() {
        return mIds;
    }

    int getRowCount() {
        return mRowCount;
    }

    @NonNull
    Size getSize() {
        return mSize;
    }

    @NonNull
    TileInfo getTileInfo(int index) {
        return mTileInfoArray[index];
    }

    /**
     * Maps the whole image to view space as coordinate * scale + translation and tests overlap
     * with the view from (0, 0) to viewSize. Because the comparisons are strict, an image that
     * only touches an edge does not count.
     */
    boolean intersects(float translaterX, float translaterY, float scale, @NonNull Size viewSize) {
        return translaterX < viewSize.width
                && 0 < translaterX + mSize.width * scale
                && translaterY < viewSize.height
                && 0 < translaterY + mSize.height * scale;
    }

    boolean intersectsColumn(int columnIndex, float translaterX, float translaterY,
                             float scale, @NonNull Size viewSize) {
        if (columnIndex < 0 || getColumnCount() <= columnIndex) {
            throw new IllegalArgumentException(
                    "columnCount=" + getColumnCount() + ", columnIndex=" + columnIndex);
        }

        // srcRects are the same in the column direction.
        Rect srcRect = getTileInfo(columnIndex).mSrc;

        // The horizontal bounds come from the column's row-0 draw rect. The vertical bounds run
        // from translaterY to that rect's bottom times the row count. All bounds are scaled and
        // translated before RectUtils.intersects compares them with the view.
        return RectUtils.intersects(
                viewSize,
                srcRect.left * scale + translaterX,
                translaterY,
                srcRect.right * scale + translaterX,
                srcRect.bottom * getRowCount() * scale + translaterY);
    }

    boolean intersectsRow(int rowIndex, float translaterX, float translaterY,
                          float scale, @NonNull Size viewSize) {
        if (rowIndex < 0 || getRowCount() <= rowIndex) {
            throw new IllegalArgumentException(
                    "rowCount=" + getRowCount() + ", rowIndex=" + rowIndex);
        }

        // srcRects are the same in the row direction.
        TileInfo tileInfo = getTileInfo(rowIndex * getColumnCount());
        Rect srcRect = tileInfo.mSrc;

        return RectUtils.intersects(
                viewSize,
                translaterX,
                srcRect.top * scale + translaterY,
                srcRect.right * getColumnCount() * scale + translaterX,
                srcRect.bottom * scale + translaterY);
    }

    private static int calculateTileCount(int length, int tileSize, int sampleSize) {
        int gridSize = tileSize * sampleSize;
        int gridMargin = sampleSize * 2;
        int tileCount = 1;

        // i is the end of the tiles counted so far, and while it is below length one more tile is
        // needed. A length at or under gridSize yields 1. For a length of 1200 in the example,
        // ends 512 and 1020 fall short, giving 3.
        for (int i = gridSize; i < length; i += gridSize - gridMargin) {
            tileCount++;
        }

        return tileCount;
    }
}
