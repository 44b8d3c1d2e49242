/*
 * Reads and writes one FreeItemsResponse.Product as a JSON object. fromJson walks the keys in any
 * order, matches each against a fixed option table, decodes its value with a delegate adapter and
 * stores it in a nullable local. After the object closes, every local must be set or parsing
 * fails. toJson writes all eight keys with the same adapters.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FreeItemsResponse_ProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FreeItemsResponse.Product>() {
    /**
     * A key's position in this list is the index selectName returns, and the branches below rely
     * on it. For example, "is_toon" yields 4 wherever it sits in the JSON. Reordering entries
     * without renumbering the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "series_id",
        "product_id",
        "title",
        "image_url",
        "is_toon",
        "label_types",
        "series_campaign",
        "streaming_url"
    )
    /**
     * One string adapter serves series_id, product_id, title, image_url and streaming_url alike.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "seriesId")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isToon")
    /**
     * Elements use the boxed Integer class, because a parameterized List type needs a reference
     * type argument.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(),
            "labelTypes"
        )
    private val catalogSeriesCampaignAdapter: JsonAdapter<CatalogSeriesCampaign> =
        moshi.adapter(CatalogSeriesCampaign::class.java, emptySet(), "campaign")

    override fun toString(): String = "GeneratedJsonAdapter(FreeItemsResponse.Product)"

    override fun fromJson(reader: JsonReader): FreeItemsResponse.Product {
        // Locals start as null, so a value still null after the loop means its key never appeared.
        var seriesId: String? = null
        var productId: String? = null
        var title: String? = null
        var imageUrl: String? = null
        var isToon: Boolean? = null
        var labelTypes: List<Int>? = null
        var campaign: CatalogSeriesCampaign? = null
        var streamingUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice overwrites its earlier value. A key holding JSON null throws
            // through Util.unexpectedNull instead of being treated as absent.
            when (reader.selectName(options)) {
                0 -> {
                    seriesId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("seriesId", "series_id", reader)
                }

                1 -> {
                    productId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("productId", "product_id", reader)
                }

                2 -> {
                    title =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "title", reader)
                }

                3 -> {
                    imageUrl =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("imageUrl", "image_url", reader)
                }

                4 -> {
                    isToon =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isToon", "is_toon", reader)
                }

                5 -> {
                    labelTypes =
                        listOfIntAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("labelTypes", "label_types", reader)
                }

                // The nested series_campaign object is parsed entirely by the campaign adapter
                // before the loop moves on.
                6 -> {
                    campaign =
                        catalogSeriesCampaignAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("campaign", "series_campaign", reader)
                }

                7 -> {
                    streamingUrl =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("streamingUrl", "streaming_url", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested arrays or objects, so
                    // the next hasNext sees the following key.
                    reader.skipValue()
                }
            }
        }
        // The object is closed before the result is built, so a missing key is reported only after
        // every present key has been read.
        reader.endObject()

        // Each local that is still null throws through Util.missingProperty, naming both the
        // Kotlin property and the JSON key. For example, an object lacking streaming_url fails
        // here even when the other seven keys are valid.
        return FreeItemsResponse.Product(
            seriesId = seriesId ?: throw Util.missingProperty("seriesId", "series_id", reader),
            productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
            isToon = isToon ?: throw Util.missingProperty("isToon", "is_toon", reader),
            labelTypes = labelTypes ?: throw Util.missingProperty("labelTypes", "label_types", reader),
            campaign = campaign ?: throw Util.missingProperty("campaign", "series_campaign", reader),
            streamingUrl = streamingUrl ?: throw Util.missingProperty("streamingUrl", "streaming_url", reader)
        )
    }

    /**
     * A null Product cannot be written directly, so callers wanting null output must wrap the
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: FreeItemsResponse.Product?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // All eight keys are always written, in the same order as the option table.
        writer.beginObject()
        writer.name("series_id")
        stringAdapter.toJson(writer, value_.seriesId)
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("is_toon")
        booleanAdapter.toJson(writer, value_.isToon)
        writer.name("label_types")
        listOfIntAdapter.toJson(writer, value_.labelTypes)
        writer.name("series_campaign")
        catalogSeriesCampaignAdapter.toJson(writer, value_.campaign)
        writer.name("streaming_url")
        stringAdapter.toJson(writer, value_.streamingUrl)
        writer.endObject()
    }
}
