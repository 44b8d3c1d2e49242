/*
 * Converts RefreshSessionUrlResult to and from a JSON object with the single key reissue_url,
 * which may be null. Unlike the other adapters, it fails on neither a null value nor a missing
 * one.
 */
package com.galratix.app.dmmbooks.domain.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@StabilityInferred(parameters = 0)
class RefreshSessionUrlResultJsonAdapter(moshi: Moshi) : JsonAdapter<RefreshSessionUrlResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reissue_url")

    override fun toString(): String = "GeneratedJsonAdapter(RefreshSessionUrlResult)"

    /**
     * It is typed String? so that a JSON null reads as null instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "reissueUrl")

    override fun fromJson(reader: JsonReader): RefreshSessionUrlResult {
        var reissueUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> reissueUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both {} and {"reissue_url":null} reach this line with reissueUrl null, so they give
        // equal results.
        return RefreshSessionUrlResult(reissueUrl)
    }

    override fun toJson(writer: JsonWriter, refreshSessionUrlResult: RefreshSessionUrlResult?) {
        if (refreshSessionUrlResult == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("reissue_url")
        // No null check is made here; a null reissueUrl is passed to the nullable adapter as is.
        nullableStringAdapter.toJson(writer, refreshSessionUrlResult.reissueUrl)
        writer.endObject()
    }
}
