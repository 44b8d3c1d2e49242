/*
 * Converts between a JSON object of five string fields and BookDetailListResult.RelationPaid using
 * Moshi. fromJson accepts the keys in any order, collects each value into a local, and builds the
 * object only after the whole JSON object has been read. It throws if any field is JSON null or
 * absent. toJson writes the same five keys in a fixed order. One String adapter obtained from the
 * supplied Moshi instance handles every field.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter][com.squareup.moshi.JsonAdapter] for [BookDetailListResult.RelationPaid].
 */
public class BookDetailListResult_RelationPaidJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BookDetailListResult.RelationPaid>() {
  /**
   * The position of each name is the index that selectName returns, so 0 is "type" and 4 is
   * "latest_number". Reordering these names without changing the when branches would put values
   * into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "image_src",
      "url", "latest_number")

  /**
   * One adapter serves all five fields because each of them is a non-null String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("BookDetailListResult.RelationPaid").append(')') }

  public override fun fromJson(reader: JsonReader): BookDetailListResult.RelationPaid {
    var type: String? = null
    var title: String? = null
    var imageSrc: String? = null
    var url: String? = null
    var latestNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any key that is not in options yields -1 and is skipped, so an extra key such as {"foo":1}
      // is ignored. A known key holding JSON null throws right away.
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> imageSrc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageSrc",
            "image_src", reader)
        3 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        4 -> latestNumber = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("latestNumber", "latest_number", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Missing keys can only be detected after the loop ends. For example, an object without "url"
    // fails in missingProperty, which reports both the Kotlin name and the JSON name.
    reader.endObject()
    return BookDetailListResult.RelationPaid(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        imageSrc = imageSrc ?: throw Util.missingProperty("imageSrc", "image_src", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        latestNumber = latestNumber ?: throw Util.missingProperty("latestNumber", "latest_number",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: BookDetailListResult.RelationPaid?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The JSON key names match the ones fromJson reads, so the output can be parsed back into an
    // equal object.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("image_src")
    stringAdapter.toJson(writer, value.imageSrc)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("latest_number")
    stringAdapter.toJson(writer, value.latestNumber)
    writer.endObject()
  }
}
