/*
 * Signals a completed account deletion by sending the success event.
 */
package com.galratix.app.books.ui.screens.settings

internal suspend fun SettingsViewModel.sendAccountDeleteSuccess() {
    _event.send(SettingsViewModel.Event.ShowAccountDeleteSuccess)
}
