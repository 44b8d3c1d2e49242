/*
 * Request body for loading a browser viewer URL. Moshi-generated adapters serialise it under the
 * snake_case names given in each @Json. appid falls back to DmmBooksApiConstants.appId when the
 * caller does not pass one.
 */
package com.galratix.app.dmmbooks.domain.model

import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class LoadBrowserViewerUrlRequest(
    @Json(name = "product_id") val productId: String,
    @Json(name = "shop_name") val shopName: String,
    @Json(name = "device") val device: String,
    @Json(name = "lastpage_transition_flg") val lastPageTransitionFlg: String,
    @Json(name = "first_display_flg") val firstDisplayFlg: String,
    @Json(name = "ckcy_remedied_check") val ckcyRemediedCheck: Boolean?,
    @Json(name = "appid") val appid: String = DmmBooksApiConstants.appId,
    @Json(name = "authkey") val authkey: String,
) {
    /**
     * Holds the same fields without appid and authkey. Here device defaults to "android", and
     * ckcyRemediedCheck must not be null.
     */
    @JsonClass(generateAdapter = true)
    public data class Param(
        @Json(name = "product_id") val productId: String,
        @Json(name = "shop_name") val shopName: String,
        @Json(name = "device") val device: String = "android",
        @Json(name = "lastpage_transition_flg") val lastPageTransitionFlg: String,
        @Json(name = "first_display_flg") val firstDisplayFlg: String,
        @Json(name = "ckcy_remedied_check") val ckcyRemediedCheck: Boolean,
    )
}
