/*
 * Converts SaveBookmarkRequest.ReadingInfo to and from a JSON object that has four required keys.
 * fromJson reads date, position, bookmark_suffix_max and bookmarks in any order, then builds the
 * object. It fails on a missing key or a null value. toJson writes the same four keys in a fixed
 * order. The bookmarks list is passed to a List<Item> adapter that Moshi provides.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SaveBookmarkRequest_ReadingInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SaveBookmarkRequest.ReadingInfo>() {
  /**
   * The position of each name in this list is the index that fromJson's when branches match on.
   */
  private val options: Options = Options.of("date", "position", "bookmark_suffix_max", "bookmarks")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "date")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "bookmark_suffix_max")

  /**
   * The parameterized List<Item> type asks Moshi for a list adapter, which hands each element to
   * the adapter it has for Item; an empty JSON array is accepted.
   */
  private val listOfItemAdapter: JsonAdapter<List<SaveBookmarkRequest.ReadingInfo.Item>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SaveBookmarkRequest.ReadingInfo.Item::class.java), emptySet(), "bookmarks")

  /**
   * 53 is exactly 21 for "GeneratedJsonAdapter(", plus 31 for "SaveBookmarkRequest.ReadingInfo",
   * plus 1 for ')'.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("SaveBookmarkRequest.ReadingInfo").append(')')
    }

  override fun fromJson(reader: JsonReader): SaveBookmarkRequest.ReadingInfo {
    var date: String? = null
    var position: String? = null
    var bookmarkSuffixMax: Int? = null
    var bookmarks: List<SaveBookmarkRequest.ReadingInfo.Item>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        1 -> position = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        // Here the snake_case key also serves as the property name in the error, which matches the
        // property bookmark_suffix_max.
        2 -> bookmarkSuffixMax = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "bookmark_suffix_max", "bookmark_suffix_max", reader)
        // A null bookmarks value is rejected just like the scalar keys, so the list can be empty
        // but never null.
        3 -> bookmarks = listOfItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookmarks",
            "bookmarks", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in argument order, so the first absent key among date, position,
    // bookmark_suffix_max and bookmarks is the one reported.
    return SaveBookmarkRequest.ReadingInfo(
        date = date ?: throw Util.missingProperty("date", "date", reader),
        position = position ?: throw Util.missingProperty("position", "position", reader),
        bookmark_suffix_max = bookmarkSuffixMax ?: throw Util.missingProperty("bookmark_suffix_max",
            "bookmark_suffix_max", reader),
        bookmarks = bookmarks ?: throw Util.missingProperty("bookmarks", "bookmarks", reader)
    )
  }

  /**
   * Null is rejected instead of being written; use nullSafe() for nullable values.
   */
  override fun toJson(writer: JsonWriter, value_: SaveBookmarkRequest.ReadingInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("position")
    stringAdapter.toJson(writer, value_.position)
    writer.name("bookmark_suffix_max")
    intAdapter.toJson(writer, value_.bookmark_suffix_max)
    writer.name("bookmarks")
    listOfItemAdapter.toJson(writer, value_.bookmarks)
    writer.endObject()
  }
}
