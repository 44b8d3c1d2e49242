/*
 * Defines the settings screen state: the rows to show and whether to scroll to the top.
 */
package com.galratix.app.books.ui.screens.settings.model

interface SettingsUiState {
    val items: List<SettingItem>
    val shouldScrollTop: Boolean
}
