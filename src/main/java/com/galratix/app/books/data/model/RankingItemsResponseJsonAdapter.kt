/*
 * Reads and writes RankingItemsResponse with Moshi. The product_list array is handed to an adapter
 * for List<Product>, which is built once from the Moshi instance when this adapter is constructed.
 * fromJson keeps only that key and skips every other key, and toJson writes that single key back.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RankingItemsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RankingItemsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("product_list")
    private val nullableListOfProductAdapter: JsonAdapter<List<RankingItemsResponse.Product>?> =
        moshi.adapter<List<RankingItemsResponse.Product>?>(Types.newParameterizedType(List::class.java,
            RankingItemsResponse.Product::class.java), emptySet(), "productList")

    /**
     * The capacity 42 is the exact length of the result: 21 prefix characters, 20 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("RankingItemsResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): RankingItemsResponse {
        // This stays null when product_list is absent or is JSON null, which the nullable field
        // accepts; if the key appears more than once, the last value wins.
        var productList: List<RankingItemsResponse.Product>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> productList = nullableListOfProductAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RankingItemsResponse(
            productList = productList
        )
    }

    override fun toJson(writer: JsonWriter, value_: RankingItemsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_list")
        nullableListOfProductAdapter.toJson(writer, value_.productList)
        writer.endObject()
    }
}
