/*
 * Finds the size of a book's download in two steps: it requests download authorization, then opens
 * the download connection that the authorization describes and reads the response's content
 * length. All the work runs on the IO dispatcher. A failure during authorization becomes a
 * ResponseFailure with a numeric code. A failure on the connection becomes an ApiError with an
 * AppErrorEnum.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.repository.DownloadAuthRepository
import com.galratix.app.books.domain.usecase.result.GetDividedFileSizeResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.di.provider.HttpURLConnectionProvider
import com.galratix.app.dmmbooks.dmmapi.DmmApi
import com.galratix.app.dmmbooks.domain.converter.LoadDownloadAuthResultConverter
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.LoadDownloadAuthResult
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException

import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.SocketTimeoutException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

class GetDividedFileSizeUseCase @Inject constructor(
    private val downloadAuthRepository: DownloadAuthRepository,
    private val httpURLConnectionProvider: HttpURLConnectionProvider,
) {
    suspend operator fun invoke(item: MyLibraryItem): GetDividedFileSizeResult = withContext(Dispatchers.IO) {
        val response = try {
            downloadAuthRepository.requestDownloadAuth(item)
        } catch (it: Throwable) {
            Timber.e(it)
            // SocketTimeoutException is an IOException, so it must be matched before the
            // IOException branch to keep its own code -6.
            val errorCode: Int = when (it) {
                is JsonSyntaxException -> -4
                is SocketTimeoutException -> -6
                is JsonIOException, is IOException -> -3
                else -> -9999
            }
            return@withContext GetDividedFileSizeResult.Failure.ResponseFailure(
                DmmApi.Response(errorCode)
            )
        }

        getFileSizeFromResponse(response, item.isDoujin)
    }

    private fun getFileSizeFromResponse(
        response: BookApiResponse<LoadDownloadAuthResult>,
        isDoujin: Boolean,
    ): GetDividedFileSizeResult {
        val loadDownloadAuthResult = response.data
        // An event flag of false is treated as a failed response even when data is present, and
        // both cases give code -5.
        if (loadDownloadAuthResult == null || !response.event) {
            return GetDividedFileSizeResult.Failure.ResponseFailure(DmmApi.Response(-5))
        }

        // The authorization result is turned into the header data that the download connection is
        // opened with.
        val headerData = LoadDownloadAuthResultConverter.convertToDoujinBookmarkResponse(
            loadDownloadAuthResult
        )

        var connection: HttpURLConnection? = null
        val result: GetDividedFileSizeResult = try {
            // The provider may return null, and that is reported as E_100212, the same as a
            // non-200 status.
            connection = httpURLConnectionProvider.getDownloadConnection(headerData, isDoujin)
            connection?.connect()

            if (connection == null ||
                connection.responseCode != HttpURLConnection.HTTP_OK
            ) {
                return GetDividedFileSizeResult.Failure.ApiError(AppErrorEnum.E_100212)
            }

            // Converts bytes to megabytes, for example a content length of 5242880 gives 5.0.
            val fileSize = if (connection != null) connection.contentLength / 1024f / 1024f else 0f
            GetDividedFileSizeResult.Success(fileSize)
        } catch (e: Throwable) {
            Timber.e(e)
            // MalformedURLException extends IOException, so it is checked first to map to E_100203
            // rather than E_100209.
            val aee = when (e) {
                is MalformedURLException -> AppErrorEnum.E_100203
                is IOException -> AppErrorEnum.E_100209
                else -> AppErrorEnum.E_109999
            }
            GetDividedFileSizeResult.Failure.ApiError(aee)
        }
        // The disconnect runs after both the success path and the caught-exception path, before
        // the result is returned.
        connection?.disconnect()
        return result
    }
}
