/*
 * Loads notice info from the repository and wraps it as Success, passing isNeedUpdate through with
 * a default of false; any Throwable is logged and becomes Failure instead of propagating.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.repository.NoticeInfoRepository
import com.galratix.app.books.domain.usecase.result.GetNoticeInfoUseCaseResult

import javax.inject.Inject

import timber.log.Timber

class GetNoticeInfoUseCase @Inject constructor(
    private val noticeInfoRepository: NoticeInfoRepository,
) {
    suspend operator fun invoke(isNeedUpdate: Boolean = false): GetNoticeInfoUseCaseResult {
        return try {
            val noticeInfo = noticeInfoRepository.find(isNeedUpdate)
            GetNoticeInfoUseCaseResult.Success(noticeInfo)
        } catch (t: Throwable) {
            Timber.e(t)
            GetNoticeInfoUseCaseResult.Failure
        }
    }
}
