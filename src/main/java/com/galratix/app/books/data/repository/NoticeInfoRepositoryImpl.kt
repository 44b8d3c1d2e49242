/*
 * Loads notice info from the API on the IO dispatcher, converts it, and keeps the last converted
 * result in memory so later calls can reuse it.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.domain.repository.NoticeInfoRepository
import com.galratix.app.dmmbooks.database.entity.NoticeInfo
import com.galratix.app.dmmbooks.domain.api.NoticeInfoApi
import com.galratix.app.dmmbooks.domain.converter.LoadNoticeInfoResultConverter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NoticeInfoRepositoryImpl @Inject constructor(
    private val noticeInfoApi: NoticeInfoApi
): NoticeInfoRepository {
    /**
     * This stays null until the first fetch succeeds, and a failing API call leaves the previous
     * value in place.
     */
    private var cache: NoticeInfo? = null

    override suspend fun find(ignoreCache: Boolean): NoticeInfo {
        return withContext(Dispatchers.IO) {
            // When ignoreCache is true, the method fetches even if a value is cached, and the
            // fresh result replaces the cache.
            if (cache != null && !ignoreCache) {
                return@withContext cache!!
            }
            val result = noticeInfoApi.getNoticeInfo()
            val info = LoadNoticeInfoResultConverter.toNoticeInfo(result)
            cache = info
            info
        }
    }
}
