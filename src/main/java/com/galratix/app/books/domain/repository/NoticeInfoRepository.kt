/*
 * Declares one suspend lookup that always returns a non-null NoticeInfo.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.dmmbooks.database.entity.NoticeInfo

interface NoticeInfoRepository {
    suspend fun find(forceRefresh: Boolean): NoticeInfo
}
