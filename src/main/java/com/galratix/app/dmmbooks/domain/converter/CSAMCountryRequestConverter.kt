/*
 * Builds the country data request, whose only field is the auth key. Param is still serialized to
 * JSON with Moshi so that the key is derived from its contents.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.BookApiHmacSha256
import com.galratix.app.dmmbooks.domain.model.CSAMCountryRequest

/**
 * 国データ取得API用のデータ変換クラス
 */
object CSAMCountryRequestConverter {
    fun toRequest(param: CSAMCountryRequest.Param): CSAMCountryRequest {
        // パラメータのJSONからauthKeyを生成する
        val json = MoshiProvider.moshi.adapter(CSAMCountryRequest.Param::class.java).toJson(param)
        return CSAMCountryRequest(
            authkey = BookApiHmacSha256.getAuthKey(json!!)
        )
    }
}
