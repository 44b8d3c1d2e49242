/*
 * Holds the boolean read from the is_csam_country response key.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CSAMCountryResult(
    @Json(name = "is_csam_country")
    val isCsamCountry: Boolean,
)
