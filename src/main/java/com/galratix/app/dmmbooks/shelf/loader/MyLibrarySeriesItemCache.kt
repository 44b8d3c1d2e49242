/*
 * Caches each series' items as its own map from primary key to item, stored under the series key.
 * A series counts as complete once putCache has stored its map, even an empty one. Until then,
 * getItems logs a warning and returns an empty list. Lookup by primary key scans every series map
 * and returns the first match.
 */
package com.galratix.app.dmmbooks.shelf.loader

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.SeriesKey
import java.util.HashMap
import timber.log.Timber

/**
 * シリーズごとの作品をキャッシュする
 */
object MyLibrarySeriesItemCache {
    private val origin = hashMapOf<SeriesKey, HashMap<PrimaryKey, MyLibraryItem>>()

    @JvmStatic
    @Synchronized
    fun clearOrigin() {
        origin.clear()
    }

    @JvmStatic
    @Synchronized
    fun getItem(key: PrimaryKey): MyLibraryItem? {
        // Cost grows with the number of cached series, and a key held by several series resolves
        // by the outer map's iteration order.
        return origin.values.firstOrNull { map ->
            map.containsKey(key)
        }?.let { map ->
            map[key]
        }
    }

    @JvmStatic
    @Synchronized
    fun getItems(key: SeriesKey): List<MyLibraryItem> {
        return if (isComplete(key)) {
            getOriginShallowCopyList(key)
        } else {
            Timber.w("getItems() called, but not completed.")
            emptyList()
        }
    }

    @JvmStatic
    @Synchronized
    fun getOriginShallowCopyList(key: SeriesKey): List<MyLibraryItem> {
        // Builds a new list on each call, but the items themselves are shared with the cache.
        return origin[key]?.values?.toList() ?: emptyList()
    }

    @JvmStatic
    @Synchronized
    fun isComplete(key: SeriesKey): Boolean {
        return origin.containsKey(key)
    }

    @JvmStatic
    @Synchronized
    fun putCache(key: SeriesKey, seriesMap: HashMap<PrimaryKey, MyLibraryItem>) {
        clearOrigin(key)
        // Stores the caller's map itself, not a copy, so later changes to it show up here.
        origin[key] = seriesMap
    }

    @JvmStatic
    @Synchronized
    fun clearOrigin(key: SeriesKey) {
        origin.remove(key)
    }
}
