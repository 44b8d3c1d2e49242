/*
 * Defines the JSON body of RemoveBuyLaterRequest and builds it from a Param, whose four fields are
 * serialized with the shared Moshi instance and passed to BookApiHmacSha256.getAuthKey to produce
 * authKey; appId comes from DmmBooksApiConstants by default.
 */
package com.galratix.app.books.data.model

import androidx.compose.runtime.internal.StabilityInferred
import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.BookApiHmacSha256
import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@StabilityInferred(parameters = 0)
data class RemoveBuyLaterRequest(
    @Json(name = "exploit_id")
    val exploitId:String,
    @Json(name = "secure_id")
    val secureId: String,
    @Json(name = "product_id")
    val productId: String,
    @Json(name = "shop_name")
    val shopName: String,
    @Json(name = "appid")
    val appId: String = DmmBooksApiConstants.appId,
    @Json(name = "authkey")
    val authKey: String
) {
    /**
     * Param holds only the fields that go into the signed JSON; appId and authKey are not part of
     * it.
     */
    @JsonClass(generateAdapter = true)
    data class Param(
        @Json(name = "exploit_id")
        val exploitId:String,
        @Json(name = "secure_id")
        val secureId: String,
        @Json(name = "product_id")
        val productId: String,
        @Json(name = "shop_name")
        val shopName: String
    )
    companion object {
        /**
         * Use this rather than the constructor so authKey matches the other fields; appId is not
         * passed, so it keeps its default.
         */
        fun toRequest(param: Param): RemoveBuyLaterRequest {
            val adapter = MoshiProvider.moshi.adapter(Param::class.java)
            // The auth key is the HMAC of the serialized parameters
            val paramJson: String = adapter.toJson(param)!!
            return RemoveBuyLaterRequest(
                exploitId = param.exploitId,
                secureId = param.secureId,
                productId = param.productId,
                shopName = param.shopName,
                authKey = BookApiHmacSha256.getAuthKey(paramJson)
            )
        }
    }
}
