/*
 * Models the outcome of downloading a volume as a closed set of cases, a Success carrying the
 * library item or one Failure case per reason, so callers can branch on each case with an
 * exhaustive when.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.domain.model.DownloadApiErrorResult
import com.galratix.app.dmmbooks.error.AppErrorEnum

sealed class DownloadVolumeUseCaseResult {
    sealed class Failure : DownloadVolumeUseCaseResult() {
        /**オフラインエラー */
        data object OffLineError : Failure()
        /**SDカードマウントエラー */
        data object SdCardMountError : Failure()
        /**3G許可エラー */
        data object NotAllowed3gError : Failure()

        /**コンテンツサイズ警告 */
        data class RequiredFileSizeWarning(val myLibraryItem: MyLibraryItem, val fileSize: Float) : Failure()

        /**
         * Carries an app-level error code instead of a dedicated object.
         */
        data class ErrorWithAppErrorEnum(val appErrorEnum: AppErrorEnum) : Failure()
        /**API失敗エラー*/
        data class ErrorWithDownloadApiErrorResult(val appError: DownloadApiErrorResult) : Failure()

        /**ストレージ初期化が必要 */
        data class RequiredInitDownloadStorage(val primaryKey: PrimaryKey) : Failure()
    }

    /**
     * Holds the library item the download applies to.
     */
    data class Success(val item: MyLibraryItem) : DownloadVolumeUseCaseResult()
}
