/*
 * Converts LoadVersionResult to and from a JSON object with keys current_version, message,
 * redirect_url and version, all read and written through one shared String adapter. fromJson
 * collects each value into a nullable local as keys arrive in any order. It builds the result only
 * when all four were given. toJson writes the keys back in a fixed order.
 */
package com.galratix.app.dmmbooks.domain.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class LoadVersionResultJsonAdapter(moshi: Moshi) : JsonAdapter<LoadVersionResult>() {
    /**
     * The order of these names sets the indices 0 to 3 used by the when in fromJson, so adding or
     * reordering a key means changing both.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("current_version", "message", "redirect_url", "version")

    override fun toString(): String = "GeneratedJsonAdapter(LoadVersionResult)"

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "currentVersion")

    override fun fromJson(reader: JsonReader): LoadVersionResult {
        var currentVersion: String? = null
        var message: String? = null
        var redirectUrl: String? = null
        var version: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, its last value wins, since each branch overwrites its local.
            when (reader.selectName(options)) {
                // A key that is present with a JSON null fails here with unexpectedNull, which
                // names both the Kotlin property and the JSON key.
                0 -> currentVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "currentVersion",
                    "current_version",
                    reader
                )
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "message",
                    "message",
                    reader
                )
                2 -> redirectUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "redirectUrl",
                    "redirect_url",
                    reader
                )
                3 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "version",
                    "version",
                    reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that was never seen fails here with missingProperty instead; for example,
        // {"message":"m"} alone fails on currentVersion, the first check.
        return LoadVersionResult(
            currentVersion = currentVersion
                ?: throw Util.missingProperty("currentVersion", "current_version", reader),
            message = message
                ?: throw Util.missingProperty("message", "message", reader),
            redirectUrl = redirectUrl
                ?: throw Util.missingProperty("redirectUrl", "redirect_url", reader),
            version = version
                ?: throw Util.missingProperty("version", "version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, loadVersionResult: LoadVersionResult?) {
        // Only a non-null value can be written; callers who want null output need the nullSafe
        // wrapper named in the message.
        if (loadVersionResult == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("current_version")
        stringAdapter.toJson(writer, loadVersionResult.currentVersion)
        writer.name("message")
        stringAdapter.toJson(writer, loadVersionResult.message)
        writer.name("redirect_url")
        stringAdapter.toJson(writer, loadVersionResult.redirectUrl)
        writer.name("version")
        stringAdapter.toJson(writer, loadVersionResult.version)
        writer.endObject()
    }
}
