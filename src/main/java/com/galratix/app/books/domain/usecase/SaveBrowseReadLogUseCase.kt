/*
 * Appends the given URL as a new browser read-log entry, keeps only the two newest entries, and
 * saves the log back through the repository. Runs on the IO dispatcher and reports Success or
 * Failure instead of throwing.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.repository.ReadLogRepository
import com.galratix.app.books.domain.usecase.result.SaveBrowseReadLogUseCaseResult
import com.galratix.app.dmmbooks.database.entity.BrowserReadLog
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveBrowseReadLogUseCase @Inject constructor(
    private val readLogRepository: ReadLogRepository
) {
    /**
     * Example: stored entries A, B plus url C save B, C, and one stored entry A saves A, C. The
     * same URL opened twice in a row is kept twice, as nothing checks for duplicates.
     */
    suspend operator fun invoke(url: String): SaveBrowseReadLogUseCaseResult {
        return withContext(Dispatchers.IO) {
            runCatching {
                // 閲覧ログを取得
                val loadReadLog = readLogRepository.loadReadLog()

                // ログ履歴を取得
                val logList = loadReadLog.browserReadLogList.toMutableList()

                // 現在開いているURLを追加
                logList.add(BrowserReadLog(url))

                // 最新の2件のみを履歴
                val newLogList = logList.takeLast(2)

                // ログを保存
                readLogRepository.saveReadLog(
                    loadReadLog.copy(browserReadLogList = newLogList)
                )
            }.run {
                // 成功判定
                if (isSuccess) {
                    SaveBrowseReadLogUseCaseResult.Success
                } else {
                    SaveBrowseReadLogUseCaseResult.Failure
                }
            }
        }
    }
}
