package com.galratix.app.dmmbooks.shelf

private suspend fun MainShelfActivity.collectEvents() {
    // collect suspends until the flow completes or the calling coroutine is cancelled.
    mainShelfViewModel.event.collect(MainShelfEventCollector(this))
}
