/*
 * Reads and writes RelatedCatalogItemsResponse.Product as a JSON object with snake_case keys using
 * Moshi. fromJson makes one pass over the object and matches each key by its index in options. It
 * decodes each value through a delegate adapter obtained from the shared Moshi instance and keeps
 * it in a local nullable variable. Only after the object closes does it require all eight fields.
 * toJson writes the same eight keys in a fixed order through the same delegates.
 */
package com.galratix.app.books.data.model

import androidx.compose.runtime.internal.StabilityInferred
import com.galratix.app.books.data.model.RelatedCatalogItemsResponse.Product
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
internal class RelatedCatalogItemsResponse_ProductJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Product>() {
    /**
     * The position of each key here is the index selectName returns, and the when branches 0 to 7
     * in fromJson depend on it, so reordering or inserting a key without renumbering the branches
     * would store values in the wrong properties.
     */
    private val options = JsonReader.Options.of(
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
     * One String delegate serves all four string keys: series_id, product_id, title and image_url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "seriesId")

    /**
     * Requesting the primitive boolean type, this delegate is shared by is_rating_ng_first and
     * is_toon.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isRatingNGFirst")

    /**
     * The element type uses the boxed Integer class because a generic List argument cannot be a
     * primitive.
     */
    private val listOfIntAdapter = moshi.adapter<List<Int>>(Types.newParameterizedType(List::class.java,
        Int::class.javaObjectType), emptySet(), "labelTypes")

    private val catalogSeriesCampaignAdapter: JsonAdapter<CatalogSeriesCampaign> =
        moshi.adapter(CatalogSeriesCampaign::class.java, emptySet(), "campaign")

    /**
     * 57 is only an initial capacity for the builder; the resulting text is the same whatever that
     * size is.
     */
    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("RelatedCatalogItemsResponse.Product")
        append(')')
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): Product {
        // Each field starts as null so that, after the loop, null means the key never appeared.
        var seriesId: String? = null
        var productId: String? = null
        var title: String? = null
        var isRatingNGFirst: Boolean? = null
        var imageUrl: String? = null
        var isToon: Boolean? = null
        var labelTypes: List<Int>? = null
        var campaign: CatalogSeriesCampaign? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key not in options gives -1, and both its name and value are skipped, so extra
            // keys in the input are ignored rather than rejected.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A key present with JSON null fails here with unexpectedNull, which is
                    // distinct from the missingProperty error raised later for an absent key; if a
                    // key repeats, the last value wins.
                    seriesId = stringAdapter.fromJson(reader)
                    if (seriesId == null) {
                        throw Util.unexpectedNull("seriesId", "series_id", reader)
                    }
                }

                1 -> {
                    productId = stringAdapter.fromJson(reader)
                    if (productId == null) {
                        throw Util.unexpectedNull("productId", "product_id",
                            reader)
                    }
                }

                2 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }

                3 -> {
                    isRatingNGFirst = booleanAdapter.fromJson(reader)
                    if (isRatingNGFirst == null) {
                        throw Util.unexpectedNull("isRatingNGFirst",
                            "is_rating_ng_first", reader)
                    }
                }

                4 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                    if (imageUrl == null) {
                        throw Util.unexpectedNull("imageUrl", "image_url",
                            reader)
                    }
                }

                5 -> {
                    isToon = booleanAdapter.fromJson(reader)
                    if (isToon == null) {
                        throw Util.unexpectedNull("isToon", "is_toon", reader)
                    }
                }

                6 -> {
                    labelTypes = listOfIntAdapter.fromJson(reader)
                    if (labelTypes == null) {
                        throw Util.unexpectedNull("labelTypes", "label_types",
                            reader)
                    }
                }

                7 -> {
                    campaign = catalogSeriesCampaignAdapter.fromJson(reader)
                    if (campaign == null) {
                        throw Util.unexpectedNull("campaign", "series_campaign",
                            reader)
                    }
                }
            }
        }
        reader.endObject()
        // Checks run in declaration order, so an object lacking both title and image_url reports
        // only title, the first check that fails.
        if (seriesId == null) {
            throw Util.missingProperty("seriesId", "series_id", reader)
        }
        if (productId == null) {
            throw Util.missingProperty("productId", "product_id", reader)
        }
        if (title == null) {
            throw Util.missingProperty("title", "title", reader)
        }
        if (isRatingNGFirst == null) {
            throw Util.missingProperty("isRatingNGFirst",
                "is_rating_ng_first", reader)
        }
        if (imageUrl == null) {
            throw Util.missingProperty("imageUrl", "image_url", reader)
        }
        if (isToon == null) {
            throw Util.missingProperty("isToon", "is_toon", reader)
        }
        if (labelTypes == null) {
            throw Util.missingProperty("labelTypes", "label_types",
                reader)
        }
        if (campaign == null) {
            throw Util.missingProperty("campaign", "series_campaign",
                reader)
        }
        // Every local is non-null here after the checks above, so the values pass as non-null
        // arguments.
        return Product(
            seriesId = seriesId,
            productId = productId,
            title = title,
            isRatingNGFirst = isRatingNGFirst,
            imageUrl = imageUrl,
            isToon = isToon,
            labelTypes = labelTypes,
            campaign = campaign
        )
    }

    /**
     * This adapter never writes JSON null; a null product throws, and nullable values need the
     * adapter wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, product: Product?) {
        if (product == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are always written, in the same order as options, including the list and
        // the nested campaign value.
        writer.beginObject()
        writer.name("series_id")
        stringAdapter.toJson(writer, product.seriesId)
        writer.name("product_id")
        stringAdapter.toJson(writer, product.productId)
        writer.name("title")
        stringAdapter.toJson(writer, product.title)
        writer.name("is_rating_ng_first")
        booleanAdapter.toJson(writer, product.isRatingNGFirst)
        writer.name("image_url")
        stringAdapter.toJson(writer, product.imageUrl)
        writer.name("is_toon")
        booleanAdapter.toJson(writer, product.isToon)
        writer.name("label_types")
        listOfIntAdapter.toJson(writer, product.labelTypes)
        writer.name("series_campaign")
        catalogSeriesCampaignAdapter.toJson(writer, product.campaign)
        writer.endObject()
    }
}
