/*
 * Reads and writes the free section of a campaign. The section is a JSON object with an optional
 * end_date string, stored in endDate, and an optional count integer. Keys not in options are
 * skipped and missing keys stay null. Writing always emits both keys in a fixed order.
 */
package com.galratix.app.books.data.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@StabilityInferred(parameters = 0)
class CatalogCampaign_FreeJsonAdapter(moshi: Moshi) : JsonAdapter<CatalogCampaign.Free>() {
    /**
     * Index 0 is "end_date" and index 1 is "count"; fromJson's branches rely on these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("end_date", "count")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "endDate")
    /**
     * Using the boxed Integer type lets count hold null instead of a primitive 0.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

    /**
     * 42 is the length of the built text: 21 for the prefix, 20 for "CatalogCampaign.Free" and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("CatalogCampaign.Free").append(')')
    }

    override fun fromJson(reader: JsonReader): CatalogCampaign.Free {
        var endDate: String? = null
        var count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> endDate = nullableStringAdapter.fromJson(reader)
                1 -> count = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // An unlisted key such as "title" yields -1. Its name and then its value are
                    // skipped, so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty object {} still produces a Free with both fields null.
        return CatalogCampaign.Free(endDate, count)
    }

    /**
     * A null argument throws. Otherwise end_date is written before count.
     */
    override fun toJson(writer: JsonWriter, free: CatalogCampaign.Free?) {
        if (free == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("end_date")
        nullableStringAdapter.toJson(writer, free.endDate)
        writer.name("count")
        nullableIntAdapter.toJson(writer, free.count)
        writer.endObject()
    }
}
