/*
 * Fetches the free book list on the IO dispatcher and turns the outcome into a result value
 * instead of letting the exception propagate.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.repository.FreeBookRepository
import com.galratix.app.books.domain.usecase.result.GetFreeBookListUseCaseResult
import com.galratix.app.dmmbooks.error.NetworkErrorException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * @note 無料書籍リストを取得するユースケース
 */
class LoadFreeBookListUseCase @Inject constructor(
    private val repository: FreeBookRepository,
) {
    /**
     * isRefresh is passed straight to the repository, which decides whether to reload.
     */
    suspend operator fun invoke(isRefresh: Boolean): GetFreeBookListUseCaseResult =
        withContext(Dispatchers.IO) {
            // Any exception thrown by the repository is logged with Timber. NetworkErrorException
            // maps to NetworkError, and every other exception maps to OtherError.
            runCatching {
                repository.getFreeBookList(isRefresh)
            }.fold(
                onSuccess = { items ->
                    GetFreeBookListUseCaseResult.Success(freeBookList = items)
                },
                onFailure = { exception ->
                    Timber.e(exception)
                    when (exception) {
                        is NetworkErrorException -> GetFreeBookListUseCaseResult.Failure.NetworkError
                        else -> GetFreeBookListUseCaseResult.Failure.OtherError
                    }
                }
            )
        }
}
