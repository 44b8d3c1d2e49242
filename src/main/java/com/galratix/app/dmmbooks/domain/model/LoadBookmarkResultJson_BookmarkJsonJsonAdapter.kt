/*
 * Reads and writes one bookmark entry, matching seven JSON keys to BookmarkJson's non-null
 * properties. While walking the object, fromJson fills one nullable local per key and skips
 * unknown keys. It rejects an explicit null as soon as that key is read, but reports an absent key
 * only after the object ends. The six string fields share one String adapter, and deleted_flg uses
 * the primitive Boolean adapter. toJson writes all seven keys in a fixed order.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoadBookmarkResultJson_BookmarkJsonJsonAdapter(moshi: Moshi) :
    JsonAdapter<LoadBookmarkResultJson.BookmarkJson>() {
  /**
   * Order matters here: selectName returns the index into this list, so "id" is 0 and
   * "deleted_flg" is 6, matching the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "position", "label", "date",
      "name", "update_date", "deleted_flg")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * deleted_flg must be a JSON true or false; a string or number in that place fails to parse.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "deleteFlg")

  override fun toString(): String =
      "GeneratedJsonAdapter(${"LoadBookmarkResultJson.BookmarkJson"})"

  override fun fromJson(reader: JsonReader): LoadBookmarkResultJson.BookmarkJson {
    // Each local stays null until its key is read, and that is how a missing key is detected after
    // the loop.
    var id: String? = null
    var position: String? = null
    var label: String? = null
    var date: String? = null
    var name: String? = null
    var updateDate: String? = null
    var deleteFlg: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          position = stringAdapter.fromJson(reader)
          if (position == null) {
            throw Util.unexpectedNull("position", "position", reader)
          }
        }
        2 -> {
          label = stringAdapter.fromJson(reader)
          if (label == null) {
            throw Util.unexpectedNull("label", "label", reader)
          }
        }
        3 -> {
          date = stringAdapter.fromJson(reader)
          if (date == null) {
            throw Util.unexpectedNull("date", "date", reader)
          }
        }
        4 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        5 -> {
          // The JSON key update_date maps to updateDate, and errors report both names.
          updateDate = stringAdapter.fromJson(reader)
          if (updateDate == null) {
            throw Util.unexpectedNull("updateDate", "update_date", reader)
          }
        }
        6 -> {
          deleteFlg = booleanAdapter.fromJson(reader)
          if (deleteFlg == null) {
            throw Util.unexpectedNull("deleteFlg", "deleted_flg", reader)
          }
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so the first absent key is the one reported. For example,
    // an entry with only id and label fails naming position.
    return LoadBookmarkResultJson.BookmarkJson(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        position = position ?: throw Util.missingProperty("position", "position", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader),
        date = date ?: throw Util.missingProperty("date", "date", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        updateDate = updateDate ?: throw Util.missingProperty("updateDate", "update_date", reader),
        deleteFlg = deleteFlg ?: throw Util.missingProperty("deleteFlg", "deleted_flg", reader)
    )
  }

  /**
   * Keys are written in options order whatever order they were read in, and deleted_flg is written
   * as a JSON boolean.
   */
  override fun toJson(writer: JsonWriter, value_: LoadBookmarkResultJson.BookmarkJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("position")
    stringAdapter.toJson(writer, value_.position)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("update_date")
    stringAdapter.toJson(writer, value_.updateDate)
    writer.name("deleted_flg")
    booleanAdapter.toJson(writer, value_.deleteFlg)
    writer.endObject()
  }
}
