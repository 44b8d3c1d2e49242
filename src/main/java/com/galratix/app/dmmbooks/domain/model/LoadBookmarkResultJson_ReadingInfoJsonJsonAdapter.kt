/*
 * Converts a JSON object with the keys status, date, position, bookmark_suffix_max and bookmarks
 * to and from LoadBookmarkResultJson.ReadingInfoJson through Moshi. Three child adapters, built
 * once in the constructor, do the per-field work: one String adapter shared by the three text
 * fields, one for the boxed Int and one for the list of BookmarkJson. Reading matches key names
 * against a fixed options table. Writing emits the same five keys in the same order.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class LoadBookmarkResultJson_ReadingInfoJsonJsonAdapter(
        moshi: Moshi
) : JsonAdapter<LoadBookmarkResultJson.ReadingInfoJson>() {
    /**
     * The position of each name here is the index that the when in fromJson switches on (status is
     * 0, bookmarks is 4). Reordering this list without changing those branches would put values
     * into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "date", "position",
            "bookmark_suffix_max", "bookmarks")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "status")

    /**
     * javaObjectType gives the boxed Integer class, so this adapter can return null for a
     * bookmark_suffix_max that is null or absent.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "bookmarkSuffixMax")

    private val nullableListOfBookmarkJsonAdapter:
            JsonAdapter<List<LoadBookmarkResultJson.BookmarkJson>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            LoadBookmarkResultJson.BookmarkJson::class.java), emptySet(), "bookmarks")

    override fun toString(): String = buildString(60) {
            append("GeneratedJsonAdapter(").append("LoadBookmarkResultJson.ReadingInfoJson").append(')') }

    /**
     * Any key missing from the input leaves its field null. If a key appears twice, the value read
     * last wins.
     */
    override fun fromJson(reader: JsonReader): LoadBookmarkResultJson.ReadingInfoJson {
        var status: String? = null
        var date: String? = null
        var position: String? = null
        var bookmarkSuffixMax: Int? = null
        var bookmarks: List<LoadBookmarkResultJson.BookmarkJson>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // status (0)
                0 -> status = nullableStringAdapter.fromJson(reader)
                // date (1)
                1 -> date = nullableStringAdapter.fromJson(reader)
                // position (2)
                2 -> position = nullableStringAdapter.fromJson(reader)
                // bookmarkSuffixMax (3)
                3 -> bookmarkSuffixMax = nullableIntAdapter.fromJson(reader)
                // bookmarks (4)
                4 -> bookmarks = nullableListOfBookmarkJsonAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name is skipped before its value so that the reader then sits at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LoadBookmarkResultJson.ReadingInfoJson(
                status = status,
                date = date,
                position = position,
                bookmarkSuffixMax = bookmarkSuffixMax,
                bookmarks = bookmarks
        )
    }

    /**
     * Rejects a null object instead of writing JSON null; callers that need null output must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: LoadBookmarkResultJson.ReadingInfoJson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("date")
        nullableStringAdapter.toJson(writer, value_.date)
        writer.name("position")
        nullableStringAdapter.toJson(writer, value_.position)
        writer.name("bookmark_suffix_max")
        nullableIntAdapter.toJson(writer, value_.bookmarkSuffixMax)
        writer.name("bookmarks")
        nullableListOfBookmarkJsonAdapter.toJson(writer, value_.bookmarks)
        writer.endObject()
    }
}
