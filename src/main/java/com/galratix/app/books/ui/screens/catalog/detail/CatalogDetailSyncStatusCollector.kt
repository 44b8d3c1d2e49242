/*
 * Reflects library sync progress in the catalog detail state. Start and already-running statuses
 * mark the sync as needed and in progress. Success recomputes the need from the purchase date, may
 * show a snackbar and loads the library item if none is set. Failure and offline only clear the
 * syncing flag and may show an alert dialog.
 */
package com.galratix.app.books.ui.screens.catalog.detail

import com.galratix.app.books.domain.usecase.SyncMyLibraryUseCase
import com.galratix.app.books.ui.components.model.converter.AlertDialogItemConverter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class CatalogDetailSyncStatusCollector(
    private val viewModel: CatalogDetailViewModel
) : FlowCollector<SyncMyLibraryUseCase.SyncStatus> {
    override suspend fun emit(value: SyncMyLibraryUseCase.SyncStatus) {
        when (value) {
            is SyncMyLibraryUseCase.SyncStatus.AlreadyRunning,
            is SyncMyLibraryUseCase.SyncStatus.Started -> {
                viewModel._uiState.update {
                    (it as CatalogDetailUiStateImpl).copy(isNeedSync = true, isSyncing = true)
                }
                return
            }
            is SyncMyLibraryUseCase.SyncStatus.Success -> {
                // Without a purchase date there is nothing to re-check
                val purchasedDate = viewModel.overview.purchasedDate ?: return
                // The recomputed flag replaces the one set when the sync started, and isSyncing is
                // cleared in the same update.
                val needSync = viewModel.checkNeedSyncByPurchasedDateUseCase.invoke(purchasedDate)
                viewModel._uiState.update {
                    (it as CatalogDetailUiStateImpl).copy(isNeedSync = needSync, isSyncing = false)
                }
                value.messageResId?.let {
                    viewModel._event.send(
                        CatalogDetailViewModel.Event.ShowSyncSnackbar(viewModel.context.getString(it))
                    )
                }
                // This only fills a missing library item; an existing one is not refreshed, and
                // nothing happens without a purchased item id.
                if (viewModel.myLibraryItem == null) {
                    viewModel.overview.purchasedItemId?.let {
                        viewModel.updateMyLibraryItem(it)
                    }
                }
            }
            is SyncMyLibraryUseCase.SyncStatus.Failed,
            is SyncMyLibraryUseCase.SyncStatus.Offline -> {
                // isNeedSync is left unchanged, so a failed sync keeps whatever need was last set.
                viewModel._uiState.update {
                    (it as CatalogDetailUiStateImpl).copy(isSyncing = false)
                }
                // When the converter yields null, no dialog event is sent.
                AlertDialogItemConverter.from(value)
                    ?.let { viewModel._event.send(CatalogDetailViewModel.Event.ShowSyncAlertDialog(it)) }
            }
        }
    }

}
