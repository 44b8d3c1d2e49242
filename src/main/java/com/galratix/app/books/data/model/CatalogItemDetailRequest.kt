/*
 * Builds the signed body for a catalog item detail request. toRequest serializes a Param with the
 * shared Moshi instance, passes that JSON to BookApiHmacSha256.getAuthKey, and copies the Param
 * fields plus the resulting key into a CatalogItemDetailRequest. Param holds only the signed
 * fields, while appid and authkey exist only on the outer request.
 */
package com.galratix.app.books.data.model

import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.BookApiHmacSha256
import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogItemDetailRequest(
    @Json(name = "exploit_id")
    val exploitId: String?,
    @Json(name = "secure_id")
    val secureId: String?,
    @Json(name = "lastpage_transition_flg")
    val lastPageTransitionFlg: Boolean,
    @Json(name = "device")
    val device: String,
    @Json(name = "appid")
    val appId: String = DmmBooksApiConstants.appId,
    @Json(name = "authkey")
    val authKey: String,
    @Json(name = "product_id")
    val productId: String,
    @Json(name = "shop_name")
    val shopName: String,
) {
    companion object {
        /**
         * The key depends on the exact JSON text of Param, so renaming, reordering or changing
         * defaults in Param changes the key.
         */
        fun toRequest(param: Param): CatalogItemDetailRequest {
            // The auth key is signed over the JSON form of the parameters.
            val json = MoshiProvider.moshi
                .adapter(Param::class.java)
                .toJson(param)
            val authKey = BookApiHmacSha256.getAuthKey(json!!)

            // appId is not passed here, so the constructor default from the app ID constant fills
            // it in.
            return CatalogItemDetailRequest(
                exploitId = param.exploitId,
                secureId = param.secureId,
                lastPageTransitionFlg = param.lastPageTransitionFlg,
                device = param.device,
                authKey = authKey,
                productId = param.productId,
                shopName = param.shopName
            )
        }
    }

    /**
     * Param has no appid or authkey, so the signed JSON covers these six fields, including any
     * defaults the caller left in place.
     */
    @JsonClass(generateAdapter = true)
    data class Param(
        @Json(name = "exploit_id")
        val exploitId: String?,
        @Json(name = "secure_id")
        val secureId: String?,
        @Json(name = "lastpage_transition_flg")
        val lastPageTransitionFlg: Boolean = false,
        @Json(name = "device")
        val device: String = "android",
        @Json(name = "product_id")
        val productId: String,
        @Json(name = "shop_name")
        val shopName: String = "gbook"
    )
}
