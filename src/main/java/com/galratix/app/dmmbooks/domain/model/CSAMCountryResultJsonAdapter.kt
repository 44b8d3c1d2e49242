/*
 * Converts CSAMCountryResult to and from JSON through Moshi, mapping the is_csam_country key to
 * isCsamCountry. fromJson ignores unknown keys and requires the flag, since the property has no
 * default. toJson writes the single key.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CSAMCountryResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CSAMCountryResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("is_csam_country")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "isCsamCountry",
        )

    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(")
            append("CSAMCountryResult")
            append(')')
        }

    override fun fromJson(reader: JsonReader): CSAMCountryResult {
        reader.beginObject()
        // The nullable holder separates a key that never appeared from a real false value.
        var isCsamCountry: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isCsamCountry =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isCsamCountry", "is_csam_country", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key raises a missing-property error; there is no reflective path because the
        // only property has no default.
        return CSAMCountryResult(
            isCsamCountry = isCsamCountry ?: throw Util.missingProperty("isCsamCountry", "is_csam_country", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CSAMCountryResult?,
    ) {
        // Null values are refused instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("is_csam_country")
        booleanAdapter.toJson(writer, value_.isCsamCountry)
        writer.endObject()
    }
}
