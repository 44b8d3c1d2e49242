/*
 * Decides whether a library item can open in the local viewer, returning viewer parameters or the
 * reason it cannot. Checks run in a fixed order and the first one that fails decides the result:
 * content replacement, fonts for reflow items, building parameters and finding the file,
 * authorization, PDF routing, then unknown mode or content type.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.app.dmmbooks.database.entity.ContentType
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.PublusMode
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.util.FontUtils
import com.galratix.app.dmmbooks.util.LocalViewerParams
import javax.inject.Inject

class CanOpenBookWithPublusViewerUseCase @Inject constructor(
    private val context: Context,
    private val dmmAuthSDK: DMMAuthSDK
) {

    /**
     * Not every Failure is an error: three subtypes ask the caller to take another step before
     * opening, or instead of opening.
     */
    sealed class Result {
        data class Success(
            val params: LocalViewerParams,
            val fromShelf: Boolean
        ) : Result()

        sealed class Failure : Result() {
            data class RequiredReplaceContent(
                val primaryKey: PrimaryKey
            ) : Failure()

            data class Error(
                val appErrorEnum: AppErrorEnum,
                val fileType: String? = null,
                val dlfileType: String? = null
            ) : Failure()

            data class RequiredCopyFont(
                val primaryKey: PrimaryKey,
                val isOpenFirstPage: Boolean
            ) : Failure()

            data class RequiredPdfViewer(
                val params: LocalViewerParams
            ) : Failure()
        }
    }

    /**
     * openFirstPage defaults to item.isCurrentPageEnd, so an item whose current page is the end
     * opens at its first page unless the caller passes a value.
     */
    operator fun invoke(
        item: MyLibraryItem,
        // NOTE: 指定がなかったら、書籍の最終ページかどうかで判定する
        openFirstPage: Boolean = item.isCurrentPageEnd,
        fromShelf: Boolean = true
    ): Result {
        if (item.isContentReplacement) {
            return Result.Failure.RequiredReplaceContent(item.primaryKey)
        }

        // Only reflow items need the copied fonts, so other modes never get RequiredCopyFont.
        if (item.publusMode == PublusMode.REFLOW) {
            if (FontUtils.needsFontsCopy(context)) {
                return Result.Failure.RequiredCopyFont(item.primaryKey, openFirstPage)
            }
        }

        // Only IllegalStateException from the builder is caught, and it maps to the same code as a
        // missing file. Other exceptions propagate to the caller.
        val params = try {
            LocalViewerParams.Builder(item)
                .setFileForDefault(context)
                .setOpenFirstPage(openFirstPage)
                .build()
        } catch (error: IllegalStateException) {
            return Result.Failure.Error(AppErrorEnum.E_100404)
        }

        if (!params.file.isFile) {
            return Result.Failure.Error(AppErrorEnum.E_100404)
        }

        if (!dmmAuthSDK.isAuthorized()) {
            return Result.Failure.Error(AppErrorEnum.E_100405)
        }

        // This check runs before the unknown mode or content type check, so a pdf file type goes
        // to the PDF viewer even when those are unknown.
        if ("pdf" == params.item.fileType) {
            return Result.Failure.RequiredPdfViewer(params)
        }

        // Only this error carries the item's file types along with the code.
        if (item.publusMode == PublusMode.UNKNOWN || item.contentType == ContentType.UNKNOWN) {
            return Result.Failure.Error(AppErrorEnum.E_100402, item.fileType, item.dlfileType)
        }

        return Result.Success(params, fromShelf = fromShelf)
    }
}
