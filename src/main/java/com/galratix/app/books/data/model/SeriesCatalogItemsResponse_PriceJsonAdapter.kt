/*
 * Reads and writes the price object through Moshi. fixed_price is required and fails on null or
 * absence. campaign_price is optional: both a JSON null and a missing key leave campaignPrice
 * null. Writing always emits fixed_price and then campaign_price.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SeriesCatalogItemsResponse_PriceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SeriesCatalogItemsResponse.Price>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
            "fixed_price", "campaign_price")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "fixedPrice")

    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, so a JSON null reads as null
     * instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "campaignPrice")

    override fun toString(): String {
        return "GeneratedJsonAdapter(SeriesCatalogItemsResponse.Price)"
    }

    override fun fromJson(reader: JsonReader): SeriesCatalogItemsResponse.Price? {
        var fixedPrice: Int? = null
        var campaignPrice: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fixedPrice =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fixedPrice", "fixed_price", reader)
                // There is no null check here, so {"fixed_price":500,"campaign_price":null} gives
                // Price(500, null).
                1 -> campaignPrice = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only fixedPrice is checked for presence; an absent campaign_price simply stays null.
        return SeriesCatalogItemsResponse.Price(
                fixedPrice = fixedPrice ?: throw Util.missingProperty("fixedPrice", "fixed_price", reader),
                campaignPrice = campaignPrice
        )
    }

    override fun toJson(writer: JsonWriter, price: SeriesCatalogItemsResponse.Price?) {
        if (price == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("fixed_price")
        intAdapter.toJson(writer, price.fixedPrice)

        writer.name("campaign_price")
        // A null campaignPrice is written as a JSON null. Whether the key then appears depends on
        // the writer's serializeNulls setting.
        nullableIntAdapter.toJson(writer, price.campaignPrice)

        writer.endObject()
    }
}
