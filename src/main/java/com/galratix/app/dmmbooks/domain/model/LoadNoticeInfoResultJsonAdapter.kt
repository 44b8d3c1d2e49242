/*
 * Reads and writes a LoadNoticeInfoResult as a flat JSON object of seven keys using Moshi's
 * streaming reader and writer. fromJson matches each key against a fixed option table and stores
 * its value in a nullable local. It builds the object only after the closing brace, so the order
 * of keys in the input does not matter. Three delegate adapters from the Moshi instance handle the
 * int, string and boolean values in both directions.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoadNoticeInfoResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoadNoticeInfoResult>() {
    /**
     * The index of each key here is what selectName returns and what the when branches in fromJson
     * test, so reordering or inserting a key means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "notice_id",
            "title",
            "description",
            "start_time",
            "end_time",
            "app_available",
            "show_always",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "noticeId",
        )

    /**
     * One adapter serves all four string fields, even though it is requested under the name title.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "title",
        )

    /**
     * Shared by appAvailable and showAlways; a JSON null for either is rejected in fromJson rather
     * than stored.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "appAvailable",
        )

    /**
     * The builder capacity 42 is the exact length of the result: 21 characters for the prefix, 20
     * for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = (
        StringBuilder(42)
            .append("GeneratedJsonAdapter(")
            .append("LoadNoticeInfoResult")
            .append(')')
            .toString()
    )

    override fun fromJson(reader: JsonReader): LoadNoticeInfoResult {
        reader.beginObject()
        // Each field starts as null, so after the loop a null means the key never appeared in the
        // object.
        var noticeId: Int? = null
        var title: String? = null
        var description: String? = null
        var startTime: String? = null
        var endTime: String? = null
        var appAvailable: Boolean? = null
        var showAlways: Boolean? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any key not listed; a key
            // seen twice overwrites the earlier value.
            when (reader.selectName(options)) {
                // An explicit JSON null throws here through unexpectedNull, which is a different
                // error from an absent key, reported after the loop.
                0 ->
                    noticeId =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "noticeId",
                                "notice_id",
                                reader,
                            )

                1 ->
                    title =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "title",
                                "title",
                                reader,
                            )

                2 ->
                    description =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "description",
                                "description",
                                reader,
                            )

                3 ->
                    startTime =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "startTime",
                                "start_time",
                                reader,
                            )

                4 ->
                    endTime =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "endTime",
                                "end_time",
                                reader,
                            )

                5 ->
                    appAvailable =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "appAvailable",
                                "app_available",
                                reader,
                            )

                6 ->
                    showAlways =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "showAlways",
                                "show_always",
                                reader,
                            )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key, so fields not in options are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key not seen leaves its local null, and the elvis throws missingProperty naming both
        // the Kotlin property and the JSON key; the first missing field in argument order is
        // reported, e.g. an object lacking both title and end_time reports title.
        return LoadNoticeInfoResult(
            noticeId =
                noticeId
                    ?: throw Util.missingProperty(
                        "noticeId",
                        "notice_id",
                        reader,
                    ),
            title =
                title
                    ?: throw Util.missingProperty("title", "title", reader),
            description =
                description
                    ?: throw Util.missingProperty(
                        "description",
                        "description",
                        reader,
                    ),
            startTime =
                startTime
                    ?: throw Util.missingProperty(
                        "startTime",
                        "start_time",
                        reader,
                    ),
            endTime =
                endTime
                    ?: throw Util.missingProperty(
                        "endTime",
                        "end_time",
                        reader,
                    ),
            appAvailable =
                appAvailable
                    ?: throw Util.missingProperty(
                        "appAvailable",
                        "app_available",
                        reader,
                    ),
            showAlways =
                showAlways
                    ?: throw Util.missingProperty(
                        "showAlways",
                        "show_always",
                        reader,
                    ),
        )
    }

    /**
     * Writes all seven keys in a fixed order; no field is ever omitted because none is optional.
     */
    override fun toJson(
        writer: JsonWriter,
        value: LoadNoticeInfoResult?,
    ) {
        // A null root cannot be written as an object; callers that want null output must wrap this
        // adapter with nullSafe, as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("notice_id")
        intAdapter.toJson(writer, value.noticeId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("start_time")
        stringAdapter.toJson(writer, value.startTime)
        writer.name("end_time")
        stringAdapter.toJson(writer, value.endTime)
        writer.name("app_available")
        booleanAdapter.toJson(writer, value.appAvailable)
        writer.name("show_always")
        booleanAdapter.toJson(writer, value.showAlways)
        writer.endObject()
    }
}
