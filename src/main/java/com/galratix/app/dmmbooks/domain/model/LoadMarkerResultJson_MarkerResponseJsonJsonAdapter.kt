/*
 * Converts between a JSON object and MarkerResponseJson, which holds an optional list of marker
 * entries, a required status and an optional timestamp. fromJson collects the three keys in any
 * order and hands the list to a Moshi list adapter that reads each element as MarkerItemJson. Of
 * the three keys, it requires only status to be present and non-null. toJson writes all three keys
 * in a fixed order.
 */
package com.galratix.app.dmmbooks.domain.model

import com.galratix.app.dmmbooks.domain.model.LoadMarkerResultJson.MarkerItemJson
import com.galratix.app.dmmbooks.domain.model.LoadMarkerResultJson.MarkerResponseJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LoadMarkerResultJson_MarkerResponseJsonJsonAdapter(moshi: Moshi) :
        JsonAdapter<MarkerResponseJson>() {
    /**
     * Index 0 is markers, 1 is status and 2 is timestamp, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("markers", "status", "timestamp")
    /**
     * A List adapter parameterized with MarkerItemJson, so each array element goes through the
     * MarkerItemJson adapter.
     */
    private val nullableListOfMarkerItemJsonAdapter: JsonAdapter<List<MarkerItemJson>?> =
            moshi.adapter<List<MarkerItemJson>?>(Types.newParameterizedType(List::class.java,
            MarkerItemJson::class.java), emptySet(), "markers")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "status")
    /**
     * Kept apart from stringAdapter because timestamp may be null while status may not.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "timestamp")

    /**
     * The capacity of 61 matches the length of the 61-character result.
     */
    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("LoadMarkerResultJson.MarkerResponseJson").append(')')
    }

    override fun fromJson(reader: JsonReader): MarkerResponseJson {
        reader.beginObject()
        var markersValue: List<MarkerItemJson>? = null
        var statusValue: String? = null
        var timestampValue: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // There is no null check here, so an absent or null markers key leaves markers
                    // null, not an empty list.
                    markersValue = nullableListOfMarkerItemJsonAdapter.fromJson(reader)
                }
                1 -> {
                    statusValue = stringAdapter.fromJson(reader)
                    if (statusValue == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                2 -> {
                    timestampValue = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only status can make construction fail; markers and timestamp pass through as read.
        return MarkerResponseJson(
                markers = markersValue,
                status = statusValue ?: throw Util.missingProperty("status", "status", reader),
                timestamp = timestampValue
        )
    }

    override fun toJson(writer: JsonWriter, value_: MarkerResponseJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The nullable adapters hand a null markers or timestamp to the writer as a JSON null;
        // whether the key is kept then depends on the writer's serializeNulls setting.
        writer.name("markers")
        nullableListOfMarkerItemJsonAdapter.toJson(writer, value_.markers)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("timestamp")
        nullableStringAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
