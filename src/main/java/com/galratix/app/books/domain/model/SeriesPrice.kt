/*
 * Pairs a fixed integer price with a campaign price that may be null.
 */
package com.galratix.app.books.domain.model

data class SeriesPrice(
    val fixedPrice: Int,
    val campaignPrice: Int?
)
