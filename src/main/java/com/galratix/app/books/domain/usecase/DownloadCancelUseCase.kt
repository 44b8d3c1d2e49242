/*
 * Cancels downloads through a DownloadManager, which is the context's shared instance unless one
 * is passed in. It cancels either one item directly or each item in a list that is currently
 * downloading.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.infra.download.DownloadManager
import javax.inject.Inject

class DownloadCancelUseCase @Inject constructor(
    private val context: Context,
    private val downloadManager: DownloadManager = DownloadManager.getInstance(context),
) {

    fun cancelDownload(item: MyLibraryItem) {
        downloadManager.cancelDownloading(item)
    }

    fun stopDownloadAll(list: List<MyLibraryItem>) {
        // Items not marked isDownloading are skipped, so an empty or idle list cancels nothing.
        list.forEach { myLibraryItem ->
            if (myLibraryItem.isDownloading) {
                cancelDownload(myLibraryItem)
            }
        }
    }
}
