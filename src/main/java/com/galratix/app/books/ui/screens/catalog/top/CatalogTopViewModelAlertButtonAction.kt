/*
 * Handles an alert button tap: Login sends a navigate-to-login event first, and every action then
 * clears the dialog from UI state.
 */
package com.galratix.app.books.ui.screens.catalog.top

import com.galratix.app.books.ui.components.model.AlertDialogAction

internal suspend fun CatalogTopViewModel.onClickAlertButtonAction(action: AlertDialogAction) {
    if (action == AlertDialogAction.Login) {
        _event.send(CatalogTopViewModel.Event.NavigateToLogin)
    }
    _uiState.value = _uiState.value.copy(
        alertDialog = null,
    )
}
