/*
 * Converts the file information of a catalog item detail between JSON and FileInfo. fromJson reads
 * file_format with a String adapter and file_size with a Float adapter, choosing each by its index
 * in the options table and discarding unknown keys. The object is built only once the closing
 * brace is read. toJson writes the format and then the size, and it rejects a null FileInfo.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CatalogItemDetailResponse_FileInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CatalogItemDetailResponse.FileInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("file_format", "file_size")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "fileFormat")

    /**
     * Sizes are held as Float, which keeps about seven significant digits, so a value such as
     * 12345678.9 is read as 12345679.0.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter(Float::class.java, emptySet(), "fileSize")

    override fun toString(): String = buildString(56) {
        append("GeneratedJsonAdapter(").append("CatalogItemDetailResponse.FileInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): CatalogItemDetailResponse.FileInfo {
        reader.beginObject()
        var fileFormat: String? = null
        var fileSize: Float? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fileFormat = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fileFormat", "file_format", reader)
                // A size of 0 is accepted but null is not, and a null size and a missing size fail
                // in different calls.
                1 -> fileSize = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fileSize", "file_size", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object must be closed before construction so the reader is left positioned after
        // this object for the caller.
        reader.endObject()
        return CatalogItemDetailResponse.FileInfo(
            fileFormat ?: throw Util.missingProperty("fileFormat", "file_format", reader),
            fileSize ?: throw Util.missingProperty("fileSize", "file_size", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: CatalogItemDetailResponse.FileInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("file_format")
        stringAdapter.toJson(writer, value.fileFormat)
        writer.name("file_size")
        floatAdapter.toJson(writer, value.fileSize)
        writer.endObject()
    }
}
