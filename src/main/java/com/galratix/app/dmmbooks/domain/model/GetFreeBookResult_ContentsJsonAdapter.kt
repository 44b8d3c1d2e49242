/*
 * Converts GetFreeBookResult.Contents to and from a JSON object with title, package_src and
 * streaming_url, all read and written through one string adapter. Each of the three keys is
 * required: an explicit null throws unexpectedNull during the loop, and a key never seen throws
 * missingProperty after endObject. Unknown keys are skipped, and writing emits the three keys in a
 * fixed order.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** [JsonAdapter] for [GetFreeBookResult.Contents]. */
public class GetFreeBookResult_ContentsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetFreeBookResult.Contents>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "package_src",
      "streaming_url")

  /**
   * Every field is a String, so this one adapter serves all three keys.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("GetFreeBookResult.Contents").append(')') }

  override fun fromJson(reader: JsonReader): GetFreeBookResult.Contents {
    var title: String? = null
    var packageSrc: String? = null
    var streamingUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName maps title, package_src and streaming_url to 0, 1 and 2 in the order given to
      // options; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        1 -> {
          packageSrc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageSrc",
              "package_src", reader)
        }
        2 -> {
          streamingUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamingUrl",
              "streaming_url", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in parameter order, so when several keys are missing the error names title
    // before package_src.
    return GetFreeBookResult.Contents(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        packageSrc = packageSrc ?: throw Util.missingProperty("packageSrc", "package_src", reader),
        streamingUrl = streamingUrl ?: throw Util.missingProperty("streamingUrl", "streaming_url",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetFreeBookResult.Contents?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("package_src")
    stringAdapter.toJson(writer, value_.packageSrc)
    writer.name("streaming_url")
    stringAdapter.toJson(writer, value_.streamingUrl)
    writer.endObject()
  }
}
