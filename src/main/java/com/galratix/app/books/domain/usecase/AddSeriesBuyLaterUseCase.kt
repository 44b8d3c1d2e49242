/*
 * Adds a whole series to the buy-later list and reports the outcome as one
 * AddSeriesBuyLaterUseCaseResult. invoke moves the work to the IO dispatcher, returns Offline when
 * there is no network, and issues a session before the repository is called. addSeriesBuyLater
 * turns the repository's detail into a success or a specific failure. Exceptions from the
 * repository are caught and sorted by their server error code.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.books.domain.model.AddSeriesBuyLaterResultDetail
import com.galratix.app.books.domain.repository.BuyLaterRepository
import com.galratix.app.books.domain.usecase.result.AddSeriesBuyLaterUseCaseResult
import com.galratix.app.books.domain.usecase.result.NewIssueSessionUseCaseResult
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.InternalServerErrorException
import com.galratix.app.dmmbooks.util.NetworkUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class AddSeriesBuyLaterUseCase @Inject constructor(
    private val context: Context,
    private val buyLaterRepository: BuyLaterRepository,
    private val newIssueSessionUseCase: NewIssueSessionUseCase
) {

    private suspend fun addSeriesBuyLater(seriesId: String): AddSeriesBuyLaterUseCaseResult {

        // The branches are checked in order and the first match wins. A thrown repository call
        // goes to onFailure instead of escaping.
        return runCatching { buyLaterRepository.addSeries(seriesId) }.fold(
            onSuccess = {
                if (it.isBookmarkAdd && it.bookmarkAddStatus == AddSeriesBuyLaterResultDetail.BookmarkAddStatus.SUCCESS) {
                    // 登録成功
                    AddSeriesBuyLaterUseCaseResult.Success
                } else if (!it.isBookmarkAdd && it.bookmarkAddStatus == AddSeriesBuyLaterResultDetail.BookmarkAddStatus.ALL_PURCHASED) {
                    // 全巻購入済み
                    AddSeriesBuyLaterUseCaseResult.Failure.AllPurchased
                } else if (!it.isBookmarkAdd && it.bookmarkAddStatus == AddSeriesBuyLaterResultDetail.BookmarkAddStatus.ALL_REGISTERED) {
                    // 全希望済み
                    AddSeriesBuyLaterUseCaseResult.Failure.AllRegistered
                } else if (!it.isBookmarkAdd && it.failureProductIdList.isNotEmpty()) {
                    // 上限超過
                    AddSeriesBuyLaterUseCaseResult.Failure.OverLimit(
                        it.failureProductIdList.size,
                        it.successProductIdList
                    )
                } else {
                    // Reached by any other combination, such as isBookmarkAdd being true with a
                    // status other than SUCCESS, or a false flag with an empty failure list and an
                    // unlisted status.
                    AddSeriesBuyLaterUseCaseResult.Failure.Other
                }
            },
            onFailure = { error ->
                if (error is InternalServerErrorException) {
                    // A server error without an error code falls through the elvis to the generic
                    // Other failure.
                    error.errorCode?.let {
                        val appError = AppError(context, it)
                        // Only codes in authenticationErrorCodes map to NeedsLogin. Every other
                        // code keeps its AppError as ServerError.Other.
                        if (AppError.authenticationErrorCodes.contains(it)) {
                            // ログインが必要な場合
                            AddSeriesBuyLaterUseCaseResult.Failure.ServerError.NeedsLogin(appError)
                        } else {
                            AddSeriesBuyLaterUseCaseResult.Failure.ServerError.Other(appError)
                        }
                    } ?: AddSeriesBuyLaterUseCaseResult.Failure.Other
                } else {
                    AddSeriesBuyLaterUseCaseResult.Failure.Other
                }
            }
        )
    }

    suspend operator fun invoke(seriesId: String): AddSeriesBuyLaterUseCaseResult =
        // IO スレッドで処理する
        withContext(Dispatchers.IO) {
            // The connectivity check comes first, so no session is issued while offline.
            if (!NetworkUtil.isOnline(context)) return@withContext AddSeriesBuyLaterUseCaseResult.Failure.Offline

            // The repository is called only after a session has been issued successfully.
            // Otherwise the caller gets IssueSessionFailure and the series is not sent.
            when (newIssueSessionUseCase()) {
                is NewIssueSessionUseCaseResult.Success -> addSeriesBuyLater(seriesId)
                is NewIssueSessionUseCaseResult.Failure -> AddSeriesBuyLaterUseCaseResult.Failure.IssueSessionFailure
            }
        }
}
