/*
 * Converts NotPurchasedItemsRequest to and from a JSON object with six keys: five strings and one
 * integer. fromJson collects each matched key into a nullable local and records in mask0 whether
 * the defaulted appid was present. After endObject it calls the constructor directly, or, when
 * appid was absent, a reflective default-argument constructor that is looked up once and cached in
 * constructorRef. toJson writes all six keys in a fixed order.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotPurchasedItemsRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotPurchasedItemsRequest>() {
    /**
     * The index of each name drives the when branches in fromJson, from 0 for exploit_id to 5 for
     * limit, so reordering this list without the branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "exploit_id",
        "secure_id",
        "device",
        "appid",
        "authkey",
        "limit"
    )

    /**
     * This one String adapter serves all five string keys.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "exploitId")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "limit")

    @Volatile
    private var constructorRef: Constructor<NotPurchasedItemsRequest>? = null

    @ExperimentalStdlibApi
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("NotPurchasedItemsRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): NotPurchasedItemsRequest {
        var exploitId: String? = null
        var secureId: String? = null
        var device: String? = null
        var appId: String? = null
        var authKey: String? = null
        var limit: Int? = null
        // All 32 bits start set, meaning "use the default" for each parameter; only bit 3, for
        // appId at position 3, is ever cleared here.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> exploitId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "exploitId",
                        "exploit_id",
                        reader
                    )

                1 -> secureId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "secureId",
                        "secure_id",
                        reader
                    )

                2 -> device =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "device",
                        "device",
                        reader
                    )

                3 -> {
                    // 0xFFFFFFF7 clears bit 3 (value 8), so mask0 goes from -1 to -9 once appid is
                    // read.
                    appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "appId",
                        "appid",
                        reader
                    )
                    // appId was given, so its default value is not used
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }

                4 -> authKey =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "authKey",
                        "authkey",
                        reader
                    )

                // limit has no default in this class, so a missing limit fails on either
                // constructor path.
                5 -> limit =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "limit",
                        "limit",
                        reader
                    )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -9 means appid was read, so every argument is known and the plain constructor runs;
        // appId!! cannot fail because the bit is cleared only after appId is assigned.
        if (mask0 == -9) {
            return NotPurchasedItemsRequest(
                exploitId = exploitId ?: throw Util.missingProperty(
                    "exploitId",
                    "exploit_id",
                    reader
                ),
                secureId = secureId ?: throw Util.missingProperty(
                    "secureId",
                    "secure_id",
                    reader
                ),
                device = device ?: throw Util.missingProperty("device", "device", reader),
                appId = appId!!,
                authKey = authKey ?: throw Util.missingProperty("authKey", "authkey", reader),
                limit = limit ?: throw Util.missingProperty("limit", "limit", reader)
            )
        }
        // Here appid was absent. Kotlin's default-argument constructor takes the six values, then
        // the Int mask and a DefaultConstructorMarker, which is why the signature ends with two
        // primitive Ints and the marker.
        @Suppress("UNCHECKED_CAST")
        val constructorRef = this.constructorRef
            ?: NotPurchasedItemsRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // appId goes in as null, and bit 3 still set in mask0 (-1) tells the constructor to
        // substitute DmmBooksApiConstants.appId. Other required fields still throw
        // Util.missingProperty before the call if absent.
        return constructorRef.newInstance(
            exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
            secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
            device ?: throw Util.missingProperty("device", "device", reader),
            appId,
            authKey ?: throw Util.missingProperty("authKey", "authkey", reader),
            limit ?: throw Util.missingProperty("limit", "limit", reader),
            mask0,
            /* DefaultConstructorMarker */ null
        )
    }

    override fun toJson(writer: JsonWriter, value_: NotPurchasedItemsRequest?) {
        // Null is refused; nullable values need this adapter wrapped with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("exploit_id")
        stringAdapter.toJson(writer, value_.exploitId)
        writer.name("secure_id")
        stringAdapter.toJson(writer, value_.secureId)
        writer.name("device")
        stringAdapter.toJson(writer, value_.device)
        // appid is always written, so a default-filled value comes back as a present key, and a
        // later fromJson takes the direct constructor path.
        writer.name("appid")
        stringAdapter.toJson(writer, value_.appId)
        writer.name("authkey")
        stringAdapter.toJson(writer, value_.authKey)
        writer.name("limit")
        intAdapter.toJson(writer, value_.limit)
        writer.endObject()
    }
}
