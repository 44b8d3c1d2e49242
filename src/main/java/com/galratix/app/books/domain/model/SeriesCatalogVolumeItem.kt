/*
 * Models one series volume for the catalog, carrying read URLs, price, purchase and download
 * state. Read flags are derived at construction, and getReadButtonStatus maps the sync and
 * download fields to a ReadButtonStatus, with sync state taking precedence.
 */
package com.galratix.app.books.domain.model

import com.galratix.app.books.ui.screens.catalog.common.model.ReadButtonStatus

data class SeriesCatalogVolumeItem(
    override val key: PrimaryKey,
    override val title: String,
    override val thumbnail: Thumbnail,
    override val labels: List<Label>,
    override val campaign: Campaign,
    val number: Int,
    val tachiyomiUrl: String?,
    val tachiyomiExpandedUrl: String?,
    val tachiyomiExpandedEnd: String?,
    val freeStreamingUrl: String?,
    val freeCampaignEnd: String?,
    val contentPublishDate: String,
    val seriesPrice: SeriesPrice,
    val seriesPurchased: SeriesPurchased?,
    val isBookmarked: Boolean,

    // ダウンロードボタン表示用のステータスプロパティ群
    val isNeedSync: Boolean = false,
    val isSyncing: Boolean = false,
    val downloadFlag: Int = 0,
    val downloadProgress: Int = 0
) : CatalogItem {

    /**
     * Null, empty or whitespace-only URLs count as unavailable, and copy() recomputes these flags
     * from its new arguments.
     */
    val canReadByFree = !freeStreamingUrl.isNullOrBlank()
    val canReadByTrial = !tachiyomiUrl.isNullOrBlank()
    val canReadByTrialExpanded = !tachiyomiExpandedUrl.isNullOrBlank()

    val isReservation = labels.contains(Label.RESERVATION)

    /**
     * A null seriesPurchased always yields false, as does asking for the cover thumbnail.
     */
    fun canDisplayAsPurchased(getAsThumbnailForCover: Boolean) =
        seriesPurchased != null && !getAsThumbnailForCover

    /**
     * 既存の downloadFlag 等の値から、どのボタンを出すべきか(ステータス)を導き出すロジック
     */
    fun getReadButtonStatus(): ReadButtonStatus {
        // Order matters: isNeedSync outranks every downloadFlag, so NeedSync shows even at flag 4,
        // while isSyncing alone is ignored.
        return when {
            isNeedSync && isSyncing -> ReadButtonStatus.Syncing
            isNeedSync -> ReadButtonStatus.NeedSync
            downloadFlag == 2 -> ReadButtonStatus.Waiting
            // A downloadProgress of 45 becomes 0.45, and values outside 0 to 100 are not clamped.
            downloadFlag == 1 -> ReadButtonStatus.Downloading(downloadProgress / 100f)
            downloadFlag == 3 -> ReadButtonStatus.StopDownloading(downloadProgress / 100f)
            downloadFlag == 0 -> ReadButtonStatus.NotDownloaded
            downloadFlag == 4 -> ReadButtonStatus.Downloaded
            else -> ReadButtonStatus.NotDownloaded // フォールバック
        }
    }
}
