/*
 * Converts RefreshSessionUrlRequest to and from a JSON object holding a single url string.
 * fromJson skips any other key and requires url to be present and non-null; toJson writes only
 * that key.
 */
package com.galratix.app.dmmbooks.domain.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class RefreshSessionUrlRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<RefreshSessionUrlRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("url")

    override fun toString(): String = "GeneratedJsonAdapter(RefreshSessionUrlRequest)"

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): RefreshSessionUrlRequest {
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for url throws unexpectedNull here, while an absent url is caught
                // after the loop by missingProperty.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "url",
                    "url",
                    reader
                )
                -1 -> {
                    // For example, {"url":"a","x":1} skips x and yields a request with url a.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RefreshSessionUrlRequest(
            url
                ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, refreshSessionUrlRequest: RefreshSessionUrlRequest?) {
        // A null request is rejected rather than written as JSON null.
        if (refreshSessionUrlRequest == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, refreshSessionUrlRequest.url)
        writer.endObject()
    }
}
