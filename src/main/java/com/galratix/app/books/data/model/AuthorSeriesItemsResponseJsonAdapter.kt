/*
 * Reads and writes AuthorSeriesItemsResponse, whose only field is product_list. fromJson hands
 * that array to a List<Product> adapter, which in turn decodes each element. The field has no
 * default, so the class is built directly, without a bitmask or reflective constructor. toJson
 * writes the list back under the same key.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AuthorSeriesItemsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthorSeriesItemsResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("product_list")

    /**
     * The parameterized type lets Moshi resolve a list adapter whose elements go through the
     * Product adapter; for example {"product_list":[]} yields an empty list.
     */
    private val listOfProductAdapter: JsonAdapter<List<AuthorSeriesItemsResponse.Product>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, AuthorSeriesItemsResponse.Product::class.java),
            emptySet(),
            "productList",
        )

    override fun toString(): String =
        buildString(47) {
            append("GeneratedJsonAdapter(").append("AuthorSeriesItemsResponse").append(')')
        }

    override fun fromJson(reader: JsonReader): AuthorSeriesItemsResponse {
        var productList: List<AuthorSeriesItemsResponse.Product>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null array throws unexpectedNull here, while a missing key is
                    // caught below by missingProperty.
                    productList = listOfProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productList", "product_list", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping keeps the reader aligned, so extra server fields do not break
                    // parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Validation happens after endObject, so a missing product_list is reported only once the
        // whole object has been consumed.
        return AuthorSeriesItemsResponse(
            productList = productList ?: throw Util.missingProperty("productList", "product_list", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AuthorSeriesItemsResponse?,
    ) {
        if (value_ == null) {
            // Callers that may pass null must wrap the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_list")
        listOfProductAdapter.toJson(writer, value_.productList)
        writer.endObject()
    }
}
