/*
 * Maps each Location to a directory File in a shared map; initialize fills the map from a Context
 * and must run before getFile, which otherwise throws IllegalStateException.
 */
package com.galratix.app.dmmbooks.util

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * ディレクトリ名をここに集めておく
 */
object PathResolver {

    /**
     * アプリのディレクトリ取得用のENUM
     */
    enum class Location {
        CACHE,
        DATA_MIGRATION_SAVE
    }

    private val PATHS = hashMapOf<Location, File>()
    private var isInitialized: Boolean = false

    /**
     * アプリから見るパスを返す
     *
     */
    @JvmStatic
    fun getFile(location: Location): File? {
        check(isInitialized)

        return PATHS[location]
    }

    /**
     * Enum とパスの対応を作る
     *
     */
    @JvmStatic
    fun initialize(context: Context) {

        // getExternalFilesDir can return null when shared storage is unavailable, and
        // getFile(CACHE) then returns null.
        PATHS[Location.CACHE] = context.getExternalFilesDir("cache")

        PATHS[Location.DATA_MIGRATION_SAVE] =
            File(File(Environment.getExternalStorageDirectory(), context.packageName), "data_save")

        isInitialized = true
    }
}
