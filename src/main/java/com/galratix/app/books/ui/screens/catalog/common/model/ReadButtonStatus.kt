/*
 * Lists the states that the read button can show.
 */
package com.galratix.app.books.ui.screens.catalog.common.model

sealed class ReadButtonStatus {
    object Waiting : ReadButtonStatus()
    object NotDownloaded : ReadButtonStatus()
    /**
     * Only the two download states carry a progress value. The other states hold no data.
     */
    data class Downloading(val progress: Float) : ReadButtonStatus()
    data class StopDownloading(val progress: Float) : ReadButtonStatus()
    object Downloaded : ReadButtonStatus()
    object Syncing : ReadButtonStatus()
    object NeedSync : ReadButtonStatus()
}
