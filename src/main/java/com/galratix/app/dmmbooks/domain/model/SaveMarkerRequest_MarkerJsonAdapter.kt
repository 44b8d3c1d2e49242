/*
 * Reads and writes one marker as a JSON object with eight keys: id, format, ranges, label, date,
 * name, text and color. Seven of them are strings handled by one shared String adapter, and format
 * goes through the Int adapter. fromJson collects each value into a nullable local and builds the
 * marker only if all eight were present and non-null, so a partial object fails instead of getting
 * defaults. toJson writes all eight keys in the order listed above.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SaveMarkerRequest_MarkerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SaveMarkerRequest.Marker>() {
  /**
   * The order of keys here sets the branch numbers in fromJson: id is 0 and color is 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "format", "ranges", "label",
      "date", "name", "text", "color")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * This adapter is requested with Int::class.java, the primitive int type, so Moshi rejects a
   * JSON number that is not a whole value within int range.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "format")

  /**
   * 46 is the exact length of the result: 21 for the prefix, 24 for SaveMarkerRequest.Marker and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SaveMarkerRequest.Marker").append(')') }

  override fun fromJson(reader: JsonReader): SaveMarkerRequest.Marker {
    var id: String? = null
    var format: Int? = null
    var ranges: String? = null
    var label: String? = null
    var date: String? = null
    var name: String? = null
    var text: String? = null
    var color: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> format = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("format", "format",
            reader)
        2 -> ranges = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ranges",
            "ranges", reader)
        3 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label", "label",
            reader)
        4 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        5 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        6 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        7 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys not listed in options are dropped without error, so extra fields in the input do
          // not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key checks run in the order the arguments are written, so when several keys are
    // absent the error names the first one, id before format and so on.
    return SaveMarkerRequest.Marker(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        format = format ?: throw Util.missingProperty("format", "format", reader),
        ranges = ranges ?: throw Util.missingProperty("ranges", "ranges", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader),
        date = date ?: throw Util.missingProperty("date", "date", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        color = color ?: throw Util.missingProperty("color", "color", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SaveMarkerRequest.Marker?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("format")
    intAdapter.toJson(writer, value_.format)
    writer.name("ranges")
    stringAdapter.toJson(writer, value_.ranges)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.endObject()
  }
}
