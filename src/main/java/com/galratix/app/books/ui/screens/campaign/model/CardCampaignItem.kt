/*
 * Card-type CampaignItem, so Serializable; every field is nullable, defaulting to null, with image
 * URLs per orientation and text plus action URL per button.
 */
package com.galratix.app.books.ui.screens.campaign.model

data class CardCampaignItem(
    val title: String? = null,
    val message: String? = null,
    val portraitImageUrl: String? = null,
    val landscapeImageUrl: String? = null,
    val primaryButtonText: String? = null,
    val primaryButtonActionUrl: String? = null,
    val secondaryButtonText: String? = null,
    val secondaryButtonActionUrl: String? = null
) : CampaignItem
