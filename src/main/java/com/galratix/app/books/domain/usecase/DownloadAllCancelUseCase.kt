/*
 * Cancels all downloads at once through a DownloadManager, which defaults to the shared instance
 * for the given context.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.dmmbooks.infra.download.DownloadManager
import javax.inject.Inject

class DownloadAllCancelUseCase @Inject constructor(
    private val context: Context,
    private val downloadManager: DownloadManager = DownloadManager.getInstance(context),
) {
    fun cancelDownloadAll() {
        downloadManager.cancelAllDownloads()
    }
}
