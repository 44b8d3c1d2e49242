/*
 * Holds the request fields for not-purchased items, built from a smaller Param. The JSON form of
 * Param is passed to BookApiHmacSha256.getAuthKey, and the result becomes authKey, while appId
 * falls back to DmmBooksApiConstants.appId.
 */
package com.galratix.app.books.data.model

import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.BookApiHmacSha256
import com.galratix.app.dmmbooks.domain.DmmBooksApiConstants
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotPurchasedItemsRequest(
  @Json(name = "exploit_id") val exploitId: String,
  @Json(name = "secure_id") val secureId: String,
  @Json(name = "device") val device: String,
  @Json(name = "appid") val appId: String = DmmBooksApiConstants.appId,
  @Json(name = "authkey") val authKey: String,
  @Json(name = "limit") val limit: Int
) {

  /**
   * Param carries only exploit_id, secure_id, device and limit, so neither appid nor authkey is
   * part of the text that getAuthKey receives.
   */
  @JsonClass(generateAdapter = true)
  data class Param(
      @Json(name = "exploit_id") val exploitId: String,
      @Json(name = "secure_id") val secureId: String,
      @Json(name = "device") val device: String = "android",
      @Json(name = "limit") val limit: Int = DEFAULT_LIMIT,
  )

  companion object {
    /**
     * Used as Param's limit when a caller gives none.
     */
    const val DEFAULT_LIMIT = 20

    /**
     * Serializes param with the shared MoshiProvider Moshi and passes that JSON text to
     * getAuthKey. Renaming or adding Param fields changes that text and therefore authKey.
     */
    fun toRequest(
      param: Param
    ): NotPurchasedItemsRequest = NotPurchasedItemsRequest(
        exploitId = param.exploitId,
        secureId = param.secureId,
        device = param.device,
        authKey = BookApiHmacSha256.getAuthKey(
            MoshiProvider.moshi.adapter(Param::class.java).toJson(param)
        ),
        limit = param.limit
    )
  }
}
