package com.galratix.app.books.ui.screens.passcode.model

import com.galratix.app.books.StringResource

/**
 * Data class for passcode that implements [PasscodeUiState]
 */
data class PasscodeUiStateImpl(
    override val warningText: StringResource? = null,
    override val titleText: StringResource,
    override val messageText: StringResource,
    override val summaryText: StringResource,
) : PasscodeUiState
