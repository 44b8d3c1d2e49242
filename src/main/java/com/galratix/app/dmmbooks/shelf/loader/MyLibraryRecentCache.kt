/*
 * Holds the items of the latest putCache call, keyed by primary key, in one shared instance
 * returned by getInstance. reset calls the registered listener, if any, and then empties the map.
 * Unlike the map methods, the listener setters are not synchronized.
 */
package com.galratix.app.dmmbooks.shelf.loader

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import java.util.HashMap

class MyLibraryRecentCache {
    private val origin = HashMap<PrimaryKey, MyLibraryItem>()

    private var onCancelListener: OnCancelListener? = null

    @Synchronized
    fun getItem(key: PrimaryKey): MyLibraryItem? {
        return origin[key]
    }

    @Synchronized
    fun putCache(result: List<MyLibraryItem>) {
        // Each call replaces the whole content, and keys missing from result are dropped.
        origin.clear()
        result.forEach {
            // Duplicate primary keys keep the last item in list order.
            origin[it.primaryKey] = it
        }
    }

    @Synchronized
    fun reset() {
        onCancelListener?.onCancel()
        origin.clear()
    }

    fun resetOnCancelListener() {
        this.onCancelListener = null
    }

    fun setOnCancelListener(onCancelListener: OnCancelListener) {
        this.onCancelListener = onCancelListener
    }

    interface OnCancelListener {
        fun onCancel()
    }

    companion object {
        private val instance: MyLibraryRecentCache = MyLibraryRecentCache()

        @JvmStatic
        @Synchronized
        fun getInstance(): MyLibraryRecentCache {
            return instance
        }
    }
}
