/*
 * Maps a decoded catalog response into domain models in two shapes. toInfo builds a header plus
 * SeriesDetailCatalogItem rows. toPagerInfo builds CatalogSeriesPagerInfo, whose rows also carry
 * price, purchase and date fields. Both shapes give every product a PrimaryKey of the response's
 * seriesId and the product's productId, and convert label ids through Label::idToLabel. Date
 * strings are reparsed from DateType.JST_23H_SS and formatted as DateType.JST_SL_23H_MM.
 */
package com.galratix.app.books.data.model

import com.galratix.app.books.domain.model.Campaign
import com.galratix.app.books.domain.model.CatalogSeriesPager
import com.galratix.app.books.domain.model.CatalogSeriesPagerInfo
import com.galratix.app.books.domain.model.Label
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.SeriesCatalogHeader
import com.galratix.app.books.domain.model.SeriesCatalogInfo
import com.galratix.app.books.domain.model.SeriesCatalogVolumeItem
import com.galratix.app.books.domain.model.SeriesDetailCatalogItem
import com.galratix.app.books.domain.model.SeriesPrice
import com.galratix.app.books.domain.model.SeriesPurchased
import com.galratix.app.books.domain.model.Thumbnail
import com.galratix.app.dmmbooks.util.DateType

/**
 * Returns null both when parse yields null and when any exception is thrown, so one malformed date
 * never aborts the mapping of a whole list.
 */
private fun toDateStringFormatted23HMM(dateString: String): String? =
    try {
        // When parse returns null, the safe call skips let and the function yields null.
        DateType.JST_23H_SS.parse(dateString)?.let { date ->
            DateType.JST_SL_23H_MM.format(date)
        }
    } catch (e: Exception) {
        null
    }

/**
 * volumeCount is the pager's total across all pages, not the size of this page's productList.
 */
private fun SeriesCatalogItemsResponse.toHeader() = SeriesCatalogHeader(
    volumeCount = pager.totalCount,
    seriesName = seriesName,
    labels = seriesLabelType.map(Label::idToLabel),
)

/**
 * Header and items come from the same response, and items keep the order of productList.
 */
fun SeriesCatalogItemsResponse.toInfo() = SeriesCatalogInfo(
    header = toHeader(),
    items = productList.toItems(
        seriesId = seriesId,
        isPaidSeries = isPaidSeries,
    ),
)

/**
 * Both arguments are series-level values copied onto every item. An empty productList gives an
 * empty list.
 */
private fun List<SeriesCatalogItemsResponse.Product>.toItems(
    seriesId: String,
    isPaidSeries: Boolean,
) = this.map {
    // Each campaign part is optional: a missing free, off or point object leaves its number null
    // rather than zero.
    SeriesDetailCatalogItem(
        key = PrimaryKey(seriesId, it.productId),
        thumbnail = Thumbnail(it.imageUrl, it.isRatingNG, it.isToon),
        labels = it.labelTypes.map(Label::idToLabel),
        title = it.title,
        campaign = Campaign(
            freeItemCount = it.campaign.free?.count,
            discountRate = it.campaign.off?.rate,
            cashbackRate = it.campaign.point?.rate,
        ),
        isPaidSeries = isPaidSeries,
        freeViewerUrl = it.freeStreamingUrl,
    )
}

/**
 * Only page and totalCount are copied into CatalogSeriesPager; perPage is dropped.
 */
fun SeriesCatalogItemsResponse.toPagerInfo() = CatalogSeriesPagerInfo(
    seriesId = seriesId,
    seriesName = seriesName,
    isPaidSeries = isPaidSeries,
    productList = productList.toSeriesCatalogVolumeItem(seriesId),
    pager = CatalogSeriesPager(
        page = pager.page,
        totalCount = pager.totalCount,
    ),
)

/**
 * The resulting list is index-aligned with productList, with one volume item per product.
 */
private fun List<SeriesCatalogItemsResponse.Product>.toSeriesCatalogVolumeItem(
    seriesId: String,
) = this.map {
    // Unparseable or absent optional dates stay null. contentPublishDate instead becomes an empty string,
    // because orEmpty is applied to it.
    SeriesCatalogVolumeItem(
        key = PrimaryKey(seriesId, it.productId),
        title = it.title,
        thumbnail = Thumbnail(it.imageUrl, it.isRatingNG, it.isToon),
        labels = it.labelTypes.map(Label::idToLabel),
        campaign = Campaign(
            freeItemCount = it.campaign.free?.count,
            discountRate = it.campaign.off?.rate,
            cashbackRate = it.campaign.point?.rate,
        ),
        number = it.number,
        tachiyomiUrl = it.tachiyomiUrl,
        tachiyomiExpandedUrl = it.tachiyomiExpandedUrl,
        tachiyomiExpandedEnd = it.tachiyomiExpandedEnd?.let(::toDateStringFormatted23HMM),
        freeStreamingUrl = it.freeStreamingUrl,
        freeCampaignEnd = it.freeCampaignEnd?.let(::toDateStringFormatted23HMM),
        contentPublishDate = toDateStringFormatted23HMM(it.contentPublishDate).orEmpty(),
        seriesPrice = SeriesPrice(fixedPrice = it.price.fixedPrice, campaignPrice = it.price.campaignPrice),
        seriesPurchased = it.purchased?.let {
            // Built only when purchased is present; otherwise seriesPurchased is null. Inside this
            // block, it refers to the purchase, not the product. purchasedDate is passed as
            // received, while remainingDate is reformatted.
            SeriesPurchased(
                purchasedDate = it.purchasedDate,
                remainingDate = it.remainingDate?.let(::toDateStringFormatted23HMM),
                downloadUrl = it.downloadUrl,
                streamingUrl = it.streamingUrl,
                purchasedItemId = it.itemId,
            )
        },
        isBookmarked = it.isBookmark,
        isNeedSync = false,
    )
}
