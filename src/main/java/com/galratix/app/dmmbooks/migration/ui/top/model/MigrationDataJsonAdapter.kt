/*
 * Reads and writes MigrationData as a JSON object with the keys Version, UserId, Bookshelves and
 * MyLibraryItems. The elements of the two lists are handled by the list adapters Moshi resolves
 * for the parameterized element types. fromJson collects values in one pass over the keys, in any
 * order, and builds the result only after endObject.
 */
package com.galratix.app.dmmbooks.migration.ui.top.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MigrationDataJsonAdapter(moshi: Moshi) : JsonAdapter<MigrationData>() {

    /**
     * The positions in this list are the indexes that the when branches in fromJson match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Version",
        "UserId",
        "Bookshelves",
        "MyLibraryItems"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "version")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")
    /**
     * Types.newParameterizedType builds the List<MigrationBookshelf> type, so Moshi can return a
     * collection adapter that reads each element with the MigrationBookshelf adapter.
     */
    private val listOfMigrationBookshelfAdapter: JsonAdapter<List<MigrationBookshelf>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            MigrationBookshelf::class.java
        ), emptySet(), "bookshelves"
    )
    private val listOfMigrationMyLibraryItemAdapter: JsonAdapter<List<MigrationMyLibraryItem>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            MigrationMyLibraryItem::class.java
        ), emptySet(), "myLibraryItems"
    )

    override fun fromJson(reader: JsonReader): MigrationData {
        // Version starts at 1 instead of null, so input without a Version key still parses. For
        // example, {"UserId":"u","Bookshelves":[],"MyLibraryItems":[]} gives version 1.
        var version = 1
        var userId: String? = null
        var bookshelves: List<MigrationBookshelf>? = null
        var myLibraryItems: List<MigrationMyLibraryItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "Version": null still throws, and only an absent key falls back to
                // 1.
                0 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "Version", reader)
                1 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "UserId", reader)
                // An empty array is accepted and becomes an empty list, and only a JSON null
                // throws.
                2 -> bookshelves = listOfMigrationBookshelfAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookshelves", "Bookshelves", reader)
                3 -> myLibraryItems = listOfMigrationMyLibraryItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("myLibraryItems", "MyLibraryItems", reader)

                -1 -> {
                    // Unknown keys are skipped together with their values, which keeps the loop in
                    // step with the reader.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        // userId and both lists have no fallback, so leaving out any of them throws
        // missingProperty after the whole object has been read.
        return MigrationData(
            version = version,
            userId = userId ?: throw Util.missingProperty("userId", "UserId", reader),
            bookshelves = bookshelves ?: throw Util.missingProperty("bookshelves", "Bookshelves", reader),
            myLibraryItems = myLibraryItems ?: throw Util.missingProperty("myLibraryItems", "MyLibraryItems", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MigrationData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Version is always written, even when it is the default 1, so the output always contains
        // all four keys.
        writer.beginObject()
        writer.name("Version")
        intAdapter.toJson(writer, value.version)
        writer.name("UserId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("Bookshelves")
        listOfMigrationBookshelfAdapter.toJson(writer, value.bookshelves)
        writer.name("MyLibraryItems")
        listOfMigrationMyLibraryItemAdapter.toJson(writer, value.myLibraryItems)
        writer.endObject()
    }

    /**
     * This is only a debug name and is not part of the JSON format.
     */
    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter(")
            append("MigrationData")
            append(')')
        }
    }
}
