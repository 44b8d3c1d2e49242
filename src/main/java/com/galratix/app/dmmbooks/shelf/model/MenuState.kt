/*
 * Works out toolbar icon enablement and the 2/0 icon states from the download, edit and CSAM-ban
 * flags.
 */
package com.galratix.app.dmmbooks.shelf.model

// Icon state values: 2 when the icon is shown, 0 otherwise
data class MenuState(
    val canRequestDownload: Boolean,
    val isDownloading: Boolean,
    val isEditing: Boolean,
    val isLogin: Boolean,
    val isCsamBan: Boolean
) {
    fun isEnableDownloadAllStartIcon(): Boolean = !isEditing && canRequestDownload
    /**
     * Unlike the start icon, this ignores editing, so while editing and downloading the stop icon
     * is enabled but its state is 0.
     */
    fun isEnableDownloadAllStopIcon(): Boolean = isDownloading
    fun getDownloadAllStartIconState(): Int = if (!isEditing && !isDownloading) 2 else 0
    fun getDownloadAllStopIconState(): Int = if (!isEditing && isDownloading) 2 else 0
    fun getPurchasedFilterIconState(): Int = if (!isCsamBan && !isEditing) 2 else 0
    fun getEditIconState(): Int = if (isEditing) 0 else 2
}
