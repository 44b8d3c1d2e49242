/*
 * Converts a SaveBookmarkRequest.ReadingInfo.Item to and from a JSON object with seven keys, using
 * one String adapter and one Boolean adapter taken from Moshi at construction. fromJson accepts
 * the keys in any order, stores each value in a nullable local, and builds the item only after the
 * object is closed. A key whose value is JSON null fails at once with unexpectedNull; a key that
 * never appears fails with missingProperty. toJson writes all seven keys in a fixed order, with
 * updateDate written as "update_date" and deleteFlag as "deleted_flg".
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SaveBookmarkRequest_ReadingInfo_ItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SaveBookmarkRequest.ReadingInfo.Item>() {

  /**
   * selectName returns a key's position in this list, so the order must match the when branches in
   * fromJson; for example, "update_date" gives 5.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "position", "label", "date", "name", "update_date", "deleted_flg")

  /**
   * Six of the seven fields are Strings, so this one adapter reads and writes all of them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "deleteFlag")

  override fun toString(): String = buildString(58) { append("GeneratedJsonAdapter(").append("SaveBookmarkRequest.ReadingInfo.Item").append(')') }

  /**
   * If a key appears twice, the later value overwrites the earlier one, because each branch only
   * assigns its local.
   */
  override fun fromJson(reader: JsonReader): SaveBookmarkRequest.ReadingInfo.Item {
    var id: String? = null
    var position: String? = null
    var label: String? = null
    var date: String? = null
    var name: String? = null
    var updateDate: String? = null
    var deleteFlag: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key not in options gives -1, and both its name and its value are skipped. For example,
      // an extra "memo" key is ignored.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("id", "id", reader)
        }

        1 -> {
          position = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("position", "position", reader)
        }

        2 -> {
          label = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("label", "label", reader)
        }

        3 -> {
          date = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("date", "date", reader)
        }

        4 -> {
          name = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("name", "name", reader)
        }

        5 -> {
          updateDate = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("updateDate", "update_date", reader)
        }

        6 -> {
          deleteFlag = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("deleteFlag", "deleted_flg", reader)
        }

        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property is required. For example, if "deleted_flg" is absent, the error names both
    // deleteFlag and deleted_flg.
    return SaveBookmarkRequest.ReadingInfo.Item(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        position = position ?: throw Util.missingProperty("position", "position", reader),
        label = label ?: throw Util.missingProperty("label", "label", reader),
        date = date ?: throw Util.missingProperty("date", "date", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        updateDate = updateDate ?: throw Util.missingProperty("updateDate", "update_date", reader),
        deleteFlag = deleteFlag ?: throw Util.missingProperty("deleteFlag", "deleted_flg", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SaveBookmarkRequest.ReadingInfo.Item?) {
    // A null item is rejected here instead of being written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("position")
    stringAdapter.toJson(writer, value.position)
    writer.name("label")
    stringAdapter.toJson(writer, value.label)
    writer.name("date")
    stringAdapter.toJson(writer, value.date)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    // Here the JSON key differs from the Kotlin property name, so this key must stay in step with
    // options.
    writer.name("update_date")
    stringAdapter.toJson(writer, value.updateDate)
    writer.name("deleted_flg")
    booleanAdapter.toJson(writer, value.deleteFlag)
    writer.endObject()
  }
}
