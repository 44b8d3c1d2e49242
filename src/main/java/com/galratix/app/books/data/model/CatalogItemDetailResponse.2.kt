package com.galratix.app.books.data.model

import com.galratix.app.books.domain.model.Campaign
import com.galratix.app.books.domain.model.CatalogDetailOverview
import com.galratix.app.books.domain.model.CatalogDetailServiceInfo
import com.galratix.app.books.domain.model.Label
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.Thumbnail
import com.galratix.app.dmmbooks.util.DateType

/**
 * Parses with DateType.JST_23H_SS and reformats with JST_SL_23H_MM. Any exception gives null
 * instead, so a malformed end date clears only its own field.
 */
private fun String.toDateStringFormatted23HMM(): String? {
    return try {
        DateType.JST_23H_SS.parse(this)?.let {
            DateType.JST_SL_23H_MM.format(it)
        }
    } catch (e: Exception) {
        null
    }
}

/**
 * Same input pattern as above, but the output is JST_SL_DATE. Returns null on failure, which the
 * caller turns into "".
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
 * Same input pattern, but the output is JST_MD. Returns null on failure, leaving the tachiyomi and
 * free dates null.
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
 * Missing optional parts become "", 0f, false, an empty list or null rather than failing. For
 * example, with no series the primary key carries "" as its series id.
 */
fun CatalogItemDetailResponse.toOverview(): CatalogDetailOverview {
    return CatalogDetailOverview(
        primaryKey = PrimaryKey(
            series?.seriesId ?: "",
            productId
        ),
        thumbnail = Thumbnail(imageUrl, isRatingNG, isToon),
        labels = labelTypes.map { Label.idToLabel(it) },
        title = title,
        campaign = Campaign(
            free = campaign.free?.count,
            off = campaign.off?.rate,
            point = campaign.point?.rate,
        ),
        authors = author?.map { CatalogDetailOverview.Author(it.authorId, it.authorName) } ?: emptyList(),
        price = price.fixedPrice,
        seriesTitle = series?.seriesTitle ?: "",
        publisher = publisher,
        label = label,
        description = synopsis,
        miscInfo = CatalogDetailOverview.MiscInfo(
            category = category,
            pages = totalPages,
            date = beginDate.toDateStringFormattedDate() ?: "",
            fileSize = fileInfo?.fileSize ?: 0f,
            fileFormat = fileInfo?.fileFormat ?: "",
        ),
        seriesProductId = series?.paidSeriesId,
        serviceInfo = review?.let {
            // serviceInfo stays null when the response has no review.
            CatalogDetailServiceInfo.Review(
                it.reviewEvaluateAvg,
                it.reviewPostingCnt,
            )
        },
        tag = genre,
        discountedPrice = price.campaignPrice,
        discountDate = campaign.off?.endDate?.toDateStringFormatted23HMM(),
        pointDate = campaign.point?.endDate?.toDateStringFormatted23HMM(),
        tachiyomiUrl = tachiyomiUrl,
        tachiyomiExpandedUrl = tachiyomiExpandedUrl,
        tachiyomiDate = campaign.tachiyomi?.endDate?.toDateStringFormattedMD(),
        freeStreamUrl = freeStreamingUrl,
        freeStreamDate = campaign.free?.endDate?.toDateStringFormattedMD(),
        expiredDate = purchased?.remainingDate?.toDateStringFormatted23HMM() ?: "",
        purchaseHistoryDate = purchased?.purchasedDate,
        purchaseId = purchased?.itemId,
        isBookmarked = bookmark?.isBookmark ?: false,
        false,
    )
}
