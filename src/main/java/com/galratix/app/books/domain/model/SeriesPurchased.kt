/*
 * Purchase data in which both dates and the download URL are nullable, but the streaming URL and
 * item id are not.
 */
package com.galratix.app.books.domain.model

data class SeriesPurchased(
    val purchasedDate: String?,
    val remainingDate: String?,
    val downloadUrl: String?,
    val streamingUrl: String,
    val purchasedItemId: String
)
