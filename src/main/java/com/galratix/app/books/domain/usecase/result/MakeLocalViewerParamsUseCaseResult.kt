/*
 * Outcome of building local viewer parameters. Success carries the params and a fromShelf flag.
 * Failure splits into cases that say what must happen before the content can be shown, or which
 * error occurred.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.dialog.bindingmodel.ErrorDialogModel
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.util.LocalViewerParams

sealed class MakeLocalViewerParamsUseCaseResult {
    data class Success(
        val params: LocalViewerParams,
        val fromShelf: Boolean,
    ) : MakeLocalViewerParamsUseCaseResult()

    /**
     * Failure is itself sealed, so a when over its subclasses can be exhaustive. RequiredPdfViewer
     * still carries params even though it counts as a failure.
     */
    sealed class Failure : MakeLocalViewerParamsUseCaseResult() {
        /**
         * フォントのコピーが必要な場合
         */
        data class RequiredCopyFont(
            val primaryKey: PrimaryKey,
            val isOpenFirstPage: Boolean
        ) : Failure()

        /**
         * コンテンツの再ダウンロードが必要な場合
         */
        data class RequiredReplaceContent(
            val primaryKey: PrimaryKey,
        ) : Failure()

        /**
         * DRMライセンスのエラー
         */
        data class DrmLicenceError(
            val errorDialogModel: ErrorDialogModel
        ) : Failure()

        /**
         * その他のエラー
         */
        data class Error(
            val appErrorEnum: AppErrorEnum,
            val fileType: String? = null,
            val dlfileType: String? = null,
        ) : Failure()

        /**
         * PDFを表示可能なビューワが必要な場合
         */
        data class RequiredPdfViewer(
            val params: LocalViewerParams
        ) : Failure()
    }
}
