/*
 * Copies a file into a per-type folder under the cache's temp directory, replacing any copy with
 * the same name, and deletes that folder's entries when asked.
 */
package com.galratix.app.dmmbooks.infra.cache

import android.content.Context
import java.io.File

class CacheFileHelper(private val context: Context) {
    fun copyToCache(origin: File, type: CacheType): File {
        var dest = File(context.cacheDir, TEMP_DIRECTORY + type.value + origin.name)
        dest = origin.copyTo(dest, true)
        return dest
    }

    fun deleteCacheFileIfExist(type: CacheType) {
        var file = File(context.cacheDir, TEMP_DIRECTORY + type.value)
        // list() returns null when the folder does not exist, so nothing is deleted in that case.
        file.list()?.forEach {
            File(file, it)
                .delete()
        }
    }

    enum class CacheType(val value: String) {
        PDF_FILE("pdf_file/")
    }

    companion object {
        private const val TEMP_DIRECTORY = "temp/"
    }
}
