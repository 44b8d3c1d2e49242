/*
 * Converts between a catalog product's JSON purchase block and
 * SeriesCatalogItemsResponse.Purchased. fromJson reads five known keys, treating the two date
 * fields and download_url as optional and streaming_url and item_id as required, and it skips any
 * other key. toJson writes all five keys back in a fixed order.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [SeriesCatalogItemsResponse.Purchased].
 *
 * @see SeriesCatalogItemsResponse.Purchased
 */
class SeriesCatalogItemsResponse_PurchasedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SeriesCatalogItemsResponse.Purchased>() {
    /**
     * Indices 0 to 4 of this table are the when branch numbers used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("purchased_date",
            "remaining_date",
            "download_url",
            "streaming_url",
            "item_id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet<Annotation>(), "purchasedDate")

    /**
     * Used for both required keys, streaming_url and item_id, although the label names only the
     * first.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(),
            "streamingUrl")

    /**
     * A capacity of 58 is exactly the result's length: 21 for the prefix, 36 for the type name and
     * 1 for the parenthesis.
     */
    public override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("SeriesCatalogItemsResponse.Purchased").append(')')
    }

    public override fun fromJson(reader: JsonReader): SeriesCatalogItemsResponse.Purchased {
        var purchasedDate: String? = null
        var remainingDate: String? = null
        var downloadUrl: String? = null
        var streamingUrl: String? = null
        var itemId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> purchasedDate = nullableStringAdapter.fromJson(reader)
                1 -> remainingDate = nullableStringAdapter.fromJson(reader)
                2 -> downloadUrl = nullableStringAdapter.fromJson(reader)
                // An explicit null for a required key throws here, while an absent key throws
                // later from missingProperty.
                3 -> streamingUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamingUrl",
                        "streaming_url", reader)
                4 -> itemId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId", "item_id", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped name first, then value, so they never fail the
                    // parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A block containing only streaming_url and item_id yields a Purchased whose
        // purchasedDate, remainingDate and downloadUrl are null.
        return SeriesCatalogItemsResponse.Purchased(
                purchasedDate = purchasedDate,
                remainingDate = remainingDate,
                downloadUrl = downloadUrl,
                streamingUrl = streamingUrl ?: throw Util.missingProperty("streamingUrl", "streaming_url", reader),
                itemId = itemId ?: throw Util.missingProperty("itemId", "item_id", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: SeriesCatalogItemsResponse.Purchased?) {
        // A null value must be handled by wrapping the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchased_date")
        nullableStringAdapter.toJson(writer, value_.purchasedDate)
        writer.name("remaining_date")
        nullableStringAdapter.toJson(writer, value_.remainingDate)
        writer.name("download_url")
        nullableStringAdapter.toJson(writer, value_.downloadUrl)
        writer.name("streaming_url")
        stringAdapter.toJson(writer, value_.streamingUrl)
        writer.name("item_id")
        stringAdapter.toJson(writer, value_.itemId)
        writer.endObject()
    }
}
