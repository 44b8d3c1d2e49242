/*
 * A Request that carries one tile's TileInfo and two priority values; subclasses receive the
 * decoded bitmap in onSuccess together with a listener that they must call once the bitmap is no
 * longer needed.
 */
package jp.welvimex.android.ramen;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

abstract class TileRequest extends Request {

    interface OnBitmapReleaseListener {
        void onRelease();
    }

    private final int mMainPriority;
    /**
     * TiledLayer passes a counter here that grows with each request, so later requests get larger
     * values.
     */
    private final long mSubPriority;
    private final TileInfo mTileInfo;

    TileRequest(int mainPriority, long subPriority, @NonNull TileInfo info) {
        mMainPriority = mainPriority;
        mSubPriority = subPriority;
        mTileInfo = info;
    }

    int getMainPriority() {
        return mMainPriority;
    }

    long getSubPriority() {
        return mSubPriority;
    }

    TileInfo getTileInfo() {
        return mTileInfo;
    }

    abstract void onSuccess(@NonNull Bitmap bitmap, @NonNull OnBitmapReleaseListener listener);
}
