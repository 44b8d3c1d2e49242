/*
 * Read-only download settings state that the view model exposes to the screen.
 */
package com.galratix.app.books.ui.screens.downloadsettings.model

interface DownloadSettingsUiState {
    val isAllow3GDownload: Boolean
    val isShowDownloadAlert: Boolean
    val storageLocation: String
}
