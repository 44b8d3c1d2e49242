/*
 * Builds a GetLoveculStateRequest from its Param by serializing the param to JSON with the shared
 * Moshi adapter, deriving an auth key from that JSON through BookApiHmacSha256, and copying the
 * param's three fields beside the key.
 */
package com.galratix.app.books.data.model.converter

import com.galratix.app.books.data.model.GetLoveculStateRequest
import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.BookApiHmacSha256

/**
 * [GetLoveculStateRequest]を変換するロジックを持つクラス
 */
object GetLoveculStateRequestConverter {

    fun toRequest(
        param: GetLoveculStateRequest.Param
    ): GetLoveculStateRequest {
        // パラメータのJSONから認証キーを生成する
        val json = MoshiProvider.moshi
            .adapter(GetLoveculStateRequest.Param::class.java)
            .toJson(param)
        // The key follows the exact JSON text, so changing Param's serialized fields changes it.
        val authKey = BookApiHmacSha256.getAuthKey(json)

        return GetLoveculStateRequest(
            exploitId = param.exploitId,
            secureId = param.secureId,
            device = param.device,
            authkey = authKey
        )
    }
}
