/*
 * Converts the series part of a catalog item detail between JSON and
 * CatalogItemDetailResponse.Series with Moshi. All four fields are Strings, so a single String
 * adapter serves every key. fromJson reads the keys in any order, and toJson writes them in a
 * fixed order. Every field is required: a JSON null throws while reading, and an absent key throws
 * when the object is built.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CatalogItemDetailResponse_SeriesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CatalogItemDetailResponse.Series>() {
    /**
     * Positions 0 to 3 map to the when branches in fromJson, so reordering entries here without
     * reordering the branches would assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "series_id",
        "series_title",
        "floor",
        "paid_series_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "seriesId")

    /**
     * Capacity 54 is 21 for the prefix, 32 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("CatalogItemDetailResponse.Series")
        append(')')
    }


    override fun fromJson(reader: JsonReader): CatalogItemDetailResponse.Series {
        reader.beginObject()
        var seriesId: String? = null
        var seriesTitle: String? = null
        var floor: String? = null
        var paidSeriesId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If series_id appears twice, the later value wins, and a null in either
                // occurrence throws.
                0 -> seriesId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seriesId", "series_id", reader)
                1 -> seriesTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seriesTitle", "series_title", reader)
                2 -> floor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("floor", "floor", reader)
                3 -> paidSeriesId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paidSeriesId", "paid_series_id", reader)
                -1 -> {
                    // Unrecognized keys and their values are skipped instead of failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CatalogItemDetailResponse.Series(
            seriesId = seriesId ?: throw Util.missingProperty("seriesId", "series_id", reader),
            seriesTitle = seriesTitle ?: throw Util.missingProperty("seriesTitle", "series_title", reader),
            floor = floor ?: throw Util.missingProperty("floor", "floor", reader),
            paidSeriesId = paidSeriesId ?: throw Util.missingProperty("paidSeriesId", "paid_series_id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CatalogItemDetailResponse.Series?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("series_id")
        stringAdapter.toJson(writer, value_.seriesId)
        writer.name("series_title")
        stringAdapter.toJson(writer, value_.seriesTitle)
        writer.name("floor")
        stringAdapter.toJson(writer, value_.floor)
        writer.name("paid_series_id")
        stringAdapter.toJson(writer, value_.paidSeriesId)
        writer.endObject()
    }
}
