/*
 * Reads and writes NotPurchasedItemsResponse as a JSON object with the single key product_list.
 * fromJson passes the array to a list adapter obtained from Moshi for List<Product>, so each
 * element is parsed by whatever adapter Moshi holds for Product. Unknown keys are skipped, and a
 * null or missing product_list throws. toJson writes the same single key.
 */
package com.galratix.app.books.data.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class NotPurchasedItemsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<NotPurchasedItemsResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("product_list")

    /**
     * Types.newParameterizedType builds the List<Product> type, so Moshi returns an adapter for
     * that element type rather than for a raw List.
     */
    private val listOfProductAdapter: JsonAdapter<List<NotPurchasedItemsResponse.Product>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                NotPurchasedItemsResponse.Product::class.java,
            ),
            emptySet(),
            "productList",
        )

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("NotPurchasedItemsResponse")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): NotPurchasedItemsResponse {
        var productList: List<NotPurchasedItemsResponse.Product>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws unexpectedNull instead of producing an empty list.
                0 -> productList = listOfProductAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull("productList", "product_list", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached after endObject. If product_list never appeared, missingProperty is thrown here.
        return NotPurchasedItemsResponse(
            productList = productList
                ?: throw Util.missingProperty("productList", "product_list", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: NotPurchasedItemsResponse?) {
        // A null value throws. Callers that need to write null must wrap this adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_list")
        listOfProductAdapter.toJson(writer, value_.productList)
        writer.endObject()
    }
}
