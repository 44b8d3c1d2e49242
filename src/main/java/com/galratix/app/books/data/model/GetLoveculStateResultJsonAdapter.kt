/*
 * Converts GetLoveculStateResult to and from a JSON object with one required key, "settings". The
 * nested value is handed to the Moshi adapter for LoveculSettings. fromJson fills a local slot
 * while it walks the names, and builds the result only after endObject; toJson writes the same
 * single key back.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GetLoveculStateResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetLoveculStateResult>() {
    /**
     * selectName matches names against this list by index, so 0 means "settings" and -1 means any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("settings")

    private val loveculSettingsAdapter: JsonAdapter<GetLoveculStateResult.LoveculSettings> =
        moshi.adapter<GetLoveculStateResult.LoveculSettings>(
            GetLoveculStateResult.LoveculSettings::class.java, emptySet(), "settings"
        )

    @ExperimentalStdlibApi
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("GetLoveculStateResult").append(')')
    }

    override fun fromJson(reader: JsonReader): GetLoveculStateResult {
        var settings: GetLoveculStateResult.LoveculSettings? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, and an explicit JSON null throws
                // through Util.unexpectedNull rather than being stored.
                0 -> settings = loveculSettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "settings", "settings", reader
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object, or one with only unknown keys, leaves settings null, so this throws
        // through Util.missingProperty.
        return GetLoveculStateResult(
            settings = settings ?: throw Util.missingProperty("settings", "settings", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GetLoveculStateResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("settings")
        loveculSettingsAdapter.toJson(writer, value_.settings)
        writer.endObject()
    }
}
