/*
 * Converts RemoveBuyLaterResponse to and from a one-key JSON object, reading is_bookmark_remove
 * through Moshi's primitive boolean adapter. fromJson requires that key to be present and non-null
 * and skips every other key; toJson writes it back.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoveBuyLaterResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoveBuyLaterResponse>() {
    private val options = JsonReader.Options.of("is_bookmark_remove")
    /**
     * javaPrimitiveType selects Moshi's boolean adapter, so a value that is not a JSON boolean,
     * such as the string "true", makes fromJson throw instead of converting.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isBookmarkRemove",
    )

    /**
     * Capacity 44 is 21 for the prefix, 22 for RemoveBuyLaterResponse and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("RemoveBuyLaterResponse")
        append(')')
    }

    override fun fromJson(reader: JsonReader): RemoveBuyLaterResponse {
        reader.beginObject()
        var isBookmarkRemove: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> isBookmarkRemove = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBookmarkRemove", "is_bookmark_remove", reader)
                else -> {}
            }
        }
        reader.endObject()
        // The nullable local is checked here, so an absent key throws missingProperty instead of
        // defaulting to false.
        return RemoveBuyLaterResponse(
            isBookmarkRemove = isBookmarkRemove ?: throw Util.missingProperty("isBookmarkRemove", "is_bookmark_remove", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        `value`: RemoveBuyLaterResponse?,
    ) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_bookmark_remove")
        booleanAdapter.toJson(writer, `value`.isBookmarkRemove)
        writer.endObject()
    }
}
