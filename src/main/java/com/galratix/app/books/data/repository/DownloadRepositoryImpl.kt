/*
 * Keeps the latest download progress in a state flow that callers observe through getProgressFlow.
 * When a download start is reported, it also saves that download's file size to the library table.
 * updateDownloadProgress is the only writer, and each call replaces the held value.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.domain.repository.DownloadRepository
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.domain.db.MyLibraryDao
import com.galratix.app.dmmbooks.domain.model.DownloadProcess
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class DownloadRepositoryImpl @Inject constructor(
    private val myLibraryDao: MyLibraryDao
): DownloadRepository {
    /**
     * Starts with a process whose key fields are empty and whose sizes are zero, so collectors
     * receive this value before any real update arrives.
     */
    private val _progressFlow: MutableStateFlow<DownloadProcess> = MutableStateFlow(
        DownloadProcess(
            primaryKey = PrimaryKey(
                entryType = "",
                userId = "",
                productId = "",
                shopName = "",
                spNumber = ""
            ),
            downloadSize = 0,
            status = DownloadProcess.DownloadStatus.Downloading(
                fileSize = 0
            )
        )
    )
    override fun getProgressFlow(): Flow<DownloadProcess> = _progressFlow

    override suspend fun updateDownloadProgress(process: DownloadProcess) {
        // Only a DownloadStart status writes downloadSize to the row matched by all five key
        // fields; any other status just updates the flow.
        if (process.status is DownloadProcess.DownloadStatus.DownloadStart) {
            myLibraryDao.updateDlFileSize(
                userId = process.primaryKey.userId,
                entryType = process.primaryKey.entryType,
                shopName = process.primaryKey.shopName,
                productId = process.primaryKey.productId,
                spNumber = process.primaryKey.spNumber,
                dlFileSize = process.downloadSize
            )
        }
        // The flow is set after the DAO write, so the size is already stored when collectors see
        // the start status.
        _progressFlow.value = process
    }
}
