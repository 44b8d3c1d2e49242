/*
 * Builds a lazy-list item that shows a catalog loading error for an AppError, drawn full width
 * with 16dp padding, whose reload button calls onRetry.
 */
package com.galratix.app.books.ui.screens.catalog.search.common.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galratix.app.books.ui.screens.catalog.common.CatalogLoadingError
import com.galratix.app.dmmbooks.error.AppError

/**
 * Returns the content lambda instead of drawing it, so the result fits straight into a lazy list
 * item slot.
 */
internal fun SearchResultErrorContent(
    appError: AppError,
    onRetry: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    CatalogLoadingError(
        appError = appError,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        onClickReloadButton = onRetry,
    )
}
