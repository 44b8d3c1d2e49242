/*
 * Builds a bookmark load request: the Param is serialized to JSON, an auth key is derived from
 * that text, and the Param's fields are carried into the request with the key.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.BookApiHmacSha256
import com.galratix.app.dmmbooks.domain.model.LoadBookmarkRequest

object LoadBookmarkRequestConverter {
    fun toRequest(param: LoadBookmarkRequest.Param): LoadBookmarkRequest {
        val json = MoshiProvider.moshi.adapter(LoadBookmarkRequest.Param::class.java).toJson(param)
        // The key and the copied fields come from the same Param, so the key matches the values
        // the request carries.
        val authKey = BookApiHmacSha256.getAuthKey(json!!)

        return LoadBookmarkRequest(
            exploitId = param.exploitId,
            secureId = param.secureId,
            productId = param.productId,
            shopName = param.shopName,
            dlfileType = param.dlfileType,
            number = param.number,
            authkey = authKey
        )
    }
}
