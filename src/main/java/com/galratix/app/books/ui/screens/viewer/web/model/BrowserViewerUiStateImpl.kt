/*
 * Immutable state holder whose alert dialog defaults to null; copy() derives updated states.
 */
package com.galratix.app.books.ui.screens.viewer.web.model

import com.galratix.app.books.ui.components.model.AlertDialogItem

data class BrowserViewerUiStateImpl(
    override val alertDialogItem: AlertDialogItem? = null
) : BrowserViewerUiState
