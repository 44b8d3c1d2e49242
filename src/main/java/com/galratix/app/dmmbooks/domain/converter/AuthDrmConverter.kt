/*
 * Builds the license-issue request by serializing Param to JSON with the shared Moshi instance,
 * deriving the auth key from that JSON, and copying the four Param fields next to it.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.BookApiHmacSha256
import com.galratix.app.dmmbooks.domain.model.AuthDrmRequest

/**
 * ライセンス発行リクエストAPIのデータ変換クラス
 */
object AuthDrmConverter {
    fun toRequest(param: AuthDrmRequest.Param): AuthDrmRequest {
        // パラメータのJSONからauthKeyを生成する
        val json = MoshiProvider.moshi.adapter(AuthDrmRequest.Param::class.java).toJson(param)
        // The key input is the exact JSON text, so any change to how Param serializes also changes
        // what getAuthKey receives.
        return AuthDrmRequest(
            param.uniqueId,
            param.secureId,
            param.contentId,
            param.policyId,
            authkey = BookApiHmacSha256.getAuthKey(json!!)
        )
    }
}
