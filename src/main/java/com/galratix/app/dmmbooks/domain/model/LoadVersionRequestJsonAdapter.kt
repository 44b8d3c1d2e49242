/*
 * Reads and writes LoadVersionRequest as a JSON object of three string keys. Because appid has a
 * default in the data class, fromJson records in a bit mask whether that key was read. If it was,
 * fromJson calls the primary constructor. Otherwise it calls the Kotlin default-argument
 * constructor by reflection, caching it, so that the default is applied. toJson always writes all
 * three keys.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoadVersionRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoadVersionRequest>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "app_id",
            "appid",
            "authkey",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "appId",
        )

    /**
     * Caches the reflected default-argument constructor; Volatile makes a value set on one thread
     * visible to others, and concurrent first calls may each look it up before one write wins.
     */
    @Volatile
    private var constructorRef:
        Constructor<LoadVersionRequest>? =
        null

    override fun toString(): String = (
        StringBuilder(40)
            .append("GeneratedJsonAdapter(")
            .append("LoadVersionRequest")
            .append(')')
            .toString()
    )

    override fun fromJson(reader: JsonReader): LoadVersionRequest {
        var appId: String? = null
        var appid: String? = null
        var authkey: String? = null
        // Starts with all 32 bits set; a set bit tells the default-argument constructor to use
        // that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    appId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "appId",
                                "app_id",
                                reader,
                            )
                }

                1 -> {
                    appid =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "appid",
                                "appid",
                                reader,
                            )
                    // Clears bit 1, the position of appid among the constructor parameters: -1 and
                    // 0xfffffffd gives 0xfffffffd, marking appid as supplied.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 ->
                    authkey =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "authkey",
                                "authkey",
                                reader,
                            )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equality with 0xfffffffd means appid was read; the bits for appId and authkey stay set,
        // but those parameters have no default, so the plain constructor can be used.
        return if (mask0 == 0xfffffffd.toInt()) {
            LoadVersionRequest(
                appId =
                    appId
                        ?: throw Util.missingProperty(
                            "appId",
                            "app_id",
                            reader,
                        ),
                appid = appid!!,
                authkey =
                    authkey
                        ?: throw Util.missingProperty(
                            "authkey",
                            "authkey",
                            reader,
                        ),
            )
        } else {
            // The lookup signature is the three strings, the int mask and the marker type; passing
            // mask0 = -1 with appid null makes that constructor substitute the default appid.
            @Suppress("UNCHECKED_CAST")
            val localConstructorRef =
                constructorRef
                    ?: LoadVersionRequest::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                        .also { constructorRef = it }
            // appId and authkey are still checked for absence before the reflective call, so a
            // missing required key raises the same error on both paths.
            localConstructorRef.newInstance(
                appId ?: throw Util.missingProperty("appId", "app_id", reader),
                appid,
                authkey ?: throw Util.missingProperty("authkey", "authkey", reader),
                mask0,
                /* DefaultConstructorMarker */ null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: LoadVersionRequest?,
    ) {
        // As in the other adapter, a null value has to be handled by wrapping with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app_id")
        stringAdapter.toJson(writer, value.appId)
        writer.name("appid")
        stringAdapter.toJson(writer, value.appid)
        writer.name("authkey")
        stringAdapter.toJson(writer, value.authkey)
        writer.endObject()
    }
}
