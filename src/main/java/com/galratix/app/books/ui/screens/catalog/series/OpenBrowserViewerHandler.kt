/*
 * Opens a library item in the browser viewer, unless it is an expired rental, in which case an
 * alert is shown and nothing opens.
 */
package com.galratix.app.books.ui.screens.catalog.series

import com.galratix.app.books.ui.components.model.converter.AlertDialogItemConverter
import com.galratix.app.books.ui.screens.catalog.series.CatalogSeriesViewModel.Event
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.util.MyLibraryUtil

suspend fun CatalogSeriesViewModel.openBrowserViewer(item: MyLibraryItem, url: String) {
    if (item.isExpiredRentalItem()) {
        showAlertDialog(AlertDialogItemConverter.from(AppErrorEnum.E_100406))
        return
    }
    // This runs only on the non-expired path, before the open event is queued.
    MyLibraryUtil.updateLastReadingDate(item)
    _event.send(Event.OpenBrowserViewer(url, item, screenName))
}
