/*
 * Converts MigrationBookshelf to and from a JSON object with the keys ShelfId, ShelfName,
 * ShelfOrder and IsLock. fromJson reads the keys in any order into nullable locals and builds the
 * object only after the closing brace. Because of that, a missing key fails at the end, while an
 * explicit null fails as soon as it is read. toJson writes the four keys in a fixed order through
 * the same three delegate adapters.
 */
package com.galratix.app.dmmbooks.migration.ui.top.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MigrationBookshelfJsonAdapter(moshi: Moshi) : JsonAdapter<MigrationBookshelf>() {

    /**
     * selectName returns a position in this list, so the order here must match the when branches 0
     * to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ShelfId",
        "ShelfName",
        "ShelfOrder",
        "IsLock"
    )

    /**
     * The same Int adapter is used for both ShelfId and ShelfOrder.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "shelfId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "shelfName")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isLock")

    override fun fromJson(reader: JsonReader): MigrationBookshelf {
        var shelfId: Int? = null
        var shelfName: String? = null
        var shelfOrder: Int? = null
        var isLock: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            //↑の var 4つは、ここで一つずつセットされるっぽい
            //whenの引数の数字は分岐のインデックスっぽい
            when (reader.selectName(options)) {
                0 -> shelfId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shelfId", "ShelfId", reader)
                1 -> shelfName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shelfName", "ShelfName", reader)
                2 -> shelfOrder = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shelfOrder", "ShelfOrder", reader)
                3 -> isLock = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLock", "IsLock", reader)

                -1 -> {
                    //想定外のキーやデータがきても読み飛ばしてくれる
                    reader.skipName()
                    reader.skipValue()
                    continue
                }

            }
        }
        // endObject consumes the closing brace, so the caller's reader is left right after this
        // object, for example when a list adapter moves on to the next bookshelf.
        reader.endObject()
        // None of the four properties has a default, so an object without a key such as IsLock
        // throws missingProperty here.
        return MigrationBookshelf(
            shelfId ?: throw Util.missingProperty("shelfId", "ShelfId", reader),
            shelfName ?: throw Util.missingProperty("shelfName", "ShelfName", reader),
            shelfOrder ?: throw Util.missingProperty("shelfOrder", "ShelfOrder", reader),
            isLock ?: throw Util.missingProperty("isLock", "IsLock", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: MigrationBookshelf?) {
        // A null value is rejected, so callers that need to write null have to wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ShelfId")
        intAdapter.toJson(writer, value.shelfId)
        writer.name("ShelfName")
        stringAdapter.toJson(writer, value.shelfName)
        writer.name("ShelfOrder")
        intAdapter.toJson(writer, value.shelfOrder)
        writer.name("IsLock")
        booleanAdapter.toJson(writer, value.isLock)
        writer.endObject()
    }

    /**
     * This only gives the adapter a readable name in debug output and has no effect on the JSON
     * format.
     */
    override fun toString(): String {
        return buildString {
            append("GeneratedJsonAdapter(")
            append("MigrationBookshelf")
            append(')')
        }
    }

}
