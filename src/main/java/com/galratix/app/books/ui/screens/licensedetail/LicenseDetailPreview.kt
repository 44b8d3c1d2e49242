/*
 * Renders the license detail screen in the IDE preview under the app theme. It passes
 * LicenseDetailComponents a fixed sample state, a click handler that does nothing, and a fresh
 * scroll state, so no view model or data loading is needed.
 */
package com.galratix.app.books.ui.screens.licensedetail

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galratix.app.books.ui.preview.BooksVariationPreview
import com.galratix.app.books.ui.theme.BooksTheme

@Composable
@BooksVariationPreview
fun LicenseDetailPreview() {
    BooksTheme {
        Surface {
            LicenseDetailComponents(
                state = LicenseDetailPreviewUiState(),
                onLicenseClick = {},
                scrollState = rememberScrollState(),
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}
