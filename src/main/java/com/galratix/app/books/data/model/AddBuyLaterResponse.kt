package com.galratix.app.books.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddBuyLaterResponse(
    @Json(name = "registration_maximum")
    val registrationMaximum: Boolean,
    @Json(name = "registered")
    val registered: Boolean?,
    @Json(name = "purchased")
    val purchased: Boolean = false,
    @Json(name = "registration_result")
    val registrationResult: Boolean
)
