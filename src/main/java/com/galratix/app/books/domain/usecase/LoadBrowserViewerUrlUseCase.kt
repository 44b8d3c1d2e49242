/*
 * Fetches a streaming contents URL for the browser viewer. It first asks CheckCSAMStatusUseCase
 * whether the user is a CSAMBanUser and passes that flag with the request. A response with data
 * and event true becomes Success. Every other outcome becomes Failure with a negative code, so
 * errors come back as values rather than being thrown.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.repository.BrowserViewerRepository
import com.galratix.app.books.domain.usecase.result.CheckCSAMStatusUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadBrowserViewerUrlUseCaseResult
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.net.SocketTimeoutException
import javax.inject.Inject
import timber.log.Timber

/**
 * ブラウザビューアコンテンツURL取得
 */
class LoadBrowserViewerUrlUseCase @Inject constructor(
    private val repository: BrowserViewerRepository,
    private val checkCSAMStatusUseCase: CheckCSAMStatusUseCase
) {

    /**
     * isPreview is forwarded as the firstDisplay flag of the request.
     */
    suspend operator fun invoke(
        contentId: String,
        contentType: String,
        isPreview: Boolean
    ): LoadBrowserViewerUrlUseCaseResult {
        // The error mapping is: JsonSyntaxException gives -4, SocketTimeoutException gives -6,
        // JsonIOException or any other IOException gives -3, and anything else gives -9999. The
        // timeout branch is checked before IOException because SocketTimeoutException is an
        // IOException, so a timeout yields -6 rather than -3.
        return runCatching {
            // The status check runs inside runCatching, so an exception thrown by it gets the same
            // error codes as one from the URL request.
            val csamBanUser =
                checkCSAMStatusUseCase() is CheckCSAMStatusUseCaseResult.CSAMBanUser
            repository.getStreamingContentsUrl(
                shopName = contentId,
                productId = contentType,
                firstDisplay = isPreview,
                isCsamBan = csamBanUser
            )
        }.fold(
            onSuccess = {
                val result = it.data
                if (result != null && it.event) {
                    // The data is wrapped as returned; null data or event false gives -5 instead.
                    LoadBrowserViewerUrlUseCaseResult.Success(result)
                } else {
                    // API応答が不正
                    LoadBrowserViewerUrlUseCaseResult.Failure(-5)
                }
            },
            onFailure = { error ->
                Timber.e(error)
                when (error) {
                    // JSON解析エラー
                    is JsonSyntaxException -> LoadBrowserViewerUrlUseCaseResult.Failure(
                        -4
                    )
                    // タイムアウト
                    is SocketTimeoutException -> LoadBrowserViewerUrlUseCaseResult.Failure(
                        -6
                    )
                    // 通信エラー
                    is JsonIOException, is IOException -> LoadBrowserViewerUrlUseCaseResult.Failure(
                        -3
                    )
                    // 不明なエラー
                    else -> LoadBrowserViewerUrlUseCaseResult.Failure(
                        -9999
                    )
                }
            }
        )
    }

}
