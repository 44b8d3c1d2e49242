/*
 * Reads and writes the off section of a campaign. The section is a JSON object with an optional
 * end_date string, stored in endDate, and an optional rate integer. Reading ignores unknown keys
 * and leaves absent ones null. Writing always puts out end_date and then rate.
 */
package com.galratix.app.books.data.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@StabilityInferred(parameters = 0)
class CatalogCampaign_OffJsonAdapter(moshi: Moshi) : JsonAdapter<CatalogCampaign.Off>() {
    /**
     * Index 0 is "end_date" and index 1 is "rate", matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("end_date", "rate")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "endDate")
    /**
     * The boxed Integer type allows rate to be null rather than defaulting to 0.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "rate")

    /**
     * Capacity 41 is the exact length of the text: 21 for the prefix, 19 for "CatalogCampaign.Off"
     * and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CatalogCampaign.Off").append(')')
    }

    override fun fromJson(reader: JsonReader): CatalogCampaign.Off {
        var endDate: String? = null
        var rate: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> endDate = nullableStringAdapter.fromJson(reader)
                1 -> rate = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key gives -1. Skipping its name and then its value keeps the
                    // reader aligned; skipping the value alone would leave the name unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input such as {"rate": 10} the result is Off(null, 10).
        return CatalogCampaign.Off(endDate, rate)
    }

    /**
     * A null value throws instead of producing JSON null. Both keys are then emitted even when
     * their values are null.
     */
    override fun toJson(writer: JsonWriter, off: CatalogCampaign.Off?) {
        if (off == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("end_date")
        nullableStringAdapter.toJson(writer, off.endDate)
        writer.name("rate")
        nullableIntAdapter.toJson(writer, off.rate)
        writer.endObject()
    }
}
