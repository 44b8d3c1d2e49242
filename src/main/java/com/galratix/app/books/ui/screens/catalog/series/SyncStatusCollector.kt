/*
 * Maps sync status updates onto the view model. Started sets the isSyncing flag, and Success and
 * Failed clear it. Success may show a snackbar and then refreshes the series list. Failed sends
 * its alert as an event, while Offline uses the view model's own showAlertDialog. AlreadyRunning
 * changes nothing.
 */
package com.galratix.app.books.ui.screens.catalog.series

import com.galratix.app.books.domain.usecase.SyncMyLibraryUseCase.SyncStatus
import com.galratix.app.books.ui.components.model.converter.AlertDialogItemConverter
import com.galratix.app.books.ui.screens.catalog.series.CatalogSeriesViewModel.Event
import kotlinx.coroutines.flow.FlowCollector

class SyncStatusCollector(private val viewModel: CatalogSeriesViewModel) : FlowCollector<SyncStatus> {
    override suspend fun emit(value: SyncStatus) {
        when (value) {
            is SyncStatus.Started -> viewModel.isSyncing.value = true

            is SyncStatus.Success -> {
                viewModel.isSyncing.value = false
                // A null message resource skips the snackbar, but the list is still refreshed.
                value.messageResId?.let { resId ->
                    viewModel._event.send(Event.ShowSyncSnackBar(viewModel.context.getString(resId)))
                }
                viewModel.refreshSeriesList()
            }

            is SyncStatus.Failed -> {
                viewModel.isSyncing.value = false
                AlertDialogItemConverter.from(value)?.let { alertItem ->
                    viewModel._event.send(Event.ShowSyncAlertDialog(alertItem))
                }
            }

            is SyncStatus.AlreadyRunning -> { /* no UI state change */ }

            is SyncStatus.Offline -> {
                // Offline leaves isSyncing as it was.
                AlertDialogItemConverter.from(value)?.let { alertItem ->
                    viewModel.showAlertDialog(alertItem)
                }
            }
        }
    }
}
