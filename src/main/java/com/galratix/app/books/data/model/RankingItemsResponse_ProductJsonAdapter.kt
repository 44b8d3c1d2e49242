/*
 * Reads and writes the JSON object for one RankingItemsResponse.Product, mapping eight snake_case
 * keys to its properties. The value adapters are resolved from Moshi once, when the adapter is
 * built, and reused on every call. fromJson gathers values into nullable locals while scanning the
 * object and builds the Product only after the closing brace, so the order of keys in the input
 * does not matter. toJson writes all eight keys in one fixed order.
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
class RankingItemsResponse_ProductJsonAdapter(moshi: Moshi) :
    JsonAdapter<RankingItemsResponse.Product>() {
    /**
     * selectName returns a name's position in this list, and that position picks the branch in
     * fromJson; for example "title" gives 2. A new key must be added here and get a matching
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "series_id", "product_id", "title", "is_rating_ng_latest",
        "image_url", "is_toon", "label_types", "series_campaign"
    )
    /**
     * One string adapter serves all four string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        kotlin.String::class.java,
        emptySet(), "seriesId"
    )
    /**
     * Shared by is_rating_ng_latest and is_toon.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(), "isRatingNGLatest"
    )
    /**
     * The element type is the boxed Integer class, because a generic List cannot hold primitive
     * ints.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Int::class.javaObjectType
        ), emptySet(), "labelTypes"
    )
    private val catalogSeriesCampaignAdapter: JsonAdapter<CatalogSeriesCampaign> =
        moshi.adapter(
            CatalogSeriesCampaign::class.java,
            emptySet(), "campaign"
        )
    /**
     * If a key appears twice, the later value replaces the earlier one. An explicit JSON null for
     * a known key fails at once with unexpectedNull. A key that never appears fails only after the
     * object is read, with missingProperty.
     */
    override fun fromJson(reader: JsonReader): RankingItemsResponse.Product {
        var seriesId: kotlin.String? = null
        var productId: kotlin.String? = null
        var title: kotlin.String? = null
        var isRatingNGLatest: kotlin.Boolean? = null
        var imageUrl: kotlin.String? = null
        var isToon: kotlin.Boolean? = null
        var labelTypes: List<Int>? = null
        var campaign: CatalogSeriesCampaign? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> seriesId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("seriesId", "series_id", reader)
                1 -> productId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("productId", "product_id", reader)
                2 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> isRatingNGLatest = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isRatingNGLatest", "is_rating_ng_latest", reader)
                4 -> imageUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("imageUrl", "image_url", reader)
                5 -> isToon = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isToon", "is_toon", reader)
                6 -> labelTypes = listOfIntAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("labelTypes", "label_types", reader)
                7 -> campaign = catalogSeriesCampaignAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("campaign", "series_campaign", reader)
                -1 -> {
                    // Drops an unrecognised key together with its whole value, including any
                    // nested object or array, so the reader stays in step for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before the presence checks. This means a malformed object
        // fails here first.
        reader.endObject()
        // For example, {"series_id":"a", …} with no "is_toon" key reaches this point with isToon
        // still null, so missingProperty is thrown for isToon and "is_toon".
        return RankingItemsResponse.Product(
            seriesId = seriesId ?: throw Util.missingProperty("seriesId", "series_id", reader),
            productId = productId ?: throw Util.missingProperty(
                "productId", "product_id", reader
            ),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            isRatingNGLatest = isRatingNGLatest ?: throw Util.missingProperty(
                "isRatingNGLatest", "is_rating_ng_latest", reader
            ),
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
            isToon = isToon ?: throw Util.missingProperty("isToon", "is_toon", reader),
            labelTypes = labelTypes ?: throw Util.missingProperty(
                "labelTypes", "label_types", reader
            ),
            campaign = campaign ?: throw Util.missingProperty("campaign", "series_campaign", reader)
        )
    }

    /**
     * No JSON null is written for a null Product. The adapter has to be wrapped with nullSafe()
     * for that.
     */
    override fun toJson(writer: JsonWriter, value_: RankingItemsResponse.Product?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, always in this order, and there is no check that skips a
        // value.
        writer.beginObject()
        writer.name("series_id")
        stringAdapter.toJson(writer, value_.seriesId)
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("is_rating_ng_latest")
        booleanAdapter.toJson(writer, value_.isRatingNGLatest)
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("is_toon")
        booleanAdapter.toJson(writer, value_.isToon)
        writer.name("label_types")
        listOfIntAdapter.toJson(writer, value_.labelTypes)
        writer.name("series_campaign")
        catalogSeriesCampaignAdapter.toJson(writer, value_.campaign)
        writer.endObject()
    }

    /**
     * Only a label for logs and debugging, built from fixed text.
     */
    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(")
            append("RankingItemsResponse.Product")
            append(')')
        }
    }
}
