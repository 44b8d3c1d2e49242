/*
 * Converts between JSON and LoadMarkerResultJson by handling only the outer object and handing the
 * "marker" value to the Moshi adapter for MarkerResponseJson. Reading accepts keys in any order,
 * skips unknown ones and fails if "marker" is null or absent. Writing emits exactly one "marker"
 * key.
 */
package com.galratix.app.dmmbooks.domain.model

import com.galratix.app.dmmbooks.domain.model.LoadMarkerResultJson.MarkerResponseJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoadMarkerResultJsonJsonAdapter(moshi: Moshi) : JsonAdapter<LoadMarkerResultJson>() {
    /**
     * selectName returns 0 for "marker" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("marker")
    private val markerResponseJsonAdapter: JsonAdapter<MarkerResponseJson> =
            moshi.adapter<MarkerResponseJson>(MarkerResponseJson::class.java, emptySet(), "marker")

    /**
     * The capacity of 42 equals the length of the 42-character result.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("LoadMarkerResultJson").append(')')
    }

    override fun fromJson(reader: JsonReader): LoadMarkerResultJson {
        reader.beginObject()
        var markerValue: MarkerResponseJson? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    markerValue = markerResponseJsonAdapter.fromJson(reader)
                    // An explicit JSON null is rejected at once, and a repeated "marker" key
                    // overwrites the earlier value.
                    if (markerValue == null) {
                        throw Util.unexpectedNull("marker", "marker", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before checking that marker was seen at all.
        reader.endObject()
        return LoadMarkerResultJson(
                marker = markerValue ?: throw Util.missingProperty("marker", "marker", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoadMarkerResultJson?) {
        // Null input is refused, so callers that need null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("marker")
        markerResponseJsonAdapter.toJson(writer, value_.marker)
        writer.endObject()
    }
}
