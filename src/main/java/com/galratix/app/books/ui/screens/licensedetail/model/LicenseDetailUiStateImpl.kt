/*
 * Immutable default implementation of the license detail UI state, starting with empty content.
 */
package com.galratix.app.books.ui.screens.licensedetail.model

data class LicenseDetailUiStateImpl(override val content: String = "") : LicenseDetailUiState
