/*
 * Converts RecommendItemsResponse.Product to and from JSON objects with Moshi, mapping snake_case
 * keys such as series_id onto the Kotlin properties. Delegate adapters for String, Boolean,
 * List<Int> and CatalogSeriesCampaign are fetched once from the Moshi instance at construction and
 * reused in both directions. fromJson streams the object and stores each key's value in a nullable
 * local. It builds the Product only after endObject, so all eight properties must have appeared.
 * toJson writes the same eight keys in the order of the options list.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RecommendItemsResponse_ProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecommendItemsResponse.Product>() {

    /**
     * Position in this list is the index selectName returns, so the when branches in fromJson
     * depend on this order; inserting a key here shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "series_id",
        "product_id",
        "title",
        "is_rating_ng_first",
        "image_url",
        "is_toon",
        "label_types",
        "series_campaign"
    )

    /**
     * Shared by the four String properties series_id, product_id, title and image_url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet<Annotation>(),
        "seriesId"
    )

    /**
     * Shared by is_rating_ng_first and is_toon.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet<Annotation>(),
        "isRatingNGFirst"
    )

    /**
     * Built from a parameterized List<Integer> type because a List class literal alone carries no
     * element type.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        emptySet<Annotation>(),
        "labelTypes"
    )

    private val catalogSeriesCampaignAdapter: JsonAdapter<CatalogSeriesCampaign> =
        moshi.adapter(
            CatalogSeriesCampaign::class.java,
            emptySet<Annotation>(),
            "campaign"
        )

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("RecommendItemsResponse.Product").append(')')
    }

    /**
     * There are two ways to fail: a key present with JSON null fails at once inside the loop,
     * while a key never seen leaves its local null and fails at construction. Example:
     * {"series_id":null,...} throws unexpectedNull for seriesId, whereas leaving series_id out
     * entirely throws missingProperty.
     */
    override fun fromJson(reader: JsonReader): RecommendItemsResponse.Product {
        var seriesIdValue: String? = null
        var productIdValue: String? = null
        var titleValue: String? = null
        var isRatingNGFirstValue: Boolean? = null
        var imageUrlValue: String? = null
        var isToonValue: Boolean? = null
        var labelTypesValue: List<Int>? = null
        var campaignValue: CatalogSeriesCampaign? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // A repeated key simply overwrites the earlier local, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    seriesIdValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "seriesId",
                        "series_id",
                        reader
                    )
                }

                1 -> productIdValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "productId",
                    "product_id",
                    reader
                )

                2 -> titleValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title",
                    "title",
                    reader
                )

                3 -> isRatingNGFirstValue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isRatingNGFirst",
                    "is_rating_ng_first",
                    reader
                )

                4 -> imageUrlValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "imageUrl",
                    "image_url",
                    reader
                )

                5 -> isToonValue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isToon",
                    "is_toon",
                    reader
                )

                6 -> labelTypesValue = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "labelTypes",
                    "label_types",
                    reader
                )

                7 -> campaignValue = catalogSeriesCampaignAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("campaign", "series_campaign", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop so that the reader is positioned after this object for
        // whatever adapter is reading the enclosing JSON.
        reader.endObject()

        // Each local is checked again here; any of the eight still null means its key never
        // appeared in the object.
        @Suppress("USELESS_ELVIS")
        return RecommendItemsResponse.Product(
            seriesId = seriesIdValue
                ?: throw Util.missingProperty("seriesId", "series_id", reader),
            productId = productIdValue
                ?: throw Util.missingProperty("productId", "product_id", reader),
            title = titleValue
                ?: throw Util.missingProperty("title", "title", reader),
            isRatingNGFirst = isRatingNGFirstValue
                ?: throw Util.missingProperty(
                    "isRatingNGFirst",
                    "is_rating_ng_first",
                    reader
                ),
            imageUrl = imageUrlValue ?: throw Util.missingProperty("imageUrl", "image_url", reader),
            isToon = isToonValue
                ?: throw Util.missingProperty("isToon", "is_toon", reader),
            labelTypes = labelTypesValue
                ?: throw Util.missingProperty("labelTypes", "label_types", reader),
            campaign = campaignValue
                ?: throw Util.missingProperty(
                    "campaign",
                    "series_campaign",
                    reader
                )
        )
    }

    /**
     * The parameter is nullable because of the JsonAdapter signature, but null is rejected rather
     * than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: RecommendItemsResponse.Product?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // All eight keys are always written, none omitted, in options order, so output from this
        // method can be read back by fromJson.
        writer.beginObject()
        writer.name("series_id")
        stringAdapter.toJson(writer, value.seriesId)

        writer.name("product_id")
        stringAdapter.toJson(writer, value.productId)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("is_rating_ng_first")
        booleanAdapter.toJson(writer, value.isRatingNGFirst)

        writer.name("image_url")
        stringAdapter.toJson(writer, value.imageUrl)

        writer.name("is_toon")
        booleanAdapter.toJson(writer, value.isToon)

        writer.name("label_types")
        listOfIntAdapter.toJson(writer, value.labelTypes)

        writer.name("series_campaign")
        catalogSeriesCampaignAdapter.toJson(writer, value.campaign)

        writer.endObject()
    }
}
