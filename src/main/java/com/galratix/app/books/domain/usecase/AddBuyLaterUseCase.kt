/*
 * Adds a product to the buy-later list on the IO dispatcher, through a fixed chain of gates: a
 * connectivity check, a token refresh, session issuance, and then the repository call. Each gate
 * that fails returns its own Failure variant and stops the chain, so the add request is only sent
 * once the earlier steps have not failed. Exceptions from the add request are turned into typed
 * results by addBuyLater rather than being thrown to the caller.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.books.domain.repository.AuthSessionRepository
import com.galratix.app.books.domain.repository.BuyLaterRepository
import com.galratix.app.books.domain.repository.TokenRepository
import com.galratix.app.books.domain.usecase.result.AddBuyLaterUseCaseResult
import com.galratix.app.dmmbooks.domain.model.IssueSessionResult
import com.galratix.app.dmmbooks.domain.model.TokenRefreshResult
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.InternalServerErrorException
import com.galratix.app.dmmbooks.util.NetworkUtil
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.net.SocketTimeoutException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddBuyLaterUseCase @Inject internal constructor(
    private val context: Context,
    private val repository: BuyLaterRepository,
    private val tokenRepository: TokenRepository,
    private val authSessionRepository: AuthSessionRepository
) {
    /** あとで買うへの追加 */
    suspend operator fun invoke(productId: String, shopName: String): AddBuyLaterUseCaseResult =
        withContext(Dispatchers.IO) {

            // ネットワーク接続チェック
            if (!NetworkUtil.isOnline(context)) {
                // This returns before any token or session work, so an offline device gets
                // Failure.Offline without those calls being made.
                return@withContext AddBuyLaterUseCaseResult.Failure.Offline
            }

            // トークン更新
            when (val result = tokenRepository.refreshTokenAsync()) {
                is TokenRefreshResult.LoginFailure -> return@withContext if (result.error.hasTokenExpired()) {
                    // Only LoginFailure ends the flow here, and every other refresh result falls
                    // through. An expired token gets its own TokenExpired result, while other
                    // login errors are wrapped together with their error.
                    AddBuyLaterUseCaseResult.Failure.TokenExpired
                } else {
                    AddBuyLaterUseCaseResult.Failure.TokenOther(result.error)
                }
                else -> Unit
            }

            // セッション
            when (val result = authSessionRepository.issueSessionAsync()) {
                is IssueSessionResult.Failure -> return@withContext AddBuyLaterUseCaseResult.Failure.SessionFailure(result.error)
                is IssueSessionResult.Cancel -> return@withContext AddBuyLaterUseCaseResult.Failure.SessionCancel
                is IssueSessionResult.Success -> Unit
            }

            // This is reached only after a Success session result, because Failure and Cancel both
            // return early.
            addBuyLater(productId, shopName)
        }

    /** あとで買うへの追加とエラーの変換 */
    private suspend fun addBuyLater(productId: String, shopName: String) =
        try {
            val response = repository.add(productId, shopName)
            // The repository response is passed through unchanged inside Success.
            AddBuyLaterUseCaseResult.Success(response)
        } catch (throwable: Throwable) {
            // The branches are checked in order, and SocketTimeoutException is a subclass of
            // IOException, so it must be tested before the IO branch or timeouts would be reported
            // as IO.
            when {
                // json のparse失敗
                throwable is JsonSyntaxException -> AddBuyLaterUseCaseResult.Failure.JsonParse
                // タイムアウト
                throwable is SocketTimeoutException -> AddBuyLaterUseCaseResult.Failure.SocketTimeout
                // 入出力エラー
                throwable is JsonIOException || throwable is IOException -> AddBuyLaterUseCaseResult.Failure.IO
                // サーバーエラー
                throwable is InternalServerErrorException -> {
                    val errorCode = throwable.errorCode?.toInt()
                    // A missing error code skips building an AppError and falls through to
                    // Unknown.
                    if (errorCode != null) {
                        AppError(context, errorCode).run {
                            // Both outcomes wrap the same AppError built from the context and the
                            // code. A code in authenticationErrorCodes yields NeedsLogin, and any
                            // other code yields Other.
                            if (errorCode in AppError.authenticationErrorCodes) {
                                // 認証エラーのため再ログインが必要
                                AddBuyLaterUseCaseResult.Failure.ServerError.NeedsLogin(this)
                            } else {
                                AddBuyLaterUseCaseResult.Failure.ServerError.Other(this)
                            }
                        }
                    } else {
                        // This covers a server error that came without a code, which is treated
                        // the same as an unrecognised exception.
                        AddBuyLaterUseCaseResult.Failure.Unknown
                    }
                }
                // 上記以外
                else -> AddBuyLaterUseCaseResult.Failure.Unknown
            }
        }
}
