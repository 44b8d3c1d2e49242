/*
 * Holds four flags parsed from JSON and converts them to the domain AddBuyLaterResultDetail;
 * purchased defaults to false when the JSON omits it.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.galratix.app.books.domain.model.AddBuyLaterResultDetail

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

/**
 * registered may arrive null from JSON, and the domain value treats null as false.
 */
internal fun AddBuyLaterResponse.toDetail(): AddBuyLaterResultDetail {
    return AddBuyLaterResultDetail(
        registrationMaximum = this.registrationMaximum,
        registered = this.registered ?: false,
        purchased = this.purchased,
        registrationResult = this.registrationResult
    )
}
