/*
 * Converts between a series catalog product's JSON object and SeriesCatalogItemsResponse.Product
 * using Moshi's streaming reader and writer. fromJson walks the object key by key, matches each
 * name against the options table and passes the value to one of the delegate adapters. It builds
 * the Product only after the object is closed. toJson writes every property back under the same
 * snake_case keys in a fixed order. The delegate adapters are resolved once from the Moshi
 * instance at construction and shared, so one adapter instance serves every property of its type.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [SeriesCatalogItemsResponse.Product].
 *
 * @see SeriesCatalogItemsResponse.Product
 */
class SeriesCatalogItemsResponse_ProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SeriesCatalogItemsResponse.Product>() {
    /**
     * Each name's position here is the index selectName returns, and the when branches in fromJson
     * depend on it: inserting or reordering a name without renumbering those branches would route
     * values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product_id",
            "title",
            "number",
            "image_url",
            "is_toon",
            "label_types",
            "tachiyomi_url",
            "tachiyomi_expanded_url",
            "tachiyomi_expanded_end",
            "free_streaming_url",
            "free_campaign_end",
            "content_publish_date",
            "price",
            "campaign",
            "purchased",
            "is_bookmark",
            "is_rating_ng")

    /**
     * Shared by all non-null String properties (product_id, title, image_url and
     * content_publish_date), although the label passed names only the first of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "productId")

    /**
     * Looked up with the primitive int type, so JSON numbers are read as Int; javaPrimitiveType is
     * defined for Int, so the !! does not throw.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet<Annotation>(),
            "number")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
            emptySet<Annotation>(), "isToon")

    /**
     * The element type is the boxed Integer because a List type argument cannot be primitive; a
     * JSON array such as [1, 3] becomes listOf(1, 3).
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Int::class.javaObjectType), emptySet<Annotation>(), "labelTypes")

    /**
     * Same String type as stringAdapter but declared nullable; the five optional URL and date keys
     * use it so that an explicit null is accepted.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet<Annotation>(), "tachiyomiUrl")

    private val priceAdapter: JsonAdapter<SeriesCatalogItemsResponse.Price> =
            moshi.adapter(SeriesCatalogItemsResponse.Price::class.java, emptySet<Annotation>(), "price")

    private val catalogCampaignAdapter: JsonAdapter<CatalogCampaign> = moshi.adapter(CatalogCampaign::class.java,
            emptySet<Annotation>(), "campaign")

    /**
     * Only purchased uses this nullable object adapter, so a product with no purchase data still
     * parses.
     */
    private val nullablePurchasedAdapter: JsonAdapter<SeriesCatalogItemsResponse.Purchased?> =
            moshi.adapter(SeriesCatalogItemsResponse.Purchased::class.java, emptySet<Annotation>(), "purchased")

