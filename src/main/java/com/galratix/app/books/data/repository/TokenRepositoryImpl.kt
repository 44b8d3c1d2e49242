/*
 * Turns the auth SDK's callback-based token refresh into one suspend call. refreshTokenAsync hands
 * a listener to refreshAccessTokenIfNeeded and stays suspended until a callback resumes it with a
 * TokenRefreshResult.
 */
package com.galratix.app.books.data.repository

import android.content.Context
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.android.lib.auth.listener.TokenEventListener
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.app.books.domain.repository.TokenRepository
import com.galratix.app.dmmbooks.domain.model.TokenRefreshResult
import com.galratix.app.dmmbooks.error.AppError
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class TokenRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dmmAuthSDK: DMMAuthSDK,
) : TokenRepository {

    /**
     * If no callback ever resumes the continuation, the caller stays suspended until its coroutine
     * is cancelled.
     */
    override suspend fun refreshTokenAsync(): TokenRefreshResult = suspendCancellableCoroutine { continuation ->
        dmmAuthSDK.refreshAccessTokenIfNeeded(
            object : TokenEventListener {
                // Starting to publish a token is not an outcome, so it leaves the continuation
                // suspended.
                override fun onStartPublishToken() {
                }

                // The access token is not passed on; the result only reports success.
                override fun onCompleteLogin(accessToken: String) {
                    continuation.resume(TokenRefreshResult.Success)
                }

                // A cancelled login also resumes with Success, so callers see a failure only
                // through onFailedLogin.
                override fun onCancelLogin(reason: TokenEventCancelReason) {
                    continuation.resume(TokenRefreshResult.Success)
                }

                override fun onFailedLogin(error: HttpError) {
                    // Wraps the SDK's HttpError together with the application context into an
                    // AppError.
                    continuation.resume(TokenRefreshResult.LoginFailure(AppError(context, error)))
                }
            },
        )
    }
}
