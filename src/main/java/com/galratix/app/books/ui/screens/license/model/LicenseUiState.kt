/*
 * Read-only view of the license list screen's state: the libraries to show.
 */
package com.galratix.app.books.ui.screens.license.model

import com.galratix.app.books.domain.model.Library

interface LicenseUiState {
    val items: List<Library>
}
