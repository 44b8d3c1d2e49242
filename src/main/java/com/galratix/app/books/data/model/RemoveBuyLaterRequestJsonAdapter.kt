/*
 * Converts RemoveBuyLaterRequest to and from a JSON object with six snake-case string keys, using
 * one shared String adapter for every field. fromJson collects each key into a nullable local,
 * rejects explicit nulls as it reads them, and rejects absent required keys only after the object
 * closes. Whether appid was seen decides how the object is built: the primary constructor when it
 * was, otherwise a defaults constructor found by reflection and cached in constructorRef. toJson
 * writes all six keys back in a fixed order.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoveBuyLaterRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoveBuyLaterRequest>() {
    /**
     * Indices 0 to 5 follow this order and must match the branches in fromJson; selectName returns
     * -1 for any other key.
     */
    private val options = JsonReader.Options.of(
        "exploit_id",
        "secure_id",
        "product_id",
        "shop_name",
        "appid",
        "authkey",
    )
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "exploitId",
    )

    /**
     * Caches the reflective lookup; with no lock, concurrent first calls may each look it up and
     * store an equal result.
     */
    @Volatile
    private var constructorRef: Constructor<RemoveBuyLaterRequest>? = null

    /**
     * Capacity 43 is the exact length: 21 for the prefix, 21 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("RemoveBuyLaterRequest")
        append(')')
    }

    override fun fromJson(reader: JsonReader): RemoveBuyLaterRequest {
        reader.beginObject()
        var exploitId: String? = null
        // Bit mask of parameters left at their default value; bit 4 is appId.
        var mask0 = -1
        var secureId: String? = null
        var productId: String? = null
        var shopName: String? = null
        var appId: String? = null
        var authKey: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped name and value together, so the reader stays on the
                    // next key; a repeated known key simply overwrites its earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws a JsonDataException naming both the Kotlin and JSON
                // names; an absent key is only caught after the loop.
                0 -> exploitId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "exploitId",
                    "exploit_id",
                    reader,
                )
                1 -> secureId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "secureId",
                    "secure_id",
                    reader,
                )
                2 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "productId",
                    "product_id",
                    reader,
                )
                3 -> shopName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "shopName",
                    "shop_name",
                    reader,
                )
                4 -> {
                    appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "appId",
                        "appid",
                        reader,
                    )
                    // The bit is cleared only after a non-null value was stored, so a cleared bit
                    // means appId is set: -1 becomes -17.
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> authKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "authKey",
                    "authkey",
                    reader,
                )
                else -> {}
            }
        }
        reader.endObject()
        // This holds only when bit 4 alone is cleared, that is when appid was read; without appid,
        // mask0 stays -1 and the else branch runs.
        if (mask0 == (1 shl 4).inv()) {
            // The cast on appId cannot fail because the mask check proves it was assigned; absent
            // keys are checked in argument order.
            return RemoveBuyLaterRequest(
                exploitId = exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
                secureId = secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
                productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
                shopName = shopName ?: throw Util.missingProperty("shopName", "shop_name", reader),
                appId = appId as String,
                authKey = authKey ?: throw Util.missingProperty("authKey", "authkey", reader),
            )
        } else {
            // Use the synthetic defaults constructor so appId keeps its default value.
            val localConstructor: Constructor<RemoveBuyLaterRequest> = this.constructorRef
                ?: RemoveBuyLaterRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Arguments follow the looked-up signature: six strings with appId as null, then mask0
            // with bit 4 set to request appId's default, and null in the marker slot.
            return localConstructor.newInstance(
                exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
                secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
                productId ?: throw Util.missingProperty("productId", "product_id", reader),
                shopName ?: throw Util.missingProperty("shopName", "shop_name", reader),
                appId,
                authKey ?: throw Util.missingProperty("authKey", "authkey", reader),
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        `value`: RemoveBuyLaterRequest?,
    ) {
        // A null request throws instead of writing JSON null; the adapter must be wrapped with
        // nullSafe() for nullable values.
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key, appid included, is always written, so a defaulted appId is sent with its
        // default value.
        writer.beginObject()
        writer.name("exploit_id")
        stringAdapter.toJson(writer, `value`.exploitId)
        writer.name("secure_id")
        stringAdapter.toJson(writer, `value`.secureId)
        writer.name("product_id")
        stringAdapter.toJson(writer, `value`.productId)
        writer.name("shop_name")
        stringAdapter.toJson(writer, `value`.shopName)
        writer.name("appid")
        stringAdapter.toJson(writer, `value`.appId)
        writer.name("authkey")
        stringAdapter.toJson(writer, `value`.authKey)
        writer.endObject()
    }
}
