/*
 * Holds a catalog item's overview details, implementing the shared catalog, service-info and
 * user-info interfaces and adding authors, price, series and misc info. The boolean properties
 * below are computed on each read from nullable URLs, the purchase date, labels or the thumbnail,
 * so they always track the current field values.
 */
package com.galratix.app.books.domain.model

/**
 * [CatalogItem] の概要詳細カタログアイテム
 *
 * @see CatalogDetailServiceInfo, [CatalogDetailUserInfo]
 */
data class CatalogDetailOverview(
    override val key: PrimaryKey,
    override val thumbnail: Thumbnail,
    override val labels: List<Label>,
    override val title: String,
    override val campaign: Campaign,
    val authors: List<Author>,
    val price: Int,
    val seriesName: String,
    val publisher: String?,
    val journal: String?,
    val story: String?,
    val miscInfo: MiscInfo,
    val paidSeriesId: String?,
    override val review: CatalogDetailServiceInfo.Review?,
    override val genre: List<String>,
    override val discountPrice: Int?,
    override val discountPriceExpireDate: String?,
    override val pointCashBackExpireDate: String?,
    override val sampleViewerUrl: String?,
    override val expandedSampleViewerUrl: String?,
    override val expandedSampleViewerExpireDate: String?,
    override val freeViewerUrl: String?,
    override val freeViewExpireDate: String?,
    override val viewExpireDate: String = "",
    override val purchasedDate: String?,
    val purchasedItemId: String? = null,
    override val isAddedBuyLater: Boolean,
    override val isPrivacyMode: Boolean
) : CatalogItem, CatalogDetailServiceInfo, CatalogDetailUserInfo {

    data class Author(
        val id: String,
        val name: String,
    )

    data class MiscInfo(
        val category: String,
        val totalPageCount: Int?,
        val publishDate: String,
        val fileSize: Float,
        val fileType: String,
    )

    /**
     * True whenever a sample viewer URL is present; the expanded and free viewers are checked
     * separately.
     */
    val canReadSampleBook: Boolean
        get() = sampleViewerUrl != null

    val canReadExpandedSampleBook: Boolean
        get() = expandedSampleViewerUrl != null

    val canReadFreeBook: Boolean
        get() = freeViewerUrl != null

    /**
     * Only purchasedDate decides this, so purchasedItemId may still be null when this is true.
     */
    val isPurchased: Boolean
        get() = purchasedDate != null

    /**
     * Reservation and sold-out are independent label checks, so both can be true at once.
     */
    val canReservation: Boolean
        get() = labels.contains(Label.RESERVATION)

    /**
     * Delegates to the thumbnail's own rating flag.
     */
    val isRatingNG: Boolean
        get() = thumbnail.isRatingNG

    val isSoldOut: Boolean
        get() = labels.contains(Label.SOLD_OUT)
}
