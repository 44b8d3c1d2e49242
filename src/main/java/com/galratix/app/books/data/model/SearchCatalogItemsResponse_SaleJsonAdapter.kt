/*
 * Reads and writes the Sale object as JSON with two required integer fields, discount and point.
 * Both fields share one Int adapter taken from Moshi. The options table maps each incoming key to
 * an index that fromJson branches on.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchCatalogItemsResponse_SaleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchCatalogItemsResponse.Sale>() {
    private val options: JsonReader.Options = JsonReader.Options.of("discount",
        "point")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "discount")

    public override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("SearchCatalogItemsResponse.Sale")
                .append(')')
        }

    public override fun fromJson(reader: JsonReader): SearchCatalogItemsResponse.Sale {
        var discount: Int? = null
        var point: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "discount" and 1 for "point", following their order in
            // options, and -1 for any other key.
            when (reader.selectName(this.options)) {
                // A null result from the Int adapter throws at once instead of being stored.
                0 -> discount = this.intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("discount", "discount", reader)
                1 -> point = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("point",
                    "point", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, or the next hasNext and
                    // selectName would read the unknown key's value as a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null, so missingProperty is thrown; if a
        // key appears twice, the last value read wins.
        return SearchCatalogItemsResponse.Sale(
            discount = discount ?: throw Util.missingProperty("discount", "discount", reader),
            point = point ?: throw Util.missingProperty("point", "point", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: SearchCatalogItemsResponse.Sale?):
            Unit {
        // A null Sale is rejected here; callers wanting null written as JSON null must use the
        // nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("discount")
        this.intAdapter.toJson(writer, value_.discount)
        writer.name("point")
        this.intAdapter.toJson(writer, value_.point)
        writer.endObject()
    }
}
