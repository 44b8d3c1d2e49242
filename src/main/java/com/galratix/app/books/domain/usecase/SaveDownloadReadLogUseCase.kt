/*
 * Appends the given work's primary key as a download read-log entry, trims that list to its two
 * newest entries and saves the log. Only the download list is replaced through copy, so browser
 * entries are saved as loaded. Works on the IO dispatcher and returns Success or Failure.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.repository.ReadLogRepository
import com.galratix.app.books.domain.usecase.result.SaveDownloadReadLogUseCaseResult
import com.galratix.app.dmmbooks.database.entity.DownloadReadLog
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveDownloadReadLogUseCase @Inject constructor(
    private val readLogRepository: ReadLogRepository
) {
    suspend operator fun invoke(primaryKey: PrimaryKey): SaveDownloadReadLogUseCaseResult {
        return withContext(Dispatchers.IO) {
            // Any exception from loading, adding or saving ends here and becomes Failure, and
            // nothing is rethrown to the caller.
            runCatching {
                // 閲覧ログを取得
                val loadReadLog = readLogRepository.loadReadLog()

                // ログ履歴を取得
                val logList = loadReadLog.downloadReadLogList.toMutableList()

                // 現在開いている作品を追加
                logList.add(DownloadReadLog(primaryKey))

                // 最新の2件のみを履歴
                val newLogList = logList.takeLast(2)

                // ログを保存
                readLogRepository.saveReadLog(
                    loadReadLog.copy(downloadReadLogList = newLogList)
                )
            }.run {
                // 成功判定
                if (isSuccess) {
                    SaveDownloadReadLogUseCaseResult.Success
                } else {
                    SaveDownloadReadLogUseCaseResult.Failure
                }
            }
        }
    }
}
