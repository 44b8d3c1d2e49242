/*
 * Reads and writes the author object of a catalog item detail with Moshi. fromJson matches each
 * key against a two-name options table, decodes both values with one String adapter and builds the
 * Author only after the object closes; toJson writes the same two keys in a fixed order.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CatalogItemDetailResponse_AuthorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CatalogItemDetailResponse.Author>() {

    /**
     * The name order sets what selectName returns: 0 for author_id, 1 for author_name and -1 for
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("author_id", "author_name")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "authorId")

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("CatalogItemDetailResponse.Author").append(')')
    }

    override fun fromJson(reader: JsonReader): CatalogItemDetailResponse.Author {
        reader.beginObject()
        var authorId: String? = null
        var authorName: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here at once, while a key that never appears is caught later
                // by missingProperty.
                0 -> authorId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("authorId", "author_id", reader)
                1 -> authorName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("authorName", "author_name", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This runs after endObject, so if a key appears twice, its last value wins.
        return CatalogItemDetailResponse.Author(
            authorId ?: throw Util.missingProperty("authorId", "author_id", reader),
            authorName ?: throw Util.missingProperty("authorName", "author_name", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: CatalogItemDetailResponse.Author?) {
        // A null Author is rejected here, so writing one as JSON null needs this adapter wrapped
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("author_id")
        stringAdapter.toJson(writer, value.authorId)
        writer.name("author_name")
        stringAdapter.toJson(writer, value.authorName)
        writer.endObject()
    }
}
