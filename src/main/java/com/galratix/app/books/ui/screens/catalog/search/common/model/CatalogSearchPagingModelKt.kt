/*
 * Builds a localized campaign label for a search row from the item's free-item count, discount
 * rate and cashback rate.
 */
package com.galratix.app.books.ui.screens.catalog.search.common.model

import androidx.compose.runtime.Composable
import com.galratix.app.books.StringResource
import com.galratix.app.dmmbooks.R

/**
 * Joins the texts of the item's campaigns with " & ", or returns null when there are none.
 */
@Composable
fun CatalogSearchPagingModel.SearchModel.campaignText(): String? {
    // Parts stay in fixed order (free count, discount, cashback) and absent ones are dropped, so
    // an item with only discount and cashback yields those two texts joined; with none, takeIf
    // turns the empty join into null.
    return listOf(
        item.campaign.freeItemCount?.let {
            StringResource(R.string.catalog_search_free_item_count_campaign_text, it.toInt())
        },
        item.campaign.discountRate?.let {
            StringResource(R.string.catalog_search_discount_campaign_text, it.toInt())
        },
        item.campaign.cashbackRate?.let {
            StringResource(R.string.catalog_search_cashback_campaign_text, it.toInt())
        },
    ).mapNotNull { it?.getValue() }
        .joinToString(" & ")
        .takeIf { it.isNotEmpty() }
}
