/*
 * Converts the purchase part of a catalog item detail between JSON and
 * CatalogItemDetailResponse.Purchased with Moshi. fromJson reads keys in any order, matches them
 * against options and hands each value to one of two String adapters built once from the Moshi
 * instance. toJson writes the four keys back in a fixed order. The two dates may be null or
 * absent, while streaming_url and item_id must be present and non-null.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CatalogItemDetailResponse_PurchasedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CatalogItemDetailResponse.Purchased>() {
    /**
     * The index order here is what selectName returns, so it must stay in step with the when
     * branches 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "purchased_date",
        "remaining_date",
        "streaming_url",
        "item_id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "purchasedDate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "streamingUrl")

    /**
     * Capacity 57 is the exact length: 21 for the prefix, 35 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("CatalogItemDetailResponse.Purchased")
        append(')')
    }


    override fun fromJson(reader: JsonReader): CatalogItemDetailResponse.Purchased {
        reader.beginObject()
        var purchasedDate: String? = null
        var remainingDate: String? = null
        var streamingUrl: String? = null
        var itemId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> purchasedDate = nullableStringAdapter.fromJson(reader)
                1 -> remainingDate = nullableStringAdapter.fromJson(reader)
                // A JSON null for a required key fails at once, and a repeated key simply
                // overwrites the earlier value.
                2 -> streamingUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamingUrl", "streaming_url", reader)
                3 -> itemId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId", "item_id", reader)
                -1 -> {
                    // Keys not in options are dropped together with their values, so extra fields
                    // in the payload do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CatalogItemDetailResponse.Purchased(
            purchasedDate = purchasedDate,
            remainingDate = remainingDate,
            streamingUrl = streamingUrl ?: throw Util.missingProperty("streamingUrl", "streaming_url", reader),
            itemId = itemId ?: throw Util.missingProperty("itemId", "item_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CatalogItemDetailResponse.Purchased?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchased_date")
        nullableStringAdapter.toJson(writer, value_.purchasedDate)
        writer.name("remaining_date")
        nullableStringAdapter.toJson(writer, value_.remainingDate)
        writer.name("streaming_url")
        stringAdapter.toJson(writer, value_.streamingUrl)
        writer.name("item_id")
        stringAdapter.toJson(writer, value_.itemId)
        writer.endObject()
    }
}
