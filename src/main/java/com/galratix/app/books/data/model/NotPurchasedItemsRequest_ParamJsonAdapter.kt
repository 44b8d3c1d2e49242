/*
 * Converts NotPurchasedItemsRequest.Param to and from a JSON object with the keys exploit_id,
 * secure_id, device and limit. fromJson reads keys in any order and skips unknown ones. A bit mask
 * records whether device and limit were absent. When both are present it calls the primary
 * constructor. Otherwise it calls a reflective constructor that takes the mask, so the class fills
 * in its own defaults, and that constructor is looked up once and cached in constructorRef. toJson
 * writes all four keys in a fixed order and throws on a null value.
 */
package com.galratix.app.books.data.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class NotPurchasedItemsRequest_ParamJsonAdapter(moshi: Moshi) :
    JsonAdapter<NotPurchasedItemsRequest.Param>() {

    /**
     * Cached reflective constructor. It is Volatile so a lookup made on one thread is seen by the
     * others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NotPurchasedItemsRequest.Param>? = null

    /**
     * Each key's position here is the index that selectName returns in fromJson, so reordering
     * this list changes which branch handles which key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "exploit_id",
        "secure_id",
        "device",
        "limit",
    )

    /**
     * Shared by all three string fields. The last argument only labels the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "exploitId",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "limit")

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("NotPurchasedItemsRequest.Param").append(')')
    }

    override fun fromJson(reader: JsonReader): NotPurchasedItemsRequest.Param {
        var exploitId: String? = null
        var secureId: String? = null
        var device: String? = null
        var limit: Int? = 0
        // Bits stay set for properties that fall back to their default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null for any known key throws unexpectedNull instead of falling back to a
            // default.
            when (reader.selectName(options)) {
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
                2 -> {
                    device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "device",
                        "device",
                        reader,
                    )
                    // Clears bit 2, which marks device as supplied.
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "limit",
                        "limit",
                        reader,
                    )
                    // Clears bit 3, which marks limit as supplied.
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                -1 -> {
                    // selectName returns -1 for keys not in options. Both the name and its value
                    // are skipped so the reader stays positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF3 is -1 with bits 2 and 3 cleared, so this holds only when both device and
        // limit appeared. For example, JSON with device but no limit leaves mask0 at 0xFFFFFFFB
        // and takes the else branch with bit 3 still set.
        if (mask0 == 0xFFFFFFF3.toInt()) {
            return NotPurchasedItemsRequest.Param(
                exploitId = exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
                secureId = secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
                device = device as String,
                limit = limit!!,
            )
        } else {
            val localConstructor: Constructor<NotPurchasedItemsRequest.Param>? =
                this.constructorRef
            // The parameters are the four properties, then the int mask, then the marker. This
            // order must match the class's defaults constructor.
            val constructor = localConstructor ?: NotPurchasedItemsRequest.Param::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // exploitId and secureId have no defaults, so a missing one throws here. device may be
            // null and limit may be 0 when their mask bits are set, and the constructor
            // substitutes the declared defaults for those.
            return constructor.newInstance(
                exploitId
                    ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
                secureId
                    ?: throw Util.missingProperty("secureId", "secure_id", reader),
                device,
                limit,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NotPurchasedItemsRequest.Param?) {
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
        writer.name("limit")
        intAdapter.toJson(writer, value_.limit)
        writer.endObject()
    }
}