    /**
     * A capacity of 56 is exactly the result's length: 21 characters for the prefix, 34 for the
     * type name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("SeriesCatalogItemsResponse.Product").append(')')
    }

    /**
     * Each local starts as null, meaning the key has not been seen yet. After the loop, a required
     * property that is still null throws through missingProperty, while optional ones pass through
     * as null.
     */
    public override fun fromJson(reader: JsonReader): SeriesCatalogItemsResponse.Product {
        var productId: String? = null
        var title: String? = null
        var number: Int? = null
        var imageUrl: String? = null
        var isToon: Boolean? = null
        var labelTypes: List<Int>? = null
        var tachiyomiUrl: String? = null
        var tachiyomiExpandedUrl: String? = null
        var tachiyomiExpandedEnd: String? = null
        var freeStreamingUrl: String? = null
        var freeCampaignEnd: String? = null
        var contentPublishDate: String? = null
        var price: SeriesCatalogItemsResponse.Price? = null
        var campaign: CatalogCampaign? = null
        var purchased: SeriesCatalogItemsResponse.Purchased? = null
        var isBookmark: Boolean? = null
        var isRatingNG: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index from options, or -1 for a name that is not in
            // the table.
            when (reader.selectName(options)) {
                // Required keys reject an explicit JSON null here, which is a different error from
                // the key being absent. If a key repeats, the later value overwrites the earlier
                // one.
                0 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "product_id",
                        reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> number = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number", reader)
                3 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "image_url",
                        reader)
                4 -> isToon = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isToon", "is_toon", reader)
                5 -> labelTypes = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelTypes",
                        "label_types", reader)
                // For optional keys, an absent key and an explicit null both leave the property
                // null, so the resulting Product cannot tell them apart.
                6 -> tachiyomiUrl = nullableStringAdapter.fromJson(reader)
                7 -> tachiyomiExpandedUrl = nullableStringAdapter.fromJson(reader)
                8 -> tachiyomiExpandedEnd = nullableStringAdapter.fromJson(reader)
                9 -> freeStreamingUrl = nullableStringAdapter.fromJson(reader)
                10 -> freeCampaignEnd = nullableStringAdapter.fromJson(reader)
                11 -> contentPublishDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentPublishDate",
                        "content_publish_date", reader)
                12 -> price = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
                13 -> campaign = catalogCampaignAdapter.fromJson(reader) ?: throw Util.unexpectedNull("campaign",
                        "campaign", reader)
                14 -> purchased = nullablePurchasedAdapter.fromJson(reader)
                15 -> isBookmark = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBookmark",
                        "is_bookmark", reader)
                16 -> isRatingNG = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRatingNG",
                        "is_rating_ng", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name must be skipped before the value so that the reader lands on the
                    // next key; extra keys in the input are therefore ignored rather than failing
                    // the parse.
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before any missing-property check, so those checks run
        // only on a fully read object.
        reader.endObject()
        // For example, an otherwise complete object that lacks price throws at the price argument,
        // reporting both the Kotlin and the JSON name price.
        return SeriesCatalogItemsResponse.Product(
                productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                number = number ?: throw Util.missingProperty("number", "number", reader),
                imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
                isToon = isToon ?: throw Util.missingProperty("isToon", "is_toon", reader),
                labelTypes = labelTypes ?: throw Util.missingProperty("labelTypes", "label_types", reader),
                tachiyomiUrl = tachiyomiUrl,
                tachiyomiExpandedUrl = tachiyomiExpandedUrl,
                tachiyomiExpandedEnd = tachiyomiExpandedEnd,
                freeStreamingUrl = freeStreamingUrl,
                freeCampaignEnd = freeCampaignEnd,
                contentPublishDate = contentPublishDate ?: throw Util.missingProperty("contentPublishDate",
                        "content_publish_date", reader),
                price = price ?: throw Util.missingProperty("price", "price", reader),
                campaign = campaign ?: throw Util.missingProperty("campaign", "campaign", reader),
                purchased = purchased,
                isBookmark = isBookmark ?: throw Util.missingProperty("isBookmark", "is_bookmark", reader),
                isRatingNG = isRatingNG ?: throw Util.missingProperty("isRatingNG", "is_rating_ng", reader)
        )
    }

    /**
     * Writes all seventeen keys in the order below, regardless of the order in which they were
     * read.
     */
    public override fun toJson(writer: JsonWriter, value_: SeriesCatalogItemsResponse.Product?) {
        // A null Product is rejected here; the adapter must be wrapped with nullSafe() to write a
        // JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("number")
        intAdapter.toJson(writer, value_.number)
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("is_toon")
        booleanAdapter.toJson(writer, value_.isToon)
        writer.name("label_types")
        listOfIntAdapter.toJson(writer, value_.labelTypes)
        writer.name("tachiyomi_url")
        // Null optional values are handled by the writer: with serializeNulls off, the key is
        // dropped instead of being written as null.
        nullableStringAdapter.toJson(writer, value_.tachiyomiUrl)
        writer.name("tachiyomi_expanded_url")
        nullableStringAdapter.toJson(writer, value_.tachiyomiExpandedUrl)
        writer.name("tachiyomi_expanded_end")
        nullableStringAdapter.toJson(writer, value_.tachiyomiExpandedEnd)
        writer.name("free_streaming_url")
        nullableStringAdapter.toJson(writer, value_.freeStreamingUrl)
        writer.name("free_campaign_end")
        nullableStringAdapter.toJson(writer, value_.freeCampaignEnd)
        writer.name("content_publish_date")
        stringAdapter.toJson(writer, value_.contentPublishDate)
        writer.name("price")
        priceAdapter.toJson(writer, value_.price)
        writer.name("campaign")
        catalogCampaignAdapter.toJson(writer, value_.campaign)
        writer.name("purchased")
        nullablePurchasedAdapter.toJson(writer, value_.purchased)
        writer.name("is_bookmark")
        booleanAdapter.toJson(writer, value_.isBookmark)
        writer.name("is_rating_ng")
        booleanAdapter.toJson(writer, value_.isRatingNG)
        writer.endObject()
    }
}
