/*
 * Builds a download auth request by serializing its Param to JSON, deriving an auth key from that
 * text and copying the Param's fields, such as category, productId and number, into the request
 * with the key.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.BookApiHmacSha256
import com.galratix.app.dmmbooks.domain.model.LoadDownloadAuthRequest

object LoadDownloadAuthRequestConverter {
    fun toRequest(param: LoadDownloadAuthRequest.Param): LoadDownloadAuthRequest {
        val json = MoshiProvider.moshi.adapter(LoadDownloadAuthRequest.Param::class.java).toJson(param)
        // The key depends on the serialized Param, so it must be computed from the same Param
        // whose fields are copied below.
        val authKey = BookApiHmacSha256.getAuthKey(json!!)

        return LoadDownloadAuthRequest(
            exploitId = param.exploitId,
            secureId = param.secureId,
            device = param.device,
            category = param.category,
            productId = param.productId,
            number = param.number,
            authkey = authKey
        )
    }
}
