/*
 * Data class behind the state, so the view model can copy it while changing one field.
 */
package com.galratix.app.books.ui.screens.downloadsettings.model

data class DownloadSettingsUiStateImpl(
    override val isAllow3GDownload: Boolean,
    override val isShowDownloadAlert: Boolean,
    override val storageLocation: String
) : DownloadSettingsUiState
