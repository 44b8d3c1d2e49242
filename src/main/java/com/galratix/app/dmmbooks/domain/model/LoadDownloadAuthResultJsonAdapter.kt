/*
 * Reads and writes a download-auth result object as LoadDownloadAuthResult. fromJson fills one
 * local per key and hands the cookie array to a list adapter that Moshi resolves for List<Cookie>.
 * The result is built only when all four keys were present and non-null. toJson writes the same
 * four keys in a fixed order.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LoadDownloadAuthResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoadDownloadAuthResult>() {
    /**
     * Positions 0 to 3 match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("dlfile_type",
        "file_type", "redirect", "cookie")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "dlFileType")

    /**
     * Built from the parameterized List<Cookie> type, so Moshi resolves the element adapter for
     * Cookie, which the generated Cookie adapter supplies.
     */
    private val listOfCookieAdapter: JsonAdapter<List<LoadDownloadAuthResult.Cookie>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            LoadDownloadAuthResult.Cookie::class.java), emptySet(), "cookie")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("LoadDownloadAuthResult").append(')') }

    override fun fromJson(reader: JsonReader): LoadDownloadAuthResult {
        var dlFileType: String? = null
        var fileType: String? = null
        var redirect: String? = null
        var cookie: List<LoadDownloadAuthResult.Cookie>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys (-1) are skipped along with their values, and a repeated key keeps its
            // last value.
            when (reader.selectName(options)) {
                0 -> dlFileType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dlFileType", "dlfile_type", reader)
                1 -> fileType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileType", "file_type", reader)
                2 -> redirect = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redirect", "redirect", reader)
                // An explicit null array fails here; an empty array [] gives an empty list and is
                // accepted.
                3 -> cookie = listOfCookieAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cookie", "cookie", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are checked in the order listed, so the first missing one is the one
        // reported.
        return LoadDownloadAuthResult(
            dlFileType = dlFileType ?: throw Util.missingProperty("dlFileType", "dlfile_type", reader),
            fileType = fileType ?: throw Util.missingProperty("fileType", "file_type", reader),
            redirect = redirect ?: throw Util.missingProperty("redirect", "redirect", reader),
            cookie = cookie ?: throw Util.missingProperty("cookie", "cookie", reader)
        )
    }

    override fun toJson(writer: JsonWriter, result: LoadDownloadAuthResult?) {
        when (result) {
            // A null result is rejected rather than written as JSON null.
            null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            else -> {
                writer.beginObject()
                writer.name("dlfile_type")
                stringAdapter.toJson(writer, result.dlFileType)
                writer.name("file_type")
                stringAdapter.toJson(writer, result.fileType)
                writer.name("redirect")
                stringAdapter.toJson(writer, result.redirect)
                writer.name("cookie")
                listOfCookieAdapter.toJson(writer, result.cookie)
                writer.endObject()
            }
        }
    }
}
