/*
 * Converts the price of a catalog item detail between JSON and Price. fixed_price is a required
 * Int. campaign_price uses a separate nullable Int adapter, so a null value or an absent key
 * leaves it null instead of failing. fromJson gathers both values in the loop and builds Price
 * after endObject, and toJson writes both keys.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CatalogItemDetailResponse_PriceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CatalogItemDetailResponse.Price>() {

    private val options: JsonReader.Options = JsonReader.Options.of("fixed_price", "campaign_price")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "fixedPrice")

    /**
     * javaObjectType requests the boxed Integer adapter, which allows the value to be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "campaignPrice")

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("CatalogItemDetailResponse.Price").append(')')
    }

    override fun fromJson(reader: JsonReader): CatalogItemDetailResponse.Price {
        reader.beginObject()
        var fixedPrice: Int? = null
        var campaignPrice: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unlike campaign_price, a JSON null for fixed_price fails right here.
                0 -> fixedPrice = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fixedPrice", "fixed_price", reader)
                // campaign_price may be null
                1 -> campaignPrice = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // campaignPrice is passed through without a check, so {"fixed_price": 1200} yields
        // Price(1200, null).
        return CatalogItemDetailResponse.Price(
            fixedPrice ?: throw Util.missingProperty("fixedPrice", "fixed_price", reader),
            campaignPrice,
        )
    }

    override fun toJson(writer: JsonWriter, value: CatalogItemDetailResponse.Price?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fixed_price")
        intAdapter.toJson(writer, value.fixedPrice)
        writer.name("campaign_price")
        nullableIntAdapter.toJson(writer, value.campaignPrice)
        writer.endObject()
    }
}
