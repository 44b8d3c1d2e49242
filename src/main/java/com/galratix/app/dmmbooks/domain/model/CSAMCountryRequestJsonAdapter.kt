/*
 * Converts CSAMCountryRequest to and from JSON through Moshi. fromJson matches keys by their index
 * in options and records in a bit mask which defaulted fields arrived. It then calls either the
 * plain constructor or a reflective constructor that fills absent fields with their Kotlin
 * defaults. That reflective constructor is looked up on first need and cached in a volatile field
 * reused by later calls. toJson always writes all three keys in a fixed order.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CSAMCountryRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CSAMCountryRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("device", "appid", "authkey")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "device",
        )

    @Volatile
    private var constructorRef: Constructor<CSAMCountryRequest>? = null

    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(")
            append("CSAMCountryRequest")
            append(')')
        }

    override fun fromJson(reader: JsonReader): CSAMCountryRequest {
        reader.beginObject()
        var device: String? = null
        var appid: String? = null
        var authkey: String? = null
        // A set bit tells the reflective constructor to use that parameter's default; bit 0 stands
        // for device and bit 1 for appid, and -1 starts with every bit set.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    device =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("device", "device", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    appid =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("appid", "appid", reader)
                    mask0 = mask0 and 2.inv()
                }
                // authkey has no default, so it clears no bit and is only checked once the loop
                // ends.
                2 -> authkey =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("authkey", "authkey", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 has bits 0 and 1 cleared, which happens only when both device and appid were read;
        // JSON with device alone leaves the mask at -2 and takes the reflective path.
        if (mask0 == -4) {
            return CSAMCountryRequest(
                device = device!!,
                appid = appid!!,
                authkey = authkey ?: throw Util.missingProperty("authkey", "authkey", reader),
            )
        } else {
            // The lookup asks for three String parameters, the int mask and the marker type, and
            // stores the result so later calls skip the reflection lookup.
            val localConstructor: Constructor<CSAMCountryRequest> =
                this.constructorRef ?: CSAMCountryRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // A null device or appid is passed as is here, and the mask bits still set for them
            // make the constructor substitute their defaults.
            return localConstructor.newInstance(
                device,
                appid,
                authkey ?: throw Util.missingProperty("authkey", "authkey", reader),
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CSAMCountryRequest?,
    ) {
        // Null values are refused instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device")
        stringAdapter.toJson(writer, value_.device)
        writer.name("appid")
        stringAdapter.toJson(writer, value_.appid)
        writer.name("authkey")
        stringAdapter.toJson(writer, value_.authkey)
        writer.endObject()
    }
}
