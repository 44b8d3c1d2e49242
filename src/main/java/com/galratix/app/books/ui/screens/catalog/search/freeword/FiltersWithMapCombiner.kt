/*
 * Packs a filters value and a parent-to-child filter key map into one Pair, with filters first,
 * which is the shape FilterChipsCollector destructures.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword

import com.galratix.app.books.domain.model.CatalogChildFilterKey
import com.galratix.app.books.domain.model.CatalogFilters
import com.galratix.app.books.domain.model.CatalogParentFilterKey

/**
 *  filters と map から Pair を生成するコンビネータ。
 */
internal class FiltersWithMapCombiner {
    /**
     * Nothing here suspends; the Pair holds the same two objects it is given, and the map is not
     * copied.
     */
    suspend operator fun invoke(
        filters: CatalogFilters,
        map: LinkedHashMap<CatalogParentFilterKey, List<CatalogChildFilterKey>>
    ): Pair<CatalogFilters, LinkedHashMap<CatalogParentFilterKey, List<CatalogChildFilterKey>>> =
        Pair(filters, map)
}
