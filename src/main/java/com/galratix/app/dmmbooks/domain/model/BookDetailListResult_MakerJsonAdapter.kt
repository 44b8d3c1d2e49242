/*
 * Converts the Maker model to and from a JSON object with keys "id", "name" and "ruby". id and
 * name are required strings, while ruby may be null or absent. Two String adapters are looked up
 * once in the constructor: results from nullableStringAdapter are stored without a null check,
 * while stringAdapter results must be non-null.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BookDetailListResult_MakerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookDetailListResult.Maker>() {
    /**
     * Position gives the selectName index (0 "id", 1 "name", 2 "ruby"), which the when in fromJson
     * matches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "ruby")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "ruby")
    override fun toString(): String {
        val sb = StringBuilder(48)
        sb.append("GeneratedJsonAdapter(").append("BookDetailListResult.Maker").append(')')
        return sb.toString()
    }
    override fun fromJson(reader: JsonReader): BookDetailListResult.Maker {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var ruby: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values. A repeated known key
                    // overwrites its earlier value, so the last one wins.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> ruby = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A missing id or name fails here with missingProperty, but a missing ruby stays null, so
        // {"id":"a","name":"b"} builds a Maker whose ruby is null.
        return BookDetailListResult.Maker(id = id ?: throw Util.missingProperty("id", "id", reader), name = name ?: throw Util.missingProperty("name", "name", reader), ruby = ruby)
    }
    override fun toJson(writer: JsonWriter, value_: BookDetailListResult.Maker?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("ruby")
        // If ruby is null, the writer's serializeNulls setting decides whether "ruby": null is
        // written or the name is dropped.
        nullableStringAdapter.toJson(writer, value_.ruby)
        writer.endObject()
    }
}
