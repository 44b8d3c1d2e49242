package com.galratix.app.books.ui.screens.catalog.top

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

// Catalog top screen content placed on a default surface
internal object ComposableSingletonsCatalogTopScreen2 {
    @Composable
    operator fun invoke() {
        // The content is lambda_1, the screen backed by fake view models.
        Surface(content = ComposableSingletonsCatalogTopScreen.lambda_1)
    }
}
