/*
 * Handles a tapped alert dialog button. A Login action is logged and sent as a navigation event,
 * and the dialog is then closed for any action.
 */
package com.galratix.app.books.ui.screens.catalog.detail

import com.galratix.app.books.ui.components.model.AlertDialogAction
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import kotlinx.coroutines.flow.update

suspend fun CatalogDetailViewModel.handleAlertButton(action: AlertDialogAction) {
    when (action) {
        is AlertDialogAction.Login -> {
            tracker.sendActionEventLogin(FirebaseAnalyticsManager.LoginTapScreenName.CATALOG)
            _event.send(CatalogDetailViewModel.Event.NavigateToLogin)
        }

        else -> {}
    }
    // This runs after the when for every action, so buttons other than Login also dismiss the
    // dialog.
    _uiState.update { (it as CatalogDetailUiStateImpl).copy(alertDialog = null) }
}
