/*
 * Opens a library item in the browser viewer. Expired rentals are rejected with an alert before
 * any loading. Otherwise the viewer URL is fetched while a DRM-auth syncing flag is raised, and
 * the result either records the last reading date and sends an open event, or shows an error
 * dialog built from the failure code.
 */
package com.galratix.app.books.ui.screens.catalog.series

import com.galratix.app.books.domain.usecase.result.LoadBrowserViewerUrlUseCaseResult
import com.galratix.app.books.ui.components.model.converter.AlertDialogItemConverter
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.dmmapi.entity.ApiEntity
import com.galratix.app.dmmbooks.dmmapi.DmmApi
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.util.MyLibraryUtil
import kotlinx.coroutines.flow.update

/**
 * 次巻をブラウザビューアで開く
 */
internal suspend fun CatalogSeriesViewModel.openBrowserViewerForNextItem(item: MyLibraryItem) {
    if (item.isExpiredRentalItem()) {
        showAlertDialog(AlertDialogItemConverter.from(AppErrorEnum.E_100406))
        return
    }
    // The flag is raised just before the suspending URL load and cleared as soon as it returns, so
    // it covers only the request, not the event or dialog handling.
    _syncingDrmAuth.update { true }
    val serviceCode = "gbook"
    val productId = item.primaryKey.productId
    val withPointApplied = false
    val result = loadBrowserViewerUrlUseCase(
        serviceCode,
        productId,
        withPointApplied
    )
    _syncingDrmAuth.update { false }
    when (result) {
        is LoadBrowserViewerUrlUseCaseResult.Success -> {
            MyLibraryUtil.updateLastReadingDate(item)
            _event.send(
                CatalogSeriesViewModel.Event.OpenBrowserViewer(
                    url = result.result,
                    item = item,
                    screenNameType = screenName
                )
            )
        }

        is LoadBrowserViewerUrlUseCaseResult.Failure -> {
            // The failure code is wrapped in an API response so it goes through the same
            // AppError-to-dialog conversion as API errors.
            val appError = AppError(context, DmmApi.Response<ApiEntity<*>?>(result.errorCode))
            val alertDialogItem = AlertDialogItemConverter.from(appError)
            showAlertDialog(alertDialogItem)
        }
    }
}
