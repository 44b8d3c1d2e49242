/*
 * Builds WorkManager output Data for download workers using DownloadManager's key constants. It
 * holds either an error message with a flag, or a flag alone.
 */
package com.galratix.app.dmmbooks.infra.download.converter

import androidx.work.Data
import androidx.work.workDataOf
import com.galratix.app.dmmbooks.infra.download.DownloadManager.Companion.DOWNLOAD_FLAG_KEY
import com.galratix.app.dmmbooks.infra.download.DownloadManager.Companion.ERROR_KEY

object DownloadWorkerOutPutConverter {
    fun convertDownloadErrorOutputData(error: String, flag: Int): Data {
        return workDataOf(ERROR_KEY to error, DOWNLOAD_FLAG_KEY to flag)
    }

    fun convertDownloadFlagOutputData(flag: Int): Data {
        return workDataOf(DOWNLOAD_FLAG_KEY to flag)
    }
}
