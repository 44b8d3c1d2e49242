/*
 * Reads and writes the catalog's pager object through Moshi. Its three integer keys are all
 * required. A key present with JSON null throws during the loop, and an absent key throws once the
 * object has been read. Writing emits the same three keys in the same order, each through one
 * shared Int adapter.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SeriesCatalogItemsResponse_PagerJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SeriesCatalogItemsResponse.Pager>() {

    /**
     * The index of each name matches when branches 0, 1 and 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "page", "per_page", "total_count")

    /**
     * A single Int adapter is shared by page, per_page and total_count.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "page")

    override fun toString(): String {
        return "GeneratedJsonAdapter(SeriesCatalogItemsResponse.Pager)"
    }

    /**
     * For example, {"page":2,"per_page":20,"total_count":57} yields Pager(2, 20, 57). The same
     * input without total_count throws missingProperty after endObject.
     */
    override fun fromJson(reader: JsonReader): SeriesCatalogItemsResponse.Pager? {
        var page: Int? = null
        var perPage: Int? = null
        var totalCount: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> page =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page", reader)
                1 -> perPage =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("perPage", "per_page", reader)
                2 -> totalCount =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCount", "total_count", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value is required so that an unknown key's nested object or
                    // array is passed over whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SeriesCatalogItemsResponse.Pager(
                page = page ?: throw Util.missingProperty("page", "page", reader),
                perPage = perPage ?: throw Util.missingProperty("perPage", "per_page", reader),
                totalCount = totalCount ?: throw Util.missingProperty("totalCount", "total_count", reader)
        )
    }

    /**
     * A null pager is rejected. Otherwise all three keys are always written, since none of them
     * can be null.
     */
    override fun toJson(writer: JsonWriter, pager: SeriesCatalogItemsResponse.Pager?) {
        if (pager == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("page")
        intAdapter.toJson(writer, pager.page)

        writer.name("per_page")
        intAdapter.toJson(writer, pager.perPage)

        writer.name("total_count")
        intAdapter.toJson(writer, pager.totalCount)

        writer.endObject()
    }
}
