package com.galratix.app.books.ui.screens.catalog.search.freeword

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 上位の String Flow を参照し、空判定を `Boolean` で提供する Flow。
 *
 * @property source 上位の String Flow
 */
internal class EmptyQueryFlow(private val source: Flow<String>) : Flow<Boolean> {
    /**
     * Each collect subscribes to source again and emits one Boolean per upstream string.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(EmptyQueryCollector(collector))
    }
}
