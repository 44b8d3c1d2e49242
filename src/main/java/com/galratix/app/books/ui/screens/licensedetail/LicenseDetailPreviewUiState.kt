/*
 * Fixed sample state for the detail preview, which supplies a shortened license text as its
 * content.
 */
package com.galratix.app.books.ui.screens.licensedetail

import com.galratix.app.books.ui.screens.licensedetail.model.LicenseDetailUiState

internal class LicenseDetailPreviewUiState : LicenseDetailUiState {
    override val content =
        """Apache License
Version 2.0, January 2004

http://www.apache.org/licenses/
TERMS AND CONDITIONS FOR USE, REPRODUCTION, AND DISTRIBUTION
..."""
}
