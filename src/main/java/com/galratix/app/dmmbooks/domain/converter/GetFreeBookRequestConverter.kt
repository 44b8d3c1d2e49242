/*
 * Builds the free content info request by serializing Param with the shared Moshi adapter,
 * deriving the auth key from that JSON, and copying device and lastpageTransitionFlg next to it.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.BookApiHmacSha256
import com.galratix.app.dmmbooks.domain.model.GetFreeBookRequest

/**
 * 無料配信コンテンツ情報取得APIのデータ変換クラス
 */
object GetFreeBookRequestConverter {
    fun toRequest(param: GetFreeBookRequest.Param): GetFreeBookRequest {
        // パラメータのJSONからauthKeyを生成する
        val json = MoshiProvider.moshi.adapter(GetFreeBookRequest.Param::class.java).toJson(param)
        return GetFreeBookRequest(
            device = param.device,
            lastpageTransitionFlg = param.lastpageTransitionFlg,
            authkey = BookApiHmacSha256.getAuthKey(json!!)
        )
    }
}
