/*
 * Keeps library items in memory, indexed by primary key and, for series items, also by series key.
 * putCache rebuilds both maps from a full list, and both getItem lookups return null until a
 * non-empty list has been stored. Every method locks the same object, so a reader never sees a
 * half-filled map.
 */
package com.galratix.app.dmmbooks.shelf.loader

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.SeriesKey
import com.galratix.app.dmmbooks.util.HashUtil
import java.util.ArrayList
import java.util.HashMap

object MyLibraryItemCache {
    private var origin: HashMap<PrimaryKey, MyLibraryItem> = HashMap()
    private var seriesMap: HashMap<SeriesKey, MyLibraryItem> = HashMap()

    @JvmStatic
    @Synchronized
    fun clearOrigin() {
        origin.clear()
        seriesMap.clear()
    }

    @JvmStatic
    @Synchronized
    fun getItem(key: PrimaryKey): MyLibraryItem? {
        return if (isComplete()) {
            origin[key]
        } else {
            null
        }
    }

    @JvmStatic
    @Synchronized
    fun getOriginShallowCopyList(): ArrayList<MyLibraryItem> {
        return ArrayList(origin.values)
    }

    @JvmStatic
    @Synchronized
    fun isComplete(): Boolean {
        // Emptiness doubles as the loaded flag, so caching an empty list still reads as
        // incomplete.
        return origin.isNotEmpty()
    }

    @JvmStatic
    @Synchronized
    fun putCache(itemList: List<MyLibraryItem>) {
        clearOrigin()
        origin = HashUtil.newHashMap(itemList.size)
        seriesMap = HashMap()
        itemList.forEach {
            origin[it.primaryKey] = it
            if (it.isSeries) {
                // Items sharing a series key overwrite each other, and the last one in list order
                // stays.
                seriesMap[it.seriesKey] = it
            }
        }
    }

    @JvmStatic
    @Synchronized
    fun getItem(key: SeriesKey): MyLibraryItem? {
        return if (isComplete()) {
            seriesMap[key]
        } else {
            null
        }
    }
}
