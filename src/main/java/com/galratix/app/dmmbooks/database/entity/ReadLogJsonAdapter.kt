/*
 * Reads and writes ReadLog with Moshi as a JSON object holding two lists, browserReadLogList and
 * downloadReadLogList. Both list adapters are taken from the Moshi instance once, in the
 * constructor, and reused. fromJson matches field names through a prebuilt Options table, and
 * toJson always writes both fields in the same order.
 */
package com.galratix.app.dmmbooks.database.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class ReadLogJsonAdapter(moshi: Moshi) : JsonAdapter<ReadLog>() {
    /**
     * selectName returns each name's index in this table, so the 0 and 1 branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("browserReadLogList", "downloadReadLogList")

    private val listOfBrowserReadLogAdapter: JsonAdapter<List<BrowserReadLog>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BrowserReadLog::class.java), emptySet(), "browserReadLogList")

    private val listOfDownloadReadLogAdapter: JsonAdapter<List<DownloadReadLog>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DownloadReadLog::class.java), emptySet(), "downloadReadLogList")

    override fun toString(): String =
        StringBuilder(29).append("GeneratedJsonAdapter(").append("ReadLog").append(')').toString()

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ReadLog {
        var browserReadLogList: List<BrowserReadLog>? = null
        var downloadReadLogList: List<DownloadReadLog>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An explicit JSON null for either list throws rather than leaving it unset. Unknown
            // names give -1 and are skipped together with their values, so extra fields are
            // tolerated.
            when (reader.selectName(options)) {
                0 -> browserReadLogList = listOfBrowserReadLogAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("browserReadLogList", "browserReadLogList", reader)
                1 -> downloadReadLogList = listOfDownloadReadLogAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("downloadReadLogList", "downloadReadLogList", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both fields are required: a missing one throws only after the whole object has been
        // read, even when the other field was present.
        return ReadLog(
            browserReadLogList ?: throw Util.missingProperty("browserReadLogList", "browserReadLogList", reader),
            downloadReadLogList ?: throw Util.missingProperty("downloadReadLogList", "downloadReadLogList", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ReadLog?) {
        // A null ReadLog is refused here; wrapping the adapter with nullSafe() writes JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("browserReadLogList")
        listOfBrowserReadLogAdapter.toJson(writer, value_.browserReadLogList)
        writer.name("downloadReadLogList")
        listOfDownloadReadLogAdapter.toJson(writer, value_.downloadReadLogList)
        writer.endObject()
    }
}
