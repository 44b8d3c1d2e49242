/*
 * Passes each emitted expanded flag from a Boolean flow straight to the callback.
 */
package com.galratix.app.books.ui.screens.catalog.top

import kotlinx.coroutines.flow.FlowCollector

internal class SearchBarExpandedCollector(
    private val onChangeSearchBarExpanded: (Boolean) -> Unit
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onChangeSearchBarExpanded(value)
    }
}
