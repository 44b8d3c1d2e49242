/*
 * Turns an item-based grid span function into an index-based one by passing the scope and items[i]
 * to span.
 */
package com.galratix.app.books.ui.components

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class ItemsSpanLambda(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The scope passes through unchanged; only the index is translated.
     */
    override fun invoke(scope: LazyGridItemSpanScope, i: Int): GridItemSpan = span.invoke(scope, items[i])
}
