/*
 * Reads and writes one cookie entry, a JSON object with "key" and "value" strings, as
 * LoadDownloadAuthResult.Cookie. It is the element adapter behind the cookie list of
 * LoadDownloadAuthResult, and both fields are required and non-null.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoadDownloadAuthResult_CookieJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoadDownloadAuthResult.Cookie>() {
    /**
     * Index 0 is key and 1 is value, matching the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "key")

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("LoadDownloadAuthResult.Cookie").append(')') }

    override fun fromJson(reader: JsonReader): LoadDownloadAuthResult.Cookie {
        var key: String? = null
        var value_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Extra keys are skipped, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                // A null value fails here, while an absent one fails at construction below.
                1 -> value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LoadDownloadAuthResult.Cookie(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            value = value_ ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoadDownloadAuthResult.Cookie?) {
        when (value_) {
            // As in the other adapters, a null entry throws instead of writing JSON null.
            null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            else -> {
                writer.beginObject()
                writer.name("key")
                stringAdapter.toJson(writer, value_.key)
                writer.name("value")
                stringAdapter.toJson(writer, value_.value)
                writer.endObject()
            }
        }
    }
}
