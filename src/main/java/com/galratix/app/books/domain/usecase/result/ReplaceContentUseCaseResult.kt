/*
 * Lists every outcome of replacing content as a sealed hierarchy; failures that need follow-up
 * carry their data, and plain error states are singletons.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.domain.model.DownloadApiErrorResult
import com.galratix.app.dmmbooks.error.AppErrorEnum

sealed class ReplaceContentUseCaseResult {
    data object Success : ReplaceContentUseCaseResult()
    sealed class Failure : ReplaceContentUseCaseResult() {
        data object OfflineError : Failure()
        /**
         * The data classes give value equality, so two failures with equal payloads compare equal.
         */
        data class ErrorWithAppErrorEnum(val appErrorEnum: AppErrorEnum) : Failure()
        data class ErrorWithDownloadApiErrorResult(val downloadApiError: DownloadApiErrorResult) : Failure()
        /**
         * Holds the library item with a Float file size whose unit this type does not define.
         */
        data class RequiredFileSizeWarning(val myLibraryItem: MyLibraryItem, val fileSize: Float) : Failure()
        data class RequiredInitDownloadStorage(val primaryKey: PrimaryKey) : Failure()
        data object SdCardMountError : Failure()
        data object NotAllow3gError : Failure()
    }
}
