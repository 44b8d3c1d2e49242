/*
 * LruCache whose capacity counts kilobytes rather than entries.
 */
package jp.welvimex.android.chogazo.core.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.annotation.NonNull;

/**
 * Least-recently-used bitmaps, bounded by their total size in kilobytes.
 */
public class BitmapCache<K> extends LruCache<K, Bitmap> {

    public BitmapCache(int sizeKb) {
        // LruCache rejects a max size of 0 or less, so zero or negative input becomes 1 KB.
        super(Math.max(sizeKb, 1));
    }

    @Override
    protected int sizeOf(@NonNull K key, @NonNull Bitmap value) {
        // Integer division rounds down, so 3000 bytes count as 2 and anything under 2048 bytes
        // counts as 1.
        return Math.max(value.getByteCount() / 1024, 1);
    }
}
