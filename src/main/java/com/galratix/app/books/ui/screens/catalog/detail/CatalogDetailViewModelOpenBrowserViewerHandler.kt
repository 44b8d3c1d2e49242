/*
 * Opens the browser viewer for a library item from the catalog detail screen. Expired rentals stop
 * at an alert dialog. Otherwise the handler raises the DRM-sync flag, asks the use case for a
 * viewer URL, and lowers the flag. A success records the reading date and emits an event; a
 * failure becomes an alert.
 */
package com.galratix.app.books.ui.screens.catalog.detail

import com.galratix.app.books.domain.usecase.result.LoadBrowserViewerUrlUseCaseResult
import com.galratix.app.books.ui.components.model.converter.AlertDialogItemConverter
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.dmmapi.entity.ApiEntity
import com.galratix.app.dmmbooks.dmmapi.DmmApi
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.util.MyLibraryUtil
import kotlinx.coroutines.flow.update

internal suspend fun CatalogDetailViewModel.openBrowserViewerHandler(item: MyLibraryItem) {
    if (item.isExpiredRentalItem()) {
        showAlertDialog(AlertDialogItemConverter.from(AppErrorEnum.E_100406))
        return
    }
    // The flag stays true only while the URL request is suspended, so the UI can show progress
    // during that call.
    _syncingDrmAuth.update { true }
    val productId = item.primaryKey.productId
    val result = loadBrowserViewerUrlUseCase("gbook", productId, false)
    _syncingDrmAuth.update { false }

    when (result) {
        is LoadBrowserViewerUrlUseCaseResult.Success -> {
            // The last reading date is updated before the event is sent, so it is stored even if
            // the viewer never opens.
            MyLibraryUtil.updateLastReadingDate(item)
            _event.send(CatalogDetailViewModel.Event.OpenBrowserViewer(result.result, item))
        }

        is LoadBrowserViewerUrlUseCaseResult.Failure -> {
            // The bare error code is wrapped in an API response so that AppError can build the
            // dialog content.
            val error = AppError(context, DmmApi.Response<ApiEntity<*>?>(result.errorCode))
            showAlertDialog(AlertDialogItemConverter.from(error))
        }
    }
}
