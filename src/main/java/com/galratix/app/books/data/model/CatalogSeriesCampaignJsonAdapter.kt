/*
 * Converts CatalogSeriesCampaign to and from JSON with Moshi. All three fields are optional, so a
 * missing or null key is not an error. Such fields stay null, and toJson passes the nulls to the
 * same adapter.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CatalogSeriesCampaignJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CatalogSeriesCampaign>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "point_rate",
        "off_rate",
        "free_count")

    /**
     * javaObjectType asks Moshi for the boxed Integer adapter, which accepts null, and one
     * instance is shared by all three fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "pointRate")

    /**
     * Capacity 43 is 21 for the prefix, 21 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("CatalogSeriesCampaign")
        append(')')
    }


    override fun fromJson(reader: JsonReader): CatalogSeriesCampaign {
        reader.beginObject()
        var pointRate: Int? = null
        var offRate: Int? = null
        var freeCount: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> pointRate = nullableIntAdapter.fromJson(reader)
                1 -> offRate = nullableIntAdapter.fromJson(reader)
                2 -> freeCount = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Keys outside options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"off_rate": 10} yields offRate 10, with pointRate and freeCount left null.
        return CatalogSeriesCampaign(
            pointRate = pointRate,
            offRate = offRate,
            freeCount = freeCount
        )
    }

    override fun toJson(writer: JsonWriter, value_: CatalogSeriesCampaign?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("point_rate")
        nullableIntAdapter.toJson(writer, value_.pointRate)
        writer.name("off_rate")
        nullableIntAdapter.toJson(writer, value_.offRate)
        writer.name("free_count")
        nullableIntAdapter.toJson(writer, value_.freeCount)
        writer.endObject()
    }
}
