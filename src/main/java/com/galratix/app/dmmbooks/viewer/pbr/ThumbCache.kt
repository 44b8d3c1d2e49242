/*
 * An LRU bitmap cache that counts both its capacity and each entry's size in kilobytes, rounding
 * down.
 */
package com.galratix.app.dmmbooks.viewer.pbr

import android.graphics.Bitmap
import android.util.LruCache

class ThumbCache(maxBytes: Long) : LruCache<Int, Bitmap>((maxBytes / 1024).toInt()) {
    override fun sizeOf(key: Int?, bitmap: Bitmap): Int {
        // Bitmap のサイズを返す
        return bitmap.rowBytes * bitmap.height / 1024
    }
}
