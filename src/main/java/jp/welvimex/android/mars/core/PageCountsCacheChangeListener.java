/*
 * Called with a non-null array of PageCountCache values when the cache changes.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.NonNull;

public interface PageCountsCacheChangeListener {
    void onCacheChanged(@NonNull PageCountCache[] caches);
}
