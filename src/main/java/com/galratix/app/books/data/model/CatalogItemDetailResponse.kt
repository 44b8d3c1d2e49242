/*
 * Turns the catalog item detail JSON, decoded by Moshi-generated adapters, into the domain
 * CatalogDetailOverview. The nested classes mirror the response's sub-objects, and toOverview
 * reads them all in one pass. Absent optional parts become empty strings, zero, false or null.
 * Date strings go through three private helpers. Each helper parses with DateType.JST_23H_SS,
 * formats with its own DateType pattern, and yields null on any failure.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.galratix.app.books.domain.model.Campaign
import com.galratix.app.books.domain.model.CatalogDetailOverview
import com.galratix.app.books.domain.model.CatalogDetailServiceInfo
import com.galratix.app.books.domain.model.Label
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.Thumbnail
import com.galratix.app.dmmbooks.util.DateType

/**
 * Non-null properties must be present and non-null in the JSON, or the generated adapter fails to
 * decode the whole response. Nullable ones may be missing or null.
 */
@JsonClass(generateAdapter = true)
data class CatalogItemDetailResponse(
    @Json(name = "product_id") val productId: String,
    @Json(name = "title") val title: String,
    @Json(name = "image_url") val imageUrl: String,
    @Json(name = "is_toon") val isToon: Boolean,
    @Json(name = "is_rating_ng") val isRatingNG: Boolean,
    @Json(name = "label_types") val labelTypes: List<Int>,
    @Json(name = "author") val author: List<Author>?,
    @Json(name = "label") val label: String?,
    @Json(name = "publisher") val publisher: String?,
    @Json(name = "category") val category: String,
    @Json(name = "genre") val genre: List<String>,
    @Json(name = "total_pages") val totalPages: Int?,
    @Json(name = "tachiyomi_url") val tachiyomiUrl: String?,
    @Json(name = "tachiyomi_expanded_url") val tachiyomiExpandedUrl: String?,
    @Json(name = "free_streaming_url") val freeStreamingUrl: String?,
    @Json(name = "price") val price: Price,
    @Json(name = "campaign") val campaign: CatalogCampaign,
    @Json(name = "purchased") val purchased: Purchased?,
    @Json(name = "synopsis") val synopsis: String?,
    @Json(name = "begin_date") val beginDate: String,
    @Json(name = "file_info") val fileInfo: FileInfo?,
    @Json(name = "series") val series: Series?,
    @Json(name = "review") val review: Review?,
    @Json(name = "bookmark") val bookmark: Bookmark?
) {
    /**
     * toOverview copies each entry into CatalogDetailOverview.Author, keeping the list's order. A
     * null author list becomes an empty list.
     */
    @JsonClass(generateAdapter = true)
    data class Author(
        @Json(name = "author_id") val authorId: String,
        @Json(name = "author_name") val authorName: String
    )

    /**
     * fixedPrice becomes the overview price. campaignPrice is passed on unchanged as
     * discountPrice, so it stays null when there is no campaign price.
     */
    @JsonClass(generateAdapter = true)
    data class Price(
        @Json(name = "fixed_price") val fixedPrice: Int,
        @Json(name = "campaign_price") val campaignPrice: Int?
    )

    /**
     * seriesId is the first half of the overview's PrimaryKey. Without a series it is an empty
     * string, so items with no series all share that first half.
     */
    @JsonClass(generateAdapter = true)
    data class Series(
        @Json(name = "series_id") val seriesId: String,
        @Json(name = "series_title") val seriesTitle: String,
        @Json(name = "floor") val floor: String,
        @Json(name = "paid_series_id") val paidSeriesId: String
    )

    /**
     * toOverview builds CatalogDetailServiceInfo.Review with the average first and the count
     * second, the reverse of the order declared here.
     */
    @JsonClass(generateAdapter = true)
    data class Review(
        @Json(name = "review_posting_cnt") val reviewPostingCnt: Int,
        @Json(name = "review_evaluate_avg") val reviewEvaluateAvg: Float
    )

    /**
     * remainingDate is reformatted into viewExpireDate, which falls back to an empty string when
     * there is no purchase or the date will not parse. purchasedDate is passed on as received.
     */
    @JsonClass(generateAdapter = true)
    data class Purchased(
        @Json(name = "purchased_date") val purchasedDate: String?,
        @Json(name = "remaining_date") val remainingDate: String?,
        @Json(name = "streaming_url") val streamingUrl: String,
        @Json(name = "item_id") val itemId: String
    )

    /**
     * Only isBookmark feeds the overview, and a missing bookmark counts as false.
     */
    @JsonClass(generateAdapter = true)
    data class Bookmark(
        @Json(name = "is_bookmark") val isBookmark: Boolean,
        @Json(name = "has_error") val hasError: Boolean
    )

    /**
     * A missing file info yields fileSize 0f and fileType empty.
     */
    @JsonClass(generateAdapter = true)
    data class FileInfo(
        @Json(name = "file_format") val fileFormat: String,
        @Json(name = "file_size") val fileSize: Float
    )
}

