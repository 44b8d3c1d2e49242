/*
 * Extension that emits a single Unit value into a Unit flow collector.
 */
package com.galratix.app.books.ui.screens.catalog.series

import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Unit>.emitUnit() = emit(Unit)
