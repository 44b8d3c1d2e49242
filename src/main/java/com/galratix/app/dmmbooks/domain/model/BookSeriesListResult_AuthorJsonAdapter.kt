/*
 * Reads and writes an author entry, a JSON object with the string keys id, name and ruby, as
 * BookSeriesListResult.Author. All three keys are required and non-null. Reading collects them in
 * any order and fails at the end if one never appeared. Writing emits them in the order id, name,
 * ruby.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookSeriesListResult_AuthorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookSeriesListResult.Author>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "ruby")
    /**
     * One String adapter serves all three keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    override fun toString(): String = "GeneratedJsonAdapter(BookSeriesListResult.Author)"

    override fun fromJson(reader: JsonReader): BookSeriesListResult.Author {
        var id: String? = null
        var name: String? = null
        var ruby: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0, 1 and 2 follow the key order in options, so "ruby" lands in the third
            // branch.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null is rejected at once with an error naming both the Kotlin and JSON
                // property (here both "id"), instead of being stored.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                2 -> ruby = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ruby", "ruby",
                        reader)
            }
        }
        reader.endObject()
        // Each required key is checked in argument order, so an object with only "ruby" reports id
        // as missing first.
        return BookSeriesListResult.Author(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            ruby = ruby ?: throw Util.missingProperty("ruby", "ruby", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BookSeriesListResult.Author?) {
      // Null cannot be written directly; callers that need null output must wrap this adapter with
      // nullSafe().
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      stringAdapter.toJson(writer, value.id)
      writer.name("name")
      stringAdapter.toJson(writer, value.name)
      writer.name("ruby")
      stringAdapter.toJson(writer, value.ruby)
      writer.endObject()
    }
}
