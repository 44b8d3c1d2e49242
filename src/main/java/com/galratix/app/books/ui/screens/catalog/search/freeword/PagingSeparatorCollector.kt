/*
 * Adds separators to each mapped paging snapshot before passing it downstream. PagingSeparatorFlow
 * installs this collector.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword

import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertSeparators
import com.galratix.app.books.ui.screens.catalog.search.common.model.CatalogSearchPagingModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * ページング結果に区切りアイテムを挟み込んで変換
 */
internal class PagingSeparatorCollector(
    private val collector: FlowCollector<PagingData<CatalogSearchPagingModel>>
) : FlowCollector<PagingData<CatalogSearchPagingModel>> {
    override suspend fun emit(value: PagingData<CatalogSearchPagingModel>) {
        // ページング結果に区切りアイテムを挟み込む
        val mapper = CautionMessageMapper()
        // SOURCE_COMPLETE lets the trailing separator appear once the paging source has no more
        // pages, without waiting on any remote mediator. CautionMessageMapper then turns that
        // final gap into the caution item.
        val separated = value.insertSeparators(
            terminalSeparatorType = TerminalSeparatorType.SOURCE_COMPLETE,
            generator = { before, after -> mapper(before, after) }
        )
        collector.emit(separated)
    }
}
