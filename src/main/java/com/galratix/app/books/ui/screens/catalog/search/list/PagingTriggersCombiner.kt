/*
 * Packs the checked child keys per parent key and the selected sort type into one PagingTriggers
 * value, in that argument order, without copying or checking either.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import com.galratix.app.books.domain.model.CatalogChildFilterKey
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.domain.model.CatalogSearchSortType

internal class PagingTriggersCombiner {
	suspend operator fun invoke(checkedItems: LinkedHashMap<CatalogParentFilterKey, List<CatalogChildFilterKey>>, selectedSortRank: CatalogSearchSortType): CatalogListSearchViewModel.PagingTriggers {
		return CatalogListSearchViewModel.PagingTriggers(checkedItems, selectedSortRank)
	}
}
