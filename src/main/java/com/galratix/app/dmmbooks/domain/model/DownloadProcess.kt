/*
 * Describes one download's progress for a primary key: a size, a stop flag, and a status that is
 * either a start (first or resumed) or an ongoing download with a known file size.
 */
package com.galratix.app.dmmbooks.domain.model

import com.galratix.app.dmmbooks.database.entity.PrimaryKey

data class DownloadProcess(
    val primaryKey: PrimaryKey,
    val downloadSize: Long,
    val status: DownloadStatus,
    val isStopDownload: Boolean = false,
) {
    sealed class DownloadStatus {
        class DownloadStart(val downloadStartStatus: DownloadStartStatus) : DownloadStatus()
        class Downloading(val fileSize: Long) : DownloadStatus()
    }

    enum class DownloadStartStatus(val value: String) {
        FirstStart("first"),
        ResumeStart("resume")
    }
}
