package com.galratix.app.books.domain.repository

import com.galratix.app.dmmbooks.database.entity.NoticeInfo

interface NoticeInfoRepository {
    /**
     * The result is nullable, so callers must handle the case with no notice.
     */
    suspend fun find(forceRefresh: Boolean): NoticeInfo?
}
