/*
 * Holds a library item, its file and a first-page flag. Only the nested Builder can create it, and
 * it sets all three properties right after construction, so the lateinit fields are filled before
 * the object is returned.
 */
package com.galratix.app.dmmbooks.util

import android.content.Context
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.util.download.DownloadFileUtil
import java.io.File

class LocalViewerParams private constructor() {
    lateinit var item: MyLibraryItem
        private set

    lateinit var file: File
        private set

    var isOpenFirstPage = false
        private set

    class Builder(
        private val item: MyLibraryItem
    ) {
        private var file: File? = null
        private var isOpenFirstPage = false

        fun setFileForDefault(context: Context): Builder {
            // If this is never called, or it yields null, build throws IllegalStateException.
            file = DownloadFileUtil.getDownloadedFile(context, item)
            return this
        }

        fun setOpenFirstPage(isOpenFirstPage: Boolean): Builder {
            this.isOpenFirstPage = isOpenFirstPage
            return this
        }

        fun build(): LocalViewerParams {
            val file = file ?: throw IllegalStateException("Required value was null.")
            return LocalViewerParams().also {
                it.item = item
                it.file = file
                it.isOpenFirstPage = isOpenFirstPage
            }
        }
    }
}
