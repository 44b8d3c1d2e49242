/*
 * A Moshi adapter that turns DownloadReadLog into a JSON object with a single nested "primaryKey"
 * field, and back. Decoding matches names through options and passes the nested object to a
 * PrimaryKey adapter obtained from moshi. It skips unknown names and requires primaryKey to be
 * present and non-null. Encoding refuses a null value and writes just that field.
 */
package com.galratix.app.dmmbooks.database.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class DownloadReadLogJsonAdapter(moshi: Moshi) : JsonAdapter<DownloadReadLog>() {
    /**
     * Index 0 from selectName means "primaryKey"; the when branches depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("primaryKey")

    /**
     * Looked up once at construction, so the shape of nested PrimaryKey JSON is whatever the Moshi
     * instance supplies for that type.
     */
    private val primaryKeyAdapter: JsonAdapter<PrimaryKey> =
        moshi.adapter(PrimaryKey::class.java, emptySet(), "primaryKey")

    override fun toString(): String =
        StringBuilder(37).append("GeneratedJsonAdapter(").append("DownloadReadLog").append(')').toString()

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): DownloadReadLog {
        reader.beginObject()
        var primaryKey: PrimaryKey? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for primaryKey fails immediately; an absent key is handled
                // after the object ends.
                0 -> primaryKey = primaryKeyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("primaryKey", "primaryKey", reader)
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Thrown only when no primaryKey key appeared. With duplicates, the last one read is kept.
        return DownloadReadLog(primaryKey ?: throw Util.missingProperty("primaryKey", "primaryKey", reader))
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: DownloadReadLog?) {
        if (value_ == null) {
            // Rejects null input, since this adapter always writes an object; use nullSafe() for
            // nullable values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("primaryKey")
        primaryKeyAdapter.toJson(writer, value_.primaryKey)
        writer.endObject()
    }
}
