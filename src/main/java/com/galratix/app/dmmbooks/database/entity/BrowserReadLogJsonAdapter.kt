/*
 * A Moshi adapter that reads and writes BrowserReadLog as a JSON object holding one string field,
 * "url". fromJson matches names against the precomputed options and hands the value to
 * stringAdapter. It skips unknown names and requires url to be present and non-null. toJson
 * rejects a null value and writes only url.
 */
package com.galratix.app.dmmbooks.database.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class BrowserReadLogJsonAdapter(moshi: Moshi) : JsonAdapter<BrowserReadLog>() {
    /**
     * selectName returns 0 for "url" because it is the only option; adding names would change
     * which index each branch must match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")

    override fun toString(): String =
        StringBuilder(36).append("GeneratedJsonAdapter(").append("BrowserReadLog").append(')').toString()

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): BrowserReadLog {
        reader.beginObject()
        var url: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for url fails here with unexpectedNull; a missing key is
                // reported separately at the end.
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Thrown only if no url key was read. If url appears twice, the last value wins.
        return BrowserReadLog(url ?: throw Util.missingProperty("url", "url", reader))
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: BrowserReadLog?) {
        if (value_ == null) {
            // Top-level nulls are refused, so callers that need them must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
