/*
 * State the browser viewer exposes: the alert dialog to show, or null.
 */
package com.galratix.app.books.ui.screens.viewer.web.model

import com.galratix.app.books.ui.components.model.AlertDialogItem

interface BrowserViewerUiState {
    val alertDialogItem: AlertDialogItem?
}
