/*
 * Reads and writes a save-marker result as a JSON object with one required key, status. fromJson
 * ignores any other keys and fails if status is absent or null. toJson writes exactly that one
 * key.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SaveMarkerResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SaveMarkerResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  /**
   * 38 is the exact length of the result: 21 for the prefix, 16 for SaveMarkerResult and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("SaveMarkerResult").append(')') }

  override fun fromJson(reader: JsonReader): SaveMarkerResult {
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SaveMarkerResult(
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SaveMarkerResult?) {
    // A null result is refused rather than written as JSON null, so callers who need null output
    // must wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
