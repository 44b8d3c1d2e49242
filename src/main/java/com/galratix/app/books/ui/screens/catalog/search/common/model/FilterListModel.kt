/*
 * State for one child filter row in a filter list, carrying its item count; showCount is true
 * unless a caller passes false.
 */
package com.galratix.app.books.ui.screens.catalog.search.common.model

import androidx.compose.runtime.Stable
import com.galratix.app.books.StringData
import com.galratix.app.books.domain.model.CatalogChildFilterKey

@Stable
data class FilterListModel(
    val isSelected: Boolean,
    val name: StringData,
    val count: Int,
    val key: CatalogChildFilterKey,
    val showCount: Boolean = true,
)
