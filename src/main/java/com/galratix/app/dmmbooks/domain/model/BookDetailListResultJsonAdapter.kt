/*
 * Converts a BookDetailListResult to and from JSON with two optional fields: a "contents" array of
 * Contents objects and a "last_purchase_time" string. Each element of the array goes through the
 * adapter that Moshi resolves for Contents. Reading accepts either key in any order, skips unknown
 * keys, and never throws for absent fields. Writing emits both keys and writes null for a missing
 * value.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BookDetailListResultJsonAdapter(moshi: Moshi) : JsonAdapter<BookDetailListResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contents", "last_purchase_time")

  /**
   * A parameterized List<Contents> type is built so that Moshi returns a list adapter that decodes
   * each element as Contents.
   */
  private val nullableListOfContentsAdapter: JsonAdapter<List<BookDetailListResult.Contents>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      BookDetailListResult.Contents::class.java), emptySet(), "contents")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lastPurchaseTime")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("BookDetailListResult").append(')') }

  override fun fromJson(reader: JsonReader): BookDetailListResult {
    var contents: List<BookDetailListResult.Contents>? = null
    var lastPurchaseTime: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null or absent "contents" stays null, not an empty list.
        0 -> contents = nullableListOfContentsAdapter.fromJson(reader)
        1 -> lastPurchaseTime = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required, so an empty JSON object yields a result whose two fields are both
    // null.
    return BookDetailListResult(
        contents = contents,
        lastPurchaseTime = lastPurchaseTime
    )
  }

  override fun toJson(writer: JsonWriter, value_: BookDetailListResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contents")
    nullableListOfContentsAdapter.toJson(writer, value_.contents)
    writer.name("last_purchase_time")
    nullableStringAdapter.toJson(writer, value_.lastPurchaseTime)
    writer.endObject()
  }
}
