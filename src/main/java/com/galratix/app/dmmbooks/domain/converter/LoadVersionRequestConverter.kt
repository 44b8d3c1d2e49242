/*
 * Builds a version request: the Param is serialized to JSON, an auth key is derived from that
 * JSON, and appId is copied over with the key.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.BookApiHmacSha256
import com.galratix.app.dmmbooks.domain.model.LoadVersionRequest

object LoadVersionRequestConverter {
    fun toRequest(param: LoadVersionRequest.Param): LoadVersionRequest {
        val json = MoshiProvider.moshi.adapter(LoadVersionRequest.Param::class.java).toJson(param)
        // The !! throws if Moshi returns null.
        val authKey = BookApiHmacSha256.getAuthKey(json!!)

        return LoadVersionRequest(
            appId = param.appId,
            authkey = authKey
        )
    }
}
