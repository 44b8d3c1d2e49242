/*
 * Turns a book detail list Param into its request: the Param is written to JSON with the shared
 * Moshi instance, an auth key is made from that JSON, and the Param's fields are copied over with
 * the key added.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.BookApiHmacSha256
import com.galratix.app.dmmbooks.domain.model.LoadBookDetailListRequest

object LoadBookDetailListRequestConverter {
    fun toRequest(param: LoadBookDetailListRequest.Param): LoadBookDetailListRequest {
        val json = MoshiProvider.moshi.adapter(LoadBookDetailListRequest.Param::class.java).toJson(param)
        // The !! throws if Moshi gives back null instead of JSON text.
        val authKey = BookApiHmacSha256.getAuthKey(json!!)

        return LoadBookDetailListRequest(
            exploitId = param.exploitId,
            secureId = param.secureId,
            device = param.device,
            transType = param.transType,
            beginDate = param.beginDate,
            allSyncFlg = param.allSyncFlg,
            authkey = authKey
        )
    }
}
