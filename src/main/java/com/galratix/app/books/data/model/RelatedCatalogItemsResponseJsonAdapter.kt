/*
 * Reads and writes RelatedCatalogItemsResponse as a JSON object with the single key product_list.
 * The list adapter comes from Moshi for the parameterized type MutableList<Product>, so each
 * element goes through whatever adapter Moshi resolves for Product. There are no default values,
 * so no mask or cached constructor is needed, and the object is built directly once the reader has
 * left the JSON object.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RelatedCatalogItemsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RelatedCatalogItemsResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("product_list")

    private val listOfProductAdapter: JsonAdapter<MutableList<RelatedCatalogItemsResponse.Product>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, RelatedCatalogItemsResponse.Product::class.java), emptySet(), "productList")

    override fun toString(): String = "GeneratedJsonAdapter(${"RelatedCatalogItemsResponse"})"

    override fun fromJson(reader: JsonReader): RelatedCatalogItemsResponse {
        var productList: MutableList<RelatedCatalogItemsResponse.Product>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here and a missing key throws at construction, so productList
                // is never null in the result.
                0 -> productList = listOfProductAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productList", "product_list", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RelatedCatalogItemsResponse(productList ?: throw Util.missingProperty("productList", "product_list", reader))
    }

    override fun toJson(writer: JsonWriter, response: RelatedCatalogItemsResponse?) {
        // Null can't be written unless callers wrap the adapter with nullSafe.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_list")
        listOfProductAdapter.toJson(writer, response.productList)
        writer.endObject()
    }
}
