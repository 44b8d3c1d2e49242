/*
 * Builds a browser viewer URL request: the Param is serialized to JSON with the shared Moshi
 * instance, an auth key is derived from that JSON, and the Param's product, shop, device and flag
 * fields are copied into the request with the key.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.BookApiHmacSha256
import com.galratix.app.dmmbooks.domain.model.LoadBrowserViewerUrlRequest

object LoadBrowserViewerUrlRequestConverter {
    fun toRequest(param: LoadBrowserViewerUrlRequest.Param): LoadBrowserViewerUrlRequest {
        val json = MoshiProvider.moshi.adapter(LoadBrowserViewerUrlRequest.Param::class.java).toJson(param)
        // The !! throws if serialization yields null, so no request is built without a key.
        val authKey = BookApiHmacSha256.getAuthKey(json!!)
        return LoadBrowserViewerUrlRequest(
            productId = param.productId,
            shopName = param.shopName,
            device = param.device,
            lastPageTransitionFlg = param.lastPageTransitionFlg,
            firstDisplayFlg = param.firstDisplayFlg,
            ckcyRemediedCheck = param.ckcyRemediedCheck,
            authkey = authKey
        )
    }
}
