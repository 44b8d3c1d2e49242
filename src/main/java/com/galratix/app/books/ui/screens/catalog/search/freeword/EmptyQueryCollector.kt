package com.galratix.app.books.ui.screens.catalog.search.freeword

import kotlinx.coroutines.flow.FlowCollector

/**
 * 上位 Flow の結果（String）を受け取り `isEmpty` だけを下位 collector へ流す。
 *
 * @property collector 空判定 Boolean の受け手
 */
internal class EmptyQueryCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<String> {
    /**
     * Emits true only for ""; a whitespace-only query such as " " emits false.
     */
    override suspend fun emit(value: String) {
        collector.emit(value.isEmpty())
    }
}
