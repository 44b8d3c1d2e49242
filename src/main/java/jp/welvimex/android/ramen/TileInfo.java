/*
 * Holds a tile's key, power-of-two bitmap size, source and destination rectangles, a second pair
 * of drawing rectangles and a base-tile flag. TileDispatcher reads it to pick the pooled bitmap
 * size and to call the listener, and TileLoader reads the flag to choose a queue.
 */
package jp.welvimex.android.ramen;

import android.graphics.Rect;

import androidx.annotation.NonNull;

class TileInfo {

    final String mKey;
    final int mSize;
    final Rect mSrc;
    final Rect mDst;
    final Rect mDrawSrc;
    final Rect mDrawDst;
    final boolean mIsBaseTile;

    TileInfo(@NonNull String key,
             int size,
             @NonNull Rect src,
             @NonNull Rect dst) {
        // The short form uses src and dst as the drawing rectangles and marks the tile as a base
        // tile.
        this(key, size, src, dst, src, dst, true);
    }

    TileInfo(@NonNull String key,
             int size,
             @NonNull Rect src,
             @NonNull Rect dst,
             @NonNull Rect drawSrc,
             @NonNull Rect drawDst,
             boolean isBaseTile) {
        // The @NonNull annotations are not enforced at runtime, so nulls are checked explicitly
        // and rejected.
        if (key == null ||
                src == null ||
                dst == null ||
                drawSrc == null ||
                drawDst == null) {
            throw new IllegalArgumentException();
        }
        // isPower2 also rejects 0 and negatives, so size is always a positive power of two.
        if (!Calculator.isPower2(size)) {
            throw new IllegalArgumentException("size is not a power of 2");
        }

        mKey = key;
        mSize = size;
        // The Rects are stored by reference, so changing a passed Rect afterwards changes this
        // tile's equality and hash.
        mSrc = src;
        mDst = dst;
        mDrawSrc = drawSrc;
        mDrawDst = drawDst;
        mIsBaseTile = isBaseTile;
    }

    @Override
    public boolean equals(Object rhs) {
        if (rhs == null) {
            return false;
        }
        if (this == rhs) {
            return true;
        }
        if (rhs instanceof TileInfo) {
            TileInfo info = (TileInfo) rhs;
            return mKey.equals(info.mKey) &&
                    mSize == info.mSize &&
                    mSrc.equals(info.mSrc) &&
                    mDst.equals(info.mDst) &&
                    mDrawSrc.equals(info.mDrawSrc) &&
                    mDrawDst.equals(info.mDrawDst) &&
                    mIsBaseTile == info.mIsBaseTile;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = 31 * hash + mKey.hashCode();
        hash = 31 * hash + mSize;
        hash = 31 * hash + mSrc.hashCode();
        hash = 31 * hash + mDst.hashCode();
        hash = 31 * hash + mDrawSrc.hashCode();
        hash = 31 * hash + mDrawDst.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        hash = 31 * hash + (mIsBaseTile ? 1231 : 1237);
        return hash;
    }
}
