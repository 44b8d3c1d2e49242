/*
 * Converts GetFreeBookResult to and from a JSON object whose single contents key holds an array,
 * which is handed to a list adapter for Contents. Reading skips unknown keys and rejects an
 * explicit null. It fails with missingProperty when contents never appeared, and writing always
 * emits the contents key.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** [JsonAdapter] for [GetFreeBookResult]. */
public class GetFreeBookResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetFreeBookResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contents")

  /**
   * Built from the parameterized List<Contents> type, so Moshi resolves the element adapter that
   * handles each array item.
   */
  private val listOfContentsAdapter: JsonAdapter<List<GetFreeBookResult.Contents>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      GetFreeBookResult.Contents::class.java), emptySet(), "contents")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("GetFreeBookResult").append(')') }

  override fun fromJson(reader: JsonReader): GetFreeBookResult {
    var contents: List<GetFreeBookResult.Contents>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          contents = listOfContentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contents",
              "contents", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty array still yields an empty list; only a missing contents key throws here.
    return GetFreeBookResult(
        contents = contents ?: throw Util.missingProperty("contents", "contents", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetFreeBookResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contents")
    listOfContentsAdapter.toJson(writer, value_.contents)
    writer.endObject()
  }
}
