/*
 * Reads and writes LoadBookmarkResult as a JSON object with a single "reading_info" member.
 * fromJson scans the object's keys once, passes that member to Moshi's adapter for
 * LoadBookmarkResult.ReadingInfo and skips every other key. toJson writes that one key back.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoadBookmarkResultJsonAdapter(moshi: Moshi) : JsonAdapter<LoadBookmarkResult>() {
  /**
   * Position 0 in this list matches the 0 branch in fromJson, so any new key needs its own branch
   * there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reading_info")

  private val readingInfoAdapter: JsonAdapter<LoadBookmarkResult.ReadingInfo> =
      moshi.adapter(LoadBookmarkResult.ReadingInfo::class.java, emptySet(), "readingInfo")

  override fun toString(): String = "GeneratedJsonAdapter(${"LoadBookmarkResult"})"

  override fun fromJson(reader: JsonReader): LoadBookmarkResult {
    var readingInfo: LoadBookmarkResult.ReadingInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys not in options return -1 and are skipped, so extra response fields are tolerated.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          readingInfo = readingInfoAdapter.fromJson(reader)
          if (readingInfo == null) {
            throw Util.unexpectedNull("readingInfo", "reading_info", reader)
          }
        }
      }
    }
    reader.endObject()
    // If the key never appeared, missingProperty is thrown here. If the key is repeated, the last
    // value wins.
    return LoadBookmarkResult(
        readingInfo = readingInfo ?: throw Util.missingProperty("readingInfo", "reading_info",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoadBookmarkResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("reading_info")
    readingInfoAdapter.toJson(writer, value_.readingInfo)
    writer.endObject()
  }
}
