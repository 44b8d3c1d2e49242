/*
 * Builds the signed request body for listing a series' catalog items. Callers fill a Param, whose
 * defaults supply device, shop name, order and the flag. toRequest serializes that Param with the
 * shared Moshi instance and derives authKey from the resulting JSON string. It then copies every
 * Param field plus the key into the request, and appId comes from its constructor default.
 */
package com.galratix.app.books.data.model

import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.BookApiHmacSha256
import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Mirrors Param field for field under the same JSON names, adding appid and authkey; appid is not
 * among the Param fields that get serialized for signing.
 */
@JsonClass(generateAdapter = true)
data class SeriesCatalogItemsRequest constructor(
    @Json(name = "exploit_id") val exploitId: String?,
    @Json(name = "secure_id") val secureId: String?,
    @Json(name = "lastpage_transition_flg") val lastPageTransitionFlg: Boolean,
    @Json(name = "device") val device: String,
    @Json(name = "series_id") val seriesId: String,
    @Json(name = "shop_name") val shopName: String,
    @Json(name = "order") val order: String,
    @Json(name = "page") val page: Int?,
    @Json(name = "per_page") val perPage: Int?,
    @Json(name = "purchase_status") val purchaseStatus: String?,
    @Json(name = "appid") val appId: String = DmmBooksApiConstants.appId,
    @Json(name = "authkey") val authKey: String,
) {

    /**
     * Its JSON is the HMAC input, so adding, renaming or changing the default of any field here
     * changes the authKey produced for the same call.
     */
    @JsonClass(generateAdapter = true)
    data class Param(
        @Json(name = "exploit_id") val exploitId: String? = null,
        @Json(name = "secure_id") val secureId: String? = null,
        @Json(name = "lastpage_transition_flg") val lastPageTransitionFlg: Boolean = false,
        @Json(name = "device") val device: String = "android",
        @Json(name = "series_id") val seriesId: String,
        @Json(name = "shop_name") val shopName: String = "gbook",
        @Json(name = "order") val order: String = Order.ASC.value,
        @Json(name = "page") val page: Int? = null,
        @Json(name = "per_page") val perPage: Int? = null,
        @Json(name = "purchase_status") val purchaseStatus: String? = null,
    )

    /**
     * value is the string sent under "order"; Param uses "asc" unless told otherwise.
     */
    enum class Order(val value: String) {
        ASC("asc"),
        DESC("desc"),
    }

    companion object {
        const val MAX_COUNT_FOR_CATALOG_DETAIL = 40

        /**
         * Example: Param(seriesId = "x") takes device "android", shop_name "gbook", order "asc"
         * and lastpage_transition_flg false from its defaults, and the JSON of exactly those
         * values is what gets signed.
         */
        fun toRequest(param: Param): SeriesCatalogItemsRequest {
            val adapter = MoshiProvider.moshi.adapter(Param::class.java)
            val json = adapter.toJson(param)
            // The auth key is an HMAC over the serialized parameters.
            val authKey = BookApiHmacSha256.getAuthKey(json)
            // Each field is copied unchanged, so the body carries the same values that were
            // signed.
            return SeriesCatalogItemsRequest(
                exploitId = param.exploitId,
                secureId = param.secureId,
                lastPageTransitionFlg = param.lastPageTransitionFlg,
                device = param.device,
                seriesId = param.seriesId,
                shopName = param.shopName,
                order = param.order,
                page = param.page,
                perPage = param.perPage,
                purchaseStatus = param.purchaseStatus,
                authKey = authKey,
            )
        }
    }
}
