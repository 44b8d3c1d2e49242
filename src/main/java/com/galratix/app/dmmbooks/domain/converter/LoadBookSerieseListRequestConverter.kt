/*
 * Builds a series list request from its Param by serializing the Param with the shared Moshi
 * instance, deriving an auth key from that JSON and copying the Param's fields next to the key.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.BookApiHmacSha256
import com.galratix.app.dmmbooks.domain.model.LoadBookSeriesListRequest

object LoadBookSerieseListRequestConverter {
    fun toRequest(param: LoadBookSeriesListRequest.Param): LoadBookSeriesListRequest {
        val json = MoshiProvider.moshi.adapter(LoadBookSeriesListRequest.Param::class.java).toJson(param)
        // The key is computed over the whole serialized Param, so changing any field Moshi writes
        // also changes the key.
        val authKey = BookApiHmacSha256.getAuthKey(json!!)

        return LoadBookSeriesListRequest(
            exploitId = param.exploitId,
            secureId = param.secureId,
            device = param.device,
            shopName = param.shopName,
            seriesId = param.seriesId,
            lastpageTransitionFlg = param.lastpageTransitionFlg,
            authkey = authKey
        )
    }
}
