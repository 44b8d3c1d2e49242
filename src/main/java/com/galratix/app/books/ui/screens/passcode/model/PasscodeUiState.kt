package com.galratix.app.books.ui.screens.passcode.model

import com.galratix.app.books.StringResource

/**
 * UI state for the passcode screen
 */
interface PasscodeUiState {
    /**
     * The only optional text; PasscodeUiStateImpl defaults it to null.
     */
    val warningText: StringResource?
    val titleText: StringResource
    val messageText: StringResource
    val summaryText: StringResource
}
