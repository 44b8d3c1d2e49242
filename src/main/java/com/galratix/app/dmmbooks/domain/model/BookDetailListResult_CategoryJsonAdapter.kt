/*
 * Converts the Category model to and from a JSON object with the keys "id", "key" and "name", and
 * all three are required. The constructor asks the given Moshi instance once for an Int adapter
 * and a String adapter, and every fromJson and toJson call reuses them; the String adapter serves
 * both "key" and "name".
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookDetailListResult_CategoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookDetailListResult.Category>() {
    /**
     * Position in this list is the index selectName returns: 0 for "id", 1 for "key" and 2 for
     * "name". The when branches in fromJson match exactly these positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "key")
    override fun toString(): String {
        val sb = StringBuilder(51)
        sb.append("GeneratedJsonAdapter(").append("BookDetailListResult.Category").append(')')
        return sb.toString()
    }
    override fun fromJson(reader: JsonReader): BookDetailListResult.Category {
        reader.beginObject()
        var id: Int? = null
        var key: String? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys return -1, and both the name and its whole value, nested
                    // objects included, are skipped. A repeated known key overwrites its earlier
                    // value, so {"id":1,"id":2} yields id 2.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and fails here with missingProperty. A
        // key that is present with a JSON null fails earlier, with unexpectedNull.
        return BookDetailListResult.Category(id = id ?: throw Util.missingProperty("id", "id", reader), key = key ?: throw Util.missingProperty("key", "key", reader), name = name ?: throw Util.missingProperty("name", "name", reader))
    }
    override fun toJson(writer: JsonWriter, value_: BookDetailListResult.Category?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
