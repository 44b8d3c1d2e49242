/*
 * Converts SearchCatalogItemsResponse.Author to and from a JSON object whose single author_name
 * key holds a non-null string. Other keys are skipped on read. A missing or null author_name makes
 * fromJson throw.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchCatalogItemsResponse_AuthorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchCatalogItemsResponse.Author>() {

    /**
     * Index 0 here is the only branch the when below handles besides -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("author_name")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "authorName"
    )

    override fun toString(): String = "GeneratedJsonAdapter(SearchCatalogItemsResponse.Author)"

    override fun fromJson(reader: JsonReader): SearchCatalogItemsResponse.Author {
        var authorName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                - 1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
                // "author_name": null fails at once, while a missing key fails only after
                // endObject.
                authorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "authorName",
                    "author_name",
                    reader
                )
            }
        }

        reader.endObject()
        @Suppress("USELESS_ELVIS")
        return SearchCatalogItemsResponse.Author(
            authorName = authorName ?: throw Util.missingProperty(
                "authorName",
                "author_name",
                reader
            )
        )
    }

    /**
     * Writes exactly one key, author_name, and throws on a null author.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: SearchCatalogItemsResponse.Author?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("author_name")
        stringAdapter.toJson(writer, value_.authorName)
        writer.endObject()
    }
}
