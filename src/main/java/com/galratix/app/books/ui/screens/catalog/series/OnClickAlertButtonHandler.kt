/*
 * Handles a tap on an alert dialog button. A Login action logs the tap and asks for navigation to
 * login, and the dialog is then cleared for every action.
 */
package com.galratix.app.books.ui.screens.catalog.series

import com.galratix.app.books.ui.components.model.AlertDialogAction
import com.galratix.app.books.ui.screens.catalog.series.CatalogSeriesViewModel.Event
import com.galratix.app.books.ui.screens.catalog.series.model.CatalogSeriesUiStateImpl
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import kotlinx.coroutines.flow.update

suspend fun CatalogSeriesViewModel.onClickAlertButton(action: AlertDialogAction) {
    if (action is AlertDialogAction.Login) {
        tracker.sendActionEventLogin(FirebaseAnalyticsManager.LoginTapScreenName.CATALOG)
        _event.send(Event.NavigateToLogin)
    } else if (action is AlertDialogAction.Nothing) {
        // 何も処理しない
    }
    // Dismiss the alert dialog
    _uiState.update { (it as CatalogSeriesUiStateImpl).copy(alertDialog = null) }
}
