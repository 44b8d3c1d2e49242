/*
 * Converts a maker entry, a JSON object holding the string keys id and name, to and from
 * BookSeriesListResult.Maker. Both keys are required. Unknown keys are skipped, a null value fails
 * at once, and a key never seen fails after the object is closed.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookSeriesListResult_MakerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookSeriesListResult.Maker>() {
    /**
     * "id" is index 0 and "name" index 1, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    override fun toString(): String = "GeneratedJsonAdapter(BookSeriesListResult.Maker)"

    override fun fromJson(reader: JsonReader): BookSeriesListResult.Maker {
        var id: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
            }
        }
        reader.endObject()
        // A payload such as {"id":"x"} passes the loop but throws here because name is missing.
        return BookSeriesListResult.Maker(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BookSeriesListResult.Maker?) {
      // Callers holding a possibly null Maker must go through a nullSafe() wrapper.
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      stringAdapter.toJson(writer, value.id)
      writer.name("name")
      stringAdapter.toJson(writer, value.name)
      writer.endObject()
    }
}