/**
 * Both steps can fail, so callers receive either the reformatted string or null, never an
 * exception.
 */
private fun String.toDateStringFormatted23HMM(): String? {
    return try {
        // parse may return null; let then skips formatting and the whole expression is null.
        DateType.JST_23H_SS.parse(this)?.let {
            DateType.JST_SL_23H_MM.format(it)
        }
    } catch (e: Exception) {
        // Catching every Exception here means a malformed or unexpected date hides only that one
        // field, not the whole overview.
        null
    }
}

/**
 * Same parse and fallback as above, formatted with JST_SL_DATE; toOverview uses it for
 * publishDate, defaulting to an empty string.
 */
private fun String.toDateStringFormattedDate(): String? {
    return try {
        DateType.JST_23H_SS.parse(this)?.let {
            DateType.JST_SL_DATE.format(it)
        }
    } catch (e: Exception) {
        null
    }
}

/**
 * Same parse and fallback, formatted with JST_MD; used for the expanded sample and free view
 * expiry dates, which stay null on failure.
 */
private fun String.toDateStringFormattedMD(): String? {
    return try {
        DateType.JST_23H_SS.parse(this)?.let {
            DateType.JST_MD.format(it)
        }
    } catch (e: Exception) {
        null
    }
}

/**
 * Reads only this response, so the result can be rebuilt at any time. isPrivacyMode is always set
 * to false here, whatever the response holds.
 */
fun CatalogItemDetailResponse.toOverview(): CatalogDetailOverview {
    // The campaign fields come from the free, off, point and tachiyomi parts of campaign. Each
    // rate, count or end date is null when its part is absent.
    return CatalogDetailOverview(
        key = PrimaryKey(
            series?.seriesId ?: "",
            productId
        ),
        thumbnail = Thumbnail(imageUrl, isRatingNG, isToon),
        labels = labelTypes.map { Label.idToLabel(it) },
        title = title,
        campaign = Campaign(
            freeItemCount = campaign.free?.count,
            discountRate = campaign.off?.rate,
            cashbackRate = campaign.point?.rate,
        ),
        authors = author?.map { CatalogDetailOverview.Author(it.authorId, it.authorName) } ?: emptyList(),
        price = price.fixedPrice,
        seriesName = series?.seriesTitle ?: "",
        publisher = publisher,
        journal = label,
        story = synopsis,
        miscInfo = CatalogDetailOverview.MiscInfo(
            category = category,
            totalPageCount = totalPages,
            publishDate = beginDate.toDateStringFormattedDate() ?: "",
            fileSize = fileInfo?.fileSize ?: 0f,
            fileType = fileInfo?.fileFormat ?: "",
        ),
        paidSeriesId = series?.paidSeriesId,
        review = review?.let {
            // review stays null when the response has no review.
            CatalogDetailServiceInfo.Review(
                it.reviewEvaluateAvg,
                it.reviewPostingCnt,
            )
        },
        genre = genre,
        discountPrice = price.campaignPrice,
        discountPriceExpireDate = campaign.off?.endDate?.toDateStringFormatted23HMM(),
        pointCashBackExpireDate = campaign.point?.endDate?.toDateStringFormatted23HMM(),
        sampleViewerUrl = tachiyomiUrl,
        expandedSampleViewerUrl = tachiyomiExpandedUrl,
        expandedSampleViewerExpireDate = campaign.tachiyomi?.endDate?.toDateStringFormattedMD(),
        freeViewerUrl = freeStreamingUrl,
        freeViewExpireDate = campaign.free?.endDate?.toDateStringFormattedMD(),
        viewExpireDate = purchased?.remainingDate?.toDateStringFormatted23HMM() ?: "",
        purchasedDate = purchased?.purchasedDate,
        purchasedItemId = purchased?.itemId,
        isAddedBuyLater = bookmark?.isBookmark ?: false,
        isPrivacyMode = false,
    )
}
