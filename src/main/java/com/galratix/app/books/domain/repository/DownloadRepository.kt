/*
 * Pairs a Flow of DownloadProcess values with a suspend update that takes the same type.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.dmmbooks.domain.model.DownloadProcess
import kotlinx.coroutines.flow.Flow

interface DownloadRepository {
    fun getProgressFlow(): Flow<DownloadProcess>
    suspend fun updateDownloadProgress(process: DownloadProcess)
}
