/*
 * Converts BookDetailListResult.Author to and from a JSON object with required "id" and "name"
 * strings and an optional "ruby" string. fromJson gathers the fields in any order, skips unknown
 * keys, and checks after the loop that both required fields were seen. toJson writes all three
 * keys and writes null for a missing ruby.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookDetailListResult_AuthorJsonAdapter(moshi: Moshi) :
    JsonAdapter<BookDetailListResult.Author>() {
  /**
   * selectName maps "id", "name" and "ruby" to 0, 1 and 2, and any other key to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "ruby")

  /**
   * One non-null String adapter serves both "id" and "name".
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "ruby")

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("BookDetailListResult.Author").append(')') }

  override fun fromJson(reader: JsonReader): BookDetailListResult.Author {
    var id: String? = null
    var name: String? = null
    var ruby: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = stringAdapter.fromJson(reader)
            // An explicit JSON null for "id" fails here, while a missing "id" fails only after the
            // whole object has been read.
            if (id == null) {
                throw Util.unexpectedNull("id", "id", reader)
            }
        }
        1 -> {
            name = stringAdapter.fromJson(reader)
            if (name == null) {
                throw Util.unexpectedNull("name", "name", reader)
            }
        }
        // "ruby" may be absent or null and then stays null.
        2 -> ruby = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The elvis throws report which required key never appeared; "id" is checked before "name".
    return BookDetailListResult.Author(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        ruby = ruby
    )
  }

  /**
   * Non-null input is required; wrap the adapter with nullSafe to allow null values.
   */
  override fun toJson(writer: JsonWriter, value_: BookDetailListResult.Author?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("ruby")
    nullableStringAdapter.toJson(writer, value_.ruby)
    writer.endObject()
  }
}
