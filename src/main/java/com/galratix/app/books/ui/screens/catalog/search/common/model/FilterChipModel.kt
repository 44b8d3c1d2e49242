/*
 * Shared contract for a filter chip: the parent filter key it stands for, its label and its
 * selection state.
 */
package com.galratix.app.books.ui.screens.catalog.search.common.model

import androidx.compose.runtime.Stable
import com.galratix.app.books.StringData
import com.galratix.app.books.domain.model.CatalogParentFilterKey

@Stable
sealed interface FilterChipModel {
    val key: CatalogParentFilterKey
    val name: StringData
    val isSelected: Boolean
}
