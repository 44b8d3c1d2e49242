/*
 * Renders CatalogTopScreen with fake view models for the screen and its free-word search; it is
 * invoked through lambda_1 of ComposableSingletonsCatalogTopScreen.
 */
package com.galratix.app.books.ui.screens.catalog.top

import androidx.compose.runtime.Composable
import com.galratix.app.books.ui.screens.catalog.search.freeword.FakeCatalogFreeWordSearchViewModel

// Catalog top screen backed by fake view models
internal object ComposableSingletonsCatalogTopScreen1 {
    @Composable
    operator fun invoke() {
        // Both fakes are constructed anew on each run of this body, since neither is remembered.
        CatalogTopScreen(
            viewModel = FakeCatalogTopViewModel(),
            freeWordSearchViewModel = FakeCatalogFreeWordSearchViewModel()
        )
    }
}
