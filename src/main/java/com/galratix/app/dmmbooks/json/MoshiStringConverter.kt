/*
 * Serializes a value to JSON text through the given Moshi adapter, for use as a Retrofit string
 * converter.
 */
package com.galratix.app.dmmbooks.json

import com.squareup.moshi.JsonAdapter
import retrofit2.Converter

class MoshiStringConverter<T : Any?>(
    private val adapter: JsonAdapter<T>,
) : Converter<T, String> {
    override fun convert(value: T?): String {
        return adapter.toJson(value)
    }
}
