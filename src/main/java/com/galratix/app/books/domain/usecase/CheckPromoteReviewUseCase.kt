/*
 * Decides, on the IO dispatcher, whether to prompt the user for a review. It prompts when no last
 * promote date is stored. Otherwise it prompts only once the interval has passed since that date
 * and at least two read-log entries exist. Any exception from the repositories or the date math is
 * caught and returned as Failure instead of being thrown to the caller.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.repository.ReadLogRepository
import com.galratix.app.books.domain.repository.ReviewInfoRepository
import com.galratix.app.books.domain.usecase.result.CheckPromoteReviewUseCaseResult
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckPromoteReviewUseCase @Inject constructor(
    private val reviewInfoRepository: ReviewInfoRepository,
    private val readLogRepository: ReadLogRepository,
) {
    companion object {
        /**
         * Counted in calendar days, because it is added with Calendar.DATE to the last promote
         * date.
         */
        const val PROMOTE_REVIEW_INTERVAL: Int = 45
    }

    private fun checkReadTwoBooks(): Boolean {
        val readLogs = readLogRepository.loadReadLog()
        // Download and browser logs are summed, so one entry of each is enough: 1 + 1 = 2 passes.
        val readTwoBooks = readLogs.downloadReadLogList.size + readLogs.browserReadLogList.size >= 2
        return readTwoBooks
    }

    suspend operator fun invoke(): CheckPromoteReviewUseCaseResult = withContext(Dispatchers.IO) {
        runCatching {
            fun checkReviewPromotePeriod(lastReviewDate: Date): Boolean {
                val now = Date()

                val calendar = Calendar.getInstance()
                calendar.time = lastReviewDate
                // For example, a promote on day 0 gives a promotion date of day 45, and `after` is
                // strict, so the check is still false at that exact instant.
                calendar.add(Calendar.DATE, PROMOTE_REVIEW_INTERVAL)
                val promotionDate = calendar.time

                return now.after(promotionDate)
            }

            val lastReviewDate = reviewInfoRepository.fetchLastReviewPromoteDate()
            // A missing last promote date means the review is always promoted
            val result = lastReviewDate == null ||
                (checkReviewPromotePeriod(lastReviewDate) && checkReadTwoBooks())

            result
        }.fold(
            onSuccess = {
                CheckPromoteReviewUseCaseResult.Success(it)
            },
            onFailure = {
                CheckPromoteReviewUseCaseResult.Failure
            }
        )
    }
}
