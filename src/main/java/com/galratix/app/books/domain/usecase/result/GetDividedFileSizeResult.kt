/*
 * Reports a file size as a Float on success, or an app error or raw server response on failure.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.dmmapi.DmmApi
import com.galratix.app.dmmbooks.dmmapi.entity.ApiEntity
import com.galratix.app.dmmbooks.error.AppErrorEnum

sealed class GetDividedFileSizeResult {
    class Success(val fileSize: Float) : GetDividedFileSizeResult()
    /**
     * Failure only groups the names, because ApiError and ResponseFailure extend
     * GetDividedFileSizeResult directly.
     */
    sealed class Failure {
        /**アプリ側のエラー */
        class ApiError(val appError: AppErrorEnum) : GetDividedFileSizeResult()
        /**サーバーからのエラー */
        class ResponseFailure(val response: DmmApi.Response<ApiEntity<*>>) : GetDividedFileSizeResult()
    }
}
