/*
 * Turns an object into an auth key by serializing it to JSON with Moshi, then HMAC-signing that
 * JSON text.
 */
package com.galratix.app.dmmbooks.domain

import com.galratix.app.dmmbooks.di.provider.MoshiProvider
import com.squareup.moshi.Moshi

object AuthKeyCreator {
    inline fun <reified T : Any> toAuthKey(param: T, moshi: Moshi = MoshiProvider.moshi): String =
            BookApiHmacSha256.getAuthKey(moshi.adapter(T::class.java).toJson(param)!!)
}
