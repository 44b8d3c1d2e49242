/*
 * Reads and writes LoadBookmarkResultJson, mapping its bookmark property to the "reading_info" key
 * and passing that value to Moshi's adapter for ReadingInfoJson. fromJson skips unknown keys and
 * requires reading_info to be present and non-null. toJson writes that one key.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoadBookmarkResultJsonJsonAdapter(moshi: Moshi) : JsonAdapter<LoadBookmarkResultJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("reading_info")

  private val readingInfoJsonAdapter: JsonAdapter<LoadBookmarkResultJson.ReadingInfoJson> =
      moshi.adapter(LoadBookmarkResultJson.ReadingInfoJson::class.java, emptySet(), "bookmark")

  override fun toString(): String = "GeneratedJsonAdapter(${"LoadBookmarkResultJson"})"

  override fun fromJson(reader: JsonReader): LoadBookmarkResultJson {
    var bookmark: LoadBookmarkResultJson.ReadingInfoJson? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          bookmark = readingInfoJsonAdapter.fromJson(reader)
          // An explicit JSON null fails here at once, and the error names both the property
          // bookmark and the key reading_info.
          if (bookmark == null) {
            throw Util.unexpectedNull("bookmark", "reading_info", reader)
          }
        }
      }
    }
    reader.endObject()
    // A missing key is caught only after endObject, so a body such as {} reaches this throw.
    return LoadBookmarkResultJson(
        bookmark = bookmark ?: throw Util.missingProperty("bookmark", "reading_info", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoadBookmarkResultJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reading_info")
    // Output always uses the key reading_info, never the property name bookmark.
    readingInfoJsonAdapter.toJson(writer, value_.bookmark)
    writer.endObject()
  }
}
