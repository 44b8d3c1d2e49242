/*
 * Chip for the free filter; key defaults to CatalogParentFilterKey.Free, so callers can pass only
 * selection state and label.
 */
package com.galratix.app.books.ui.screens.catalog.search.common.model

import com.galratix.app.books.StringData
import com.galratix.app.books.domain.model.CatalogParentFilterKey

data class FreeFilterChipModel(
    override val isSelected: Boolean,
    override val name: StringData,
    override val key: CatalogParentFilterKey = CatalogParentFilterKey.Free,
) : FilterChipModel
