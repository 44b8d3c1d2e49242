/*
 * Converts between JSON and FreeItemsResponse. fromJson scans the top-level object for
 * product_list and hands its array to a list adapter obtained from Moshi, which parses each
 * element as a Product. toJson writes that same single key back.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FreeItemsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FreeItemsResponse>() {
    /**
     * Index 0 from selectName means product_list, and every other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product_list")
    private val listOfProductAdapter: JsonAdapter<List<FreeItemsResponse.Product>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FreeItemsResponse.Product::class.java), emptySet(), "productList")

    override fun toString(): String = "GeneratedJsonAdapter(FreeItemsResponse)"

    override fun fromJson(reader: JsonReader): FreeItemsResponse {
        var productList: List<FreeItemsResponse.Product>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If product_list appears twice, the later value overwrites the earlier one.
                0 -> {
                    // A JSON null here is rejected at once rather than being left to the
                    // missing-key check.
                    productList =
                        listOfProductAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("productList", "product_list", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // This runs after the whole object is read, so a missing product_list key fails only here.
        return FreeItemsResponse(
            productList = productList ?: throw Util.missingProperty("productList", "product_list", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FreeItemsResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("product_list")
        listOfProductAdapter.toJson(writer, value_.productList)
        writer.endObject()
    }
}
