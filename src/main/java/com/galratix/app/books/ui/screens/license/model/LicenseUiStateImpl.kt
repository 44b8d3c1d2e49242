/*
 * Default state for the list screen, with an empty list until a load completes.
 */
package com.galratix.app.books.ui.screens.license.model

import com.galratix.app.books.domain.model.Library

data class LicenseUiStateImpl(
    override val items: List<Library> = emptyList()
) : LicenseUiState
