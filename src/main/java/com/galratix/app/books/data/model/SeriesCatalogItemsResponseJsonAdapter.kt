/*
 * Converts between the series catalog JSON object and SeriesCatalogItemsResponse using Moshi. The
 * six snake_case keys are matched through an options table. Each matched index routes its value to
 * a typed child adapter held in a field. Values collect in locals and the object is built only
 * after the whole JSON object has been consumed. Every property is required: an explicit JSON null
 * throws at once, and an absent key throws after the object ends. toJson writes the same six keys
 * in a fixed order.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SeriesCatalogItemsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SeriesCatalogItemsResponse>() {

    /**
     * The position of each name here is the branch number in fromJson's when. Reordering this list
     * without renumbering those branches would send values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "series_id",
            "series_name",
            "series_label_type",
            "is_paid_series",
            "product_list",
            "pager")

    /**
     * One String adapter serves both series_id and series_name. The third argument is only the
     * property name Moshi reports if it cannot find an adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "seriesId")

    /**
     * Int::class.javaObjectType gives the boxed Integer type, because a List element cannot be a
     * primitive int.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(
            List::class.java, Int::class.javaObjectType), emptySet(), "seriesLabelType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isPaidSeries")

    private val listOfProductAdapter: JsonAdapter<List<SeriesCatalogItemsResponse.Product>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            SeriesCatalogItemsResponse.Product::class.java), emptySet(), "productList")

    private val pagerAdapter: JsonAdapter<SeriesCatalogItemsResponse.Pager> =
            moshi.adapter(SeriesCatalogItemsResponse.Pager::class.java, emptySet(), "pager")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("SeriesCatalogItemsResponse").append(')')
    }

    /**
     * Keys may arrive in any order, so each value is held in a nullable local and checked only
     * once the object ends. If a key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): SeriesCatalogItemsResponse {
        var seriesId: String? = null
        var seriesName: String? = null
        var seriesLabelType: List<Int>? = null
        var isPaidSeries: Boolean? = null
        var productList: List<SeriesCatalogItemsResponse.Product>? = null
        var pager: SeriesCatalogItemsResponse.Pager? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue is needed so the reader moves past the whole value of an unknown
                    // key, including a nested object or array. Without it, the next hasNext and
                    // selectName would read that value as if it were a name.
                    reader.skipValue()
                }
                // A present key holding JSON null fails here, and the error names both the Kotlin
                // property and the JSON key.
                0 -> seriesId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("seriesId", "series_id", reader)
                1 -> seriesName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("seriesName", "series_name", reader)
                2 -> seriesLabelType = listOfIntAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("seriesLabelType", "series_label_type", reader)
                3 -> isPaidSeries = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isPaidSeries", "is_paid_series", reader)
                4 -> productList = listOfProductAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("productList", "product_list", reader)
                5 -> pager = pagerAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("pager", "pager", reader)
            }
        }
        // endObject consumes the closing brace, so a reader positioned inside a larger document
        // can continue after this object.
        reader.endObject()
        // The named arguments are checked in the order written. For example, {"series_id":"1"}
        // fails on seriesName first, before pager is even checked.
        return SeriesCatalogItemsResponse(
            seriesId = seriesId ?: throw Util.missingProperty("seriesId", "series_id",
                    reader),
            seriesName = seriesName ?: throw Util.missingProperty("seriesName", "series_name",
                    reader),
            seriesLabelType = seriesLabelType ?: throw
                    Util.missingProperty("seriesLabelType", "series_label_type", reader),
            isPaidSeries = isPaidSeries ?: throw Util.missingProperty("isPaidSeries", "is_paid_series",
                    reader),
            productList = productList ?: throw Util.missingProperty("productList", "product_list", reader),
            pager = pager ?: throw Util.missingProperty("pager", "pager", reader)
        )
    }

    /**
     * A null value is rejected outright; writing a null needs the nullSafe wrapper named in the
     * message.
     */
    override fun toJson(writer: JsonWriter, value_: SeriesCatalogItemsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("series_id")
        stringAdapter.toJson(writer, value_.seriesId)
        writer.name("series_name")
        stringAdapter.toJson(writer, value_.seriesName)
        writer.name("series_label_type")
        listOfIntAdapter.toJson(writer, value_.seriesLabelType)
        writer.name("is_paid_series")
        booleanAdapter.toJson(writer, value_.isPaidSeries)
        writer.name("product_list")
        listOfProductAdapter.toJson(writer, value_.productList)
        writer.name("pager")
        pagerAdapter.toJson(writer, value_.pager)
        writer.endObject()
    }
}
