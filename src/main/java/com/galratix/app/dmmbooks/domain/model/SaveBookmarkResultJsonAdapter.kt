/*
 * Reads and writes a SaveBookmarkResult as a JSON object whose only key is "status". fromJson
 * ignores any other keys, rejects a JSON null status with unexpectedNull, and rejects a missing
 * status with missingProperty once the object is closed. toJson refuses a null value and writes
 * only the status string.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SaveBookmarkResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SaveBookmarkResult>() {

  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "status")

  override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("SaveBookmarkResult").append(')') }

  override fun fromJson(reader: JsonReader): SaveBookmarkResult {
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is "status", the only entry in options. Every other key yields -1.
      when (reader.selectName(options)) {
        0 -> {
          status = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("status", "status", reader)
        }

        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"code":1} gets through the loop but fails here with missingProperty, because
    // status is still null.
    return SaveBookmarkResult(
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SaveBookmarkResult?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.endObject()
  }
}
