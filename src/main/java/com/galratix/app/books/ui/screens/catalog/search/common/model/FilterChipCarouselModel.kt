/*
 * Holds a carousel's filter chips; isAnyFilterSelected is recomputed on every read and is false
 * for an empty list.
 */
package com.galratix.app.books.ui.screens.catalog.search.common.model

import kotlinx.collections.immutable.ImmutableList

data class FilterChipCarouselModel(
    val chips: ImmutableList<FilterChipModel>,
) {
    val isAnyFilterSelected: Boolean
        get() = chips.any { it.isSelected }
}
