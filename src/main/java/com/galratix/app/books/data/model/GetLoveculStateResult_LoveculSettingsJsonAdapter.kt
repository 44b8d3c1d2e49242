/*
 * Reads and writes GetLoveculStateResult.LoveculSettings as a JSON object whose only required key,
 * "main_floor", maps to the Kotlin property mainFloor through a String adapter. fromJson skips
 * unknown keys and checks for the missing field only after endObject, so extra keys never cause a
 * failure. toJson writes the JSON name, not the property name.
 */
package com.galratix.app.books.data.model

import com.galratix.app.books.data.model.GetLoveculStateResult.LoveculSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetLoveculStateResult_LoveculSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoveculSettings>() {
    private val options: JsonReader.Options = JsonReader.Options.of("main_floor")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "mainFloor")

    @ExperimentalStdlibApi
    override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("GetLoveculStateResult.LoveculSettings")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): LoveculSettings {
        var mainFloor: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null value throws via Util.unexpectedNull, which reports both the property
                // name mainFloor and the JSON name main_floor; a duplicate key keeps the last
                // value.
                0 -> mainFloor =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "mainFloor",
                        "main_floor",
                        reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing main_floor throws through Util.missingProperty, so no LoveculSettings is ever
        // built with an absent floor.
        return LoveculSettings(
            mainFloor = mainFloor ?: throw Util.missingProperty(
                "mainFloor",
                "main_floor",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoveculSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Writing under "main_floor" matches the options list, so output read back through
        // fromJson yields the same value.
        writer.name("main_floor")
        stringAdapter.toJson(writer, value_.mainFloor)
        writer.endObject()
    }
}
