/*
 * Reads and writes RecommendItemsResponse, whose one key, product_list, is handed to an adapter
 * that Moshi builds for List<Product>. fromJson skips unknown keys and builds the response once
 * the object ends, so a missing key leaves productList null.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RecommendItemsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendItemsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("product_list")
    /**
     * The parameterized List<Product> type makes Moshi combine its list adapter with the Product
     * adapter, so every entry is parsed by that adapter.
     */
    private val nullableListOfProductAdapter: JsonAdapter<List<RecommendItemsResponse.Product>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, RecommendItemsResponse.Product::class.java),
            emptySet(),
            "productList"
        )

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("RecommendItemsResponse").append(')') }

    override fun fromJson(reader: JsonReader): RecommendItemsResponse {
        var productList: List<RecommendItemsResponse.Product>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // Unlike the request adapters, there is no null check here, so a JSON null gives a
                // null productList without error. If the key repeats, the last value wins.
                0 -> productList = nullableListOfProductAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RecommendItemsResponse(
            productList = productList
        )
    }

    /**
     * A null response throws. A null productList is still passed on to the list adapter under the
     * product_list key.
     */
    override fun toJson(writer: JsonWriter, value: RecommendItemsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_list")
        nullableListOfProductAdapter.toJson(writer, value.productList)
        writer.endObject()
    }
}
