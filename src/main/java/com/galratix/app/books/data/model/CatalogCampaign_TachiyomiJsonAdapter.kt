/*
 * Reads and writes the tachiyomi section of a campaign. The section is a JSON object whose only
 * known key is end_date, stored in endDate. Every other key is skipped while reading. Writing
 * emits end_date alone.
 */
package com.galratix.app.books.data.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@StabilityInferred(parameters = 0)
class CatalogCampaign_TachiyomiJsonAdapter(moshi: Moshi) : JsonAdapter<CatalogCampaign.Tachiyomi>() {
    /**
     * With a single key, selectName returns 0 for "end_date" and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("end_date")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "endDate")

    /**
     * Capacity 47 is the exact length: 21 for the prefix, 25 for "CatalogCampaign.Tachiyomi" and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("CatalogCampaign.Tachiyomi").append(')')
    }

    override fun fromJson(reader: JsonReader): CatalogCampaign.Tachiyomi {
        var endDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> endDate = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // The name is skipped before its value so that the reader stays positioned
                    // correctly.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object or JSON null for end_date both give a null endDate.
        return CatalogCampaign.Tachiyomi(endDate)
    }

    /**
     * A null argument throws. Otherwise end_date is written even when endDate is null.
     */
    override fun toJson(writer: JsonWriter, tachiyomi: CatalogCampaign.Tachiyomi?) {
        if (tachiyomi == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("end_date")
        nullableStringAdapter.toJson(writer, tachiyomi.endDate)
        writer.endObject()
    }
}
