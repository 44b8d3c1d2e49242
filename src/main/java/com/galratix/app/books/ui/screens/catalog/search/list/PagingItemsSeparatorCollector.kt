/*
 * Adds separators to each emitted PagingData before passing it on, asking CautionMessageSelector
 * what goes between each pair of neighbouring items.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertSeparators
import com.galratix.app.books.ui.screens.catalog.search.common.model.CatalogSearchPagingModel
import kotlinx.coroutines.flow.FlowCollector

class PagingItemsSeparatorCollector<T : Any>(
    private val collector: FlowCollector<PagingData<CatalogSearchPagingModel>>,
) : FlowCollector<T> {
    /**
     * SOURCE_COMPLETE builds the header and footer separators once the paging source reaches its
     * ends. A new selector is made for each emission.
     */
    override suspend fun emit(value: T) {
        collector.emit((value as PagingData<CatalogSearchPagingModel>).insertSeparators(
            terminalSeparatorType = TerminalSeparatorType.SOURCE_COMPLETE,
            generator = CautionMessageSelector()::invoke,
        ))
    }
}
