/*
 * Maps the bookmark state of a catalog item detail to and from a JSON object with the keys
 * is_bookmark and has_error. Both are required booleans that share one Boolean adapter. fromJson
 * loops over the keys until hasNext is false, then closes the object and constructs Bookmark, and
 * toJson emits both keys in the order listed.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CatalogItemDetailResponse_BookmarkJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CatalogItemDetailResponse.Bookmark>() {

    private val options: JsonReader.Options = JsonReader.Options.of("is_bookmark", "has_error")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isBookmark")

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("CatalogItemDetailResponse.Bookmark").append(')')
    }

    override fun fromJson(reader: JsonReader): CatalogItemDetailResponse.Bookmark {
        reader.beginObject()
        var isBookmark: Boolean? = null
        var hasError: Boolean? = null
        // For {"is_bookmark": true, "extra": 1, "has_error": false}, the loop fills index 0, skips
        // extra through the -1 branch, then fills index 1.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> isBookmark = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isBookmark", "is_bookmark", reader)
                1 -> hasError = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hasError", "has_error", reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so skipName consumes it before
                    // skipValue discards its value, including a nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CatalogItemDetailResponse.Bookmark(
            isBookmark ?: throw Util.missingProperty("isBookmark", "is_bookmark", reader),
            hasError ?: throw Util.missingProperty("hasError", "has_error", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: CatalogItemDetailResponse.Bookmark?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_bookmark")
        booleanAdapter.toJson(writer, value.isBookmark)
        writer.name("has_error")
        booleanAdapter.toJson(writer, value.hasError)
        writer.endObject()
    }
}
