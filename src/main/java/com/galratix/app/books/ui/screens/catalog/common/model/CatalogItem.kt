/*
 * Chooses the campaign caption shown for a catalog item in a carousel. The free item count wins
 * over the discount rate, and the discount rate wins over the cashback rate. It returns null when
 * the campaign has none of the three.
 */
package com.galratix.app.books.ui.screens.catalog.common.model

import com.galratix.app.books.StringData
import com.galratix.app.books.StringResource
import com.galratix.app.books.domain.model.CatalogItem
import com.galratix.app.books.domain.model.NotPurchasedItem
import com.galratix.app.books.domain.model.SeriesDetailCatalogItem
import com.galratix.app.dmmbooks.R

fun CatalogItem.campaignTextForCarousel(): StringData? {
    val item = this
    // Each branch that runs always yields a non-null StringResource, so the later elvis branches
    // run only when the earlier rate is null.
    return item.campaign.freeItemCount?.let { freeItemCount ->
        when (item) {
            is NotPurchasedItem, is SeriesDetailCatalogItem -> {
                StringResource(R.string.catalog_free_campaign_text_for_carousel)
            }
            else -> {
                StringResource(R.string.catalog_free_item_count_campaign_text_for_carousel, freeItemCount)
            }
        }
    } ?: item.campaign.discountRate?.let { discountRate ->
        when (item) {
            is NotPurchasedItem, is SeriesDetailCatalogItem -> {
                StringResource(R.string.catalog_discount_campaign_text_for_carousel, discountRate)
            }
            else -> {
                // Items other than NotPurchasedItem and SeriesDetailCatalogItem get the
                // max-discount caption. For example, a discountRate of 30 with no free count
                // selects this string with 30.
                StringResource(R.string.catalog_max_discount_campaign_text_for_carousel, discountRate)
            }
        }
    } ?: item.campaign.cashbackRate?.let { cashbackRate ->
        StringResource(R.string.catalog_cashback_campaign_text_for_carousel, cashbackRate)
    }
}
