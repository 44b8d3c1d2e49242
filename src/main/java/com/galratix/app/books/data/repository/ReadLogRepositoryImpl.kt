/*
 * Keeps the recently read log on the device by converting a ReadLog to and from a string stored in
 * ReadLogPreference. Each save replaces the stored string.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.domain.repository.ReadLogRepository
import com.galratix.app.dmmbooks.database.entity.ReadLog
import com.galratix.app.dmmbooks.domain.converter.ReadLogConverter
import com.galratix.app.dmmbooks.preference.ReadLogPreference
import javax.inject.Inject

/**
 * 最近読んだ作品リストを更新するクラス
 *
 * ローカルで最近読んだ作品を管理する
 */
class ReadLogRepositoryImpl @Inject constructor(
    private val preference: ReadLogPreference
): ReadLogRepository {

    private val readLogConverter = ReadLogConverter

    override fun loadReadLog(): ReadLog {
        // Any null along this chain, such as nothing saved yet, gives ReadLog.emptyReadLog, so
        // callers never receive null.
        return preference.loadReadLogJson()?.let { readLogConverter.convertToReadLog(it) }
            ?:ReadLog.emptyReadLog
    }

    override fun saveReadLog(
        readLog: ReadLog
    ) {

        preference.saveReadLogJson(readLogConverter.convertToString(readLog))
    }
}
