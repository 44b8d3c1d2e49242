/*
 * Callback through which DownloadDelegate reports the start and per-chunk progress of a download.
 */
package com.galratix.app.dmmbooks.infra.download

import com.galratix.app.dmmbooks.domain.model.DownloadProcess

/**
 * ダウンロード進捗を取得するためのDelegateリスナー
 */
interface DownloadDelegateListener {
    suspend fun updateDownloadProgress(process: DownloadProcess)
}
