/*
 * Bundles the filters and the checked child keys per parent key into one Pair, the value type
 * FilterChipsCollector receives; both are passed by reference.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import com.galratix.app.books.domain.model.CatalogChildFilterKey
import com.galratix.app.books.domain.model.CatalogFilters
import com.galratix.app.books.domain.model.CatalogParentFilterKey

internal class FilterPairCombiner {
	suspend operator fun invoke(filters: CatalogFilters, checkedItems: LinkedHashMap<CatalogParentFilterKey, List<CatalogChildFilterKey>>): Pair<CatalogFilters, LinkedHashMap<CatalogParentFilterKey, List<CatalogChildFilterKey>>> =
		filters to checkedItems
}
