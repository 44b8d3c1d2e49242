/*
 * Builds the save-bookmark request from its parameter object by copying each field and adding an
 * auth key computed from the parameter's JSON.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.galratix.app.dmmbooks.domain.BookApiHmacSha256
import com.galratix.app.dmmbooks.domain.model.SaveBookmarkRequest

/**
 * Param をリクエストパラメータである SaveBookmarkRequest へ変換するConverter
 */
object SaveBookmarkRequestConverter {
    fun toRequest(param: SaveBookmarkRequest.Param): SaveBookmarkRequest {
        // The auth key is computed from this JSON of the whole parameter. Any change to the Param
        // fields or to the shared Moshi setup changes the input to the key.
        val json = MoshiProvider.moshi.adapter(SaveBookmarkRequest.Param::class.java).toJson(param)
        return SaveBookmarkRequest(
            exploitId = param.exploitId,
            secureId = param.secureId,
            productId = param.productId,
            shopName = param.shopName,
            dlfileType = param.dlfileType,
            number = param.number,
            readingInfo = param.readingInfo,
            authkey = BookApiHmacSha256.getAuthKey(json)
        )
    }
}
