package com.galratix.app.books.data.repository

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.galratix.app.books.domain.repository.FreeBookRepository
import com.galratix.app.dmmbooks.database.entity.FreeBook
import com.galratix.app.dmmbooks.domain.api.FreeBookApi
import com.galratix.app.dmmbooks.domain.converter.FreeBookRecordConverter
import com.galratix.app.dmmbooks.domain.db.FreeBookDao
import com.galratix.app.dmmbooks.domain.db.FreeBookRecord
import com.galratix.app.dmmbooks.domain.model.GetFreeBookResult
import com.galratix.app.dmmbooks.error.InternalServerErrorException
import com.galratix.app.dmmbooks.error.NetworkErrorException
import com.galratix.app.dmmbooks.infra.network.NetworkHelper
import com.galratix.app.dmmbooks.preference.DmmBooksInfo
import com.galratix.app.dmmbooks.util.DateType
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class FreeBookRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val freeBookApi: FreeBookApi,
    private val freeBookDao: FreeBookDao
) : FreeBookRepository {
    private val networkHelper = NetworkHelper(context)
    private val dmmBooksInfo = DmmBooksInfo(context)

    /**
     * Clears free book record from the database and resets the sync date
     */
    private suspend fun clearFreeBookRecord() {
        freeBookDao.deleteAll()
        dmmBooksInfo.setLastFreeBookSyncDate(null)
    }

    /**
     * It checks whether current date has crossed user's last synced date.
     *
     * @return Returns true if User has not checked any free books previously or if the current date has crossed his
     *         last synced date  else returns false.
     *
     */
    private fun isExpire(): Boolean {
        // No stored sync date means the list has never been fetched, so it counts as expired.
        val date = dmmBooksInfo.lastFreeBooksSyncDate ?: return true
        val currentDate = Date()
        val difference: Long = currentDate.time - DateType.JST_DD.parse(date).time
        val minute: Long = TimeUnit.DAYS.toMillis(1)
        // Expired once at least one full day has passed. For example, a difference of exactly
        // 86,400,000 ms returns true.
        return (minute <= difference)
    }

    /**
     * Stores the list of FreeBook records into the database and updates the date when the FreeBook list was synced
     * in the Preferences
     */
    private suspend fun storeFreeBookRecord(list: List<FreeBookRecord>) {
        freeBookDao.bulkUpsert(list)
        val now = Date()
        val nowString = DateType.JST_DD.format(now)
        dmmBooksInfo.setLastFreeBookSyncDate(nowString)
    }

    /**
     * Fetches the List of FreeBook from DB/API and maps it to List<FreeBook>.
     * @param isForce boolean to check whether the API needs to be loaded or not
     *
     * @return Returns a list of FreeBook
     */
    override suspend fun getFreeBookList(isForce: Boolean): List<FreeBook> {
        return if (!shouldLoadFromApi(isForce)) {
            freeBookDao.selectAll().map { FreeBookRecordConverter.toFreeBook(it) }
        } else {
            // The table and sync date are cleared before the network check. When offline, the call
            // throws and leaves nothing cached, so the next call loads from the API again.
            clearFreeBookRecord()
            if (!networkHelper.isOnline()) {
                throw NetworkErrorException()
            }
            val freeBookList = loadFreeBookListApi()
            val freeBookRecordList = freeBookList.map { FreeBookRecordConverter.fromGetFreeBookResult(it) }
            // The sync date is written only after the upsert, so a failed fetch keeps the date
            // null and forces a retry.
            storeFreeBookRecord(freeBookRecordList)
            freeBookRecordList.map { FreeBookRecordConverter.toFreeBook(it) }
        }
    }

    /**
     * Fetches the List of FreeBook from Remote
     */
    @VisibleForTesting
    suspend fun loadFreeBookListApi(): List<GetFreeBookResult.Contents> {
        val response = freeBookApi.getFreeBookList()
        // A null data field or a false event flag is treated as a server failure carrying the
        // response's error.
        if (response.data == null || !response.event) {
            throw InternalServerErrorException(response.error)
        }
        val result = response.data as GetFreeBookResult
        return result.contents
    }

    /**
     * Checks whether the isForce boolean is set to true or has the date crossed the last synced date . If any one of the condition
     * is true then it loads from the API else does not load from API
     *
     * @return true if it should load from the API else returns false.
     *
     */
    @VisibleForTesting
    fun shouldLoadFromApi(isForce: Boolean): Boolean {
        // The non-short-circuit `or` still calls isExpire when isForce is true.
        return (isForce or isExpire())
    }
}
