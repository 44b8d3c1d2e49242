/*
 * Renders one label of a RowLabels list, chosen by index from the list given at construction. The
 * LazyItemScope parameter is accepted but not read.
 */
package com.galratix.app.books.ui.screens.catalog.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.galratix.app.books.domain.model.Label

// Item content of the row: renders the label at the given index.
class RowLabelsItemContent(
    private val items: List<Label>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must fall within items, so the row must be sized from this same list.
        val label = items[index]
        CatalogLabel(label)
    }
}
