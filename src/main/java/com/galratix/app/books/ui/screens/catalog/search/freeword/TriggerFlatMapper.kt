/*
 * Handles one paging trigger by clearing the pager state and then emitting either a single empty
 * snapshot or a freshly loaded, mapped and separated search stream into the given collector.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword

import androidx.paging.PagingData
import com.galratix.app.books.ui.screens.catalog.search.common.model.CatalogSearchPagingModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * フリーワード検索ページングのトリガーを処理するFlatMapper
 *
 * トリガー(クエリ・フィルター・ソート)ごとに検索ロードのFlowを流す
 */
internal class TriggerFlatMapper(
    private val viewModel: CatalogFreeWordSearchViewModel
) {
    suspend operator fun invoke(
        collector: FlowCollector<PagingData<CatalogSearchPagingModel>>,
        trigger: CatalogFreeWordSearchViewModel.PagingTriggers
    ) {
        // The pager state is cleared before a load is chosen, so pager data from a previous
        // trigger is dropped; the mapping flow sets it again as items arrive. An empty query skips
        // both the search word log and the use case.
        val (query, filters, sortType) = trigger

        // ページャー状態をリセット
        viewModel._pagerState.value = null

        // 空クエリの場合は空データを流す
        val newLoad: Flow<PagingData<CatalogSearchPagingModel>> = if(query.isEmpty()) {
            // 空Flowを流す
            flowOf(PagingData.empty())
        } else {
            // 検索ワードのログ送信
            viewModel.tracker.sendActionEventCatalogBookSearchWord(query)

            // 新しくロードして流す
            viewModel.loadCatalogSearchPageUseCase.invoke(query, filters, sortType)
                .let {
                    // ページャー状態のマッピングと保存
                    PagingMappingFlow(it, viewModel)
                }
                .let {
                    // ページング末尾状態の挿入
                    PagingSeparatorFlow(it)
                }
        }
        // emitAll suspends until newLoad completes. For an empty query that happens right after
        // the single empty snapshot, while a load stream holds this call for as long as it runs.
        collector.emitAll(newLoad)
    }
}
