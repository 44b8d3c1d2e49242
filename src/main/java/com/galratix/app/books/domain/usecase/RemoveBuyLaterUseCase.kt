/*
 * Removes a product from the buy-later list. It checks the network, issues a new session through
 * NewIssueSessionUseCase, and calls the repository only if that succeeds. Each outcome maps to one
 * result: offline, session failure, success, already removed, a server error that needs login,
 * another server error, or any other failure.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.books.domain.repository.BuyLaterRepository
import com.galratix.app.books.domain.usecase.result.NewIssueSessionUseCaseResult
import com.galratix.app.books.domain.usecase.result.RemoveBuyLaterUseCaseResult
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.InternalServerErrorException
import com.galratix.app.dmmbooks.util.NetworkUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * あとで買うリストから削除する UseCase
 */
class RemoveBuyLaterUseCase @Inject internal constructor(
    private val context: Context,
    private val buyLaterRepository: BuyLaterRepository,
    private val newIssueSessionUseCase: NewIssueSessionUseCase
) {
    suspend operator fun invoke(
        productId: String,
        shopName: String
    ): RemoveBuyLaterUseCaseResult = withContext(Dispatchers.IO) {
        // ネットワークチェック
        if (!NetworkUtil.isOnline(context)) {
            // Returning here skips both the session request and the removal.
            return@withContext RemoveBuyLaterUseCaseResult.Failure.Offline
        }

        // セッションID発行
        when (newIssueSessionUseCase.invoke()) {
            is NewIssueSessionUseCaseResult.Success -> {
                // あとで買うから削除
                removeBuyLater(productId, shopName)
            }
            is NewIssueSessionUseCaseResult.Failure -> {
                // The throwable inside the session Failure is not passed on; callers only learn
                // that issuing the session failed.
                RemoveBuyLaterUseCaseResult.Failure.IssueSessionFailure
            }
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private suspend fun removeBuyLater(
        productId: String,
        shopName: String
    ): RemoveBuyLaterUseCaseResult {
        return try {
            val removed = buyLaterRepository.remove(productId, shopName)
            if (removed) {
                RemoveBuyLaterUseCaseResult.Success
            } else {
                // A false from remove is reported as the product being already absent from the
                // list, not as an error.
                RemoveBuyLaterUseCaseResult.Failure.AlreadyRemoved
            }
        } catch (t: Throwable) {
            // Only an InternalServerErrorException that has a non-null errorCode becomes a server
            // error; every other throwable falls through to Failure.Other.
            val serverErrorCode = (t as? InternalServerErrorException)?.errorCode
            if (serverErrorCode != null) {
                val errorCode = serverErrorCode.toInt()
                val appError = AppError(context, errorCode)
                // Codes listed in AppError.authenticationErrorCodes map to NeedsLogin. Any other
                // code maps to Other. Both carry the same AppError built from the code.
                if (AppError.authenticationErrorCodes.contains(errorCode)) {
                    RemoveBuyLaterUseCaseResult.Failure.ServerError.NeedsLogin(appError)
                } else {
                    RemoveBuyLaterUseCaseResult.Failure.ServerError.Other(appError)
                }
            } else {
                RemoveBuyLaterUseCaseResult.Failure.Other
            }
        }
    }
}
