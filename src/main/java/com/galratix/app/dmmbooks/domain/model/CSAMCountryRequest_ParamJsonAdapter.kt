/*
 * Converts CSAMCountryRequest.Param to and from JSON through Moshi. fromJson reads only the device
 * key, skips every other key, and tracks in a one-bit mask whether device was present. If device
 * arrived, the plain constructor is used; otherwise a cached reflective constructor applies the
 * declared default. toJson always writes the device key.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CSAMCountryRequest_ParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CSAMCountryRequest.Param>() {
    private val options: JsonReader.Options = JsonReader.Options.of("device")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "device",
        )

    @Volatile
    private var constructorRef: Constructor<CSAMCountryRequest.Param>? = null

    override fun toString(): String =
        buildString(46) {
            append("GeneratedJsonAdapter(")
            append("CSAMCountryRequest.Param")
            append(')')
        }

    override fun fromJson(reader: JsonReader): CSAMCountryRequest.Param {
        reader.beginObject()
        var device: String? = null
        // Bit 0 stands for device; while it stays set, the reflective constructor uses the default
        // value.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    device =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("device", "device", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared, so device was read and the plain constructor can take it
        // directly.
        if (mask0 == -2) {
            return CSAMCountryRequest.Param(
                device = device!!,
            )
        } else {
            // The constructor with a String, the int mask and the marker type is found once and
            // kept for reuse.
            val localConstructor: Constructor<CSAMCountryRequest.Param> =
                this.constructorRef ?: CSAMCountryRequest.Param::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Reached only when device was absent: the null device plus mask -1 makes the
            // constructor fall back to android.
            return localConstructor.newInstance(
                device,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CSAMCountryRequest.Param?,
    ) {
        // Null values are refused instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device")
        stringAdapter.toJson(writer, value_.device)
        writer.endObject()
    }
}
