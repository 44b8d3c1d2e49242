/*
 * Keeps one composable lambda, created once on this object, that draws a loading placeholder row
 * for catalog search results.
 */
package com.galratix.app.books.ui.screens.catalog.search.common.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galratix.app.books.ui.screens.catalog.common.CatalogLoading

internal object ComposableSingletonsCatalogSearchResultComponentsKt {
    /**
     * The LazyItemScope receiver lets this serve as item content in a lazy list. It passes
     * CatalogLoading a full-width, 96dp-high modifier and the theme's surface colour.
     */
    internal var lambda_1: @Composable LazyItemScope.() -> Unit = {
        CatalogLoading(
            modifier = Modifier
                .fillMaxWidth()
                .height(96.dp),
            backgroundColor = MaterialTheme.colorScheme.surface,
        )
    }
}
