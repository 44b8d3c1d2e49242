/*
 * Builds the CSAM check request by serializing Param with the shared Moshi adapter, deriving the
 * auth key from that JSON, and copying exploitId and secureId next to it.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.BookApiHmacSha256
import com.galratix.app.dmmbooks.domain.model.CSAMCheckRequest

/**
 * CSAMチェックAPIのデータ変換クラス
 */
object CSAMCheckRequestConverter {

    fun toRequest(param: CSAMCheckRequest.Param): CSAMCheckRequest {
        // パラメータのJSONからauthKeyを生成する
        val json = MoshiProvider.moshi.adapter(CSAMCheckRequest.Param::class.java).toJson(param)
        return CSAMCheckRequest(
            exploitId = param.exploitId,
            secureId = param.secureId,
            authkey = BookApiHmacSha256.getAuthKey(json!!),
        )
    }
}
