/*
 * Reports a failed account deletion by sending the view model an error-dialog event that carries
 * the failure's error code.
 */
package com.galratix.app.books.ui.screens.settings

import com.galratix.android.lib.auth.model.InactivateError

internal suspend fun SettingsViewModel.sendAccountDeleteError(inactivateError: InactivateError) {

    _event.send(
        SettingsViewModel.Event.ShowAccountDeleteErrorDialog(
            inactivateError.errorCode
        )
    )
}
