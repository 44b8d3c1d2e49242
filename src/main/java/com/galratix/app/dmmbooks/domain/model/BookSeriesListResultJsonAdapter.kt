/*
 * Converts one series-list result between its JSON object form and BookSeriesListResult, using the
 * keys series_id, series_name and contents. Reading walks the object key by key into local
 * holders. It builds the result only after endObject, so keys may arrive in any order. Writing
 * emits the three keys in a fixed order, and the contents list goes through an adapter Moshi
 * supplies for List<Contents>.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BookSeriesListResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookSeriesListResult>() {
    /**
     * Key order here fixes the indices selectName returns, and the when branches must stay in step
     * with it: "contents" maps to 2, and any key not listed maps to -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("series_id", "series_name",
        "contents")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "seriesId")
    /**
     * Nullable list adapter: a missing or JSON-null contents key leaves the field null instead of
     * raising an error.
     */
    private val nullableListOfContentsAdapter: JsonAdapter<List<BookSeriesListResult.Contents>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            BookSeriesListResult.Contents::class.java), emptySet(), "contents")

    override fun toString(): String = "GeneratedJsonAdapter(BookSeriesListResult)"

    override fun fromJson(reader: JsonReader): BookSeriesListResult {
        var seriesId: String? = null
        var seriesName: String? = null
        var contents: List<BookSeriesListResult.Contents>? = null
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            -1 -> {
              // Extra keys are skipped, so fields this model does not know about do not break
              // parsing.
              reader.skipName()
              reader.skipValue()
            }
            0 -> seriesId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seriesId",
                "series_id", reader)
            1 -> seriesName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seriesName",
                "series_name", reader)
            2 -> contents = nullableListOfContentsAdapter.fromJson(reader)
          }
        }
        reader.endObject()
        // Required values are checked only here, so an object lacking series_id throws a
        // missing-property error after the whole object is consumed. If a key repeats, its last
        // value wins.
        return BookSeriesListResult(
            seriesId = seriesId ?: throw Util.missingProperty("seriesId", "series_id", reader),
            seriesName = seriesName ?: throw Util.missingProperty("seriesName", "series_name",
                reader),
            contents = contents
        )
    }

    override fun toJson(writer: JsonWriter, value: BookSeriesListResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("series_id")
        stringAdapter.toJson(writer, value.seriesId)
        writer.name("series_name")
        stringAdapter.toJson(writer, value.seriesName)
        writer.name("contents")
        nullableListOfContentsAdapter.toJson(writer, value.contents)
        writer.endObject()
    }
}
