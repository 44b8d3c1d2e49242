/*
 * Converts a JSON object with the keys device, floor and limit into a RankingItemsRequest.Param
 * and back, using Moshi. fromJson reads the keys in any order and skips unknown ones. It also
 * records in a bit mask which of device and limit were present. When both were present it calls
 * the plain constructor; otherwise it calls, through reflection, the constructor that takes the
 * mask and caches that constructor. toJson always writes all three keys.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class RankingItemsRequest_ParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RankingItemsRequest.Param>() {
    /**
     * selectName gives the index of the matched key in this list, or -1 for any other key, and
     * fromJson branches on that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device", "floor", "limit")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "device")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "limit")

    /**
     * This is set on the first read that lacks device or limit and is reused after that;
     * concurrent first reads may each repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RankingItemsRequest.Param>? = null

    /**
     * The capacity 47 is the exact length of the result: 21 characters of prefix, 25 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("RankingItemsRequest.Param").append(')')
        }

    override fun fromJson(reader: JsonReader): RankingItemsRequest.Param {
        var device: String? = null
        var floor: String? = null
        var limit: Int? = 0
        // Bit 0 stands for device and bit 2 for limit, and each bit is cleared once its field is
        // read. Bit 1 is never cleared, because a missing floor throws instead.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    device = stringAdapter.fromJson(reader)
                    if (device == null) {
                        throw Util.unexpectedNull("device", "device", reader)
                    } else {
                        mask0 = mask0 and 0xfffffffe.toInt()
                    }
                }
                1 -> {
                    floor = stringAdapter.fromJson(reader)
                    if (floor == null) {
                        throw Util.unexpectedNull("floor", "floor", reader)
                    }
                }
                2 -> {
                    limit = intAdapter.fromJson(reader)
                    if (limit == null) {
                        throw Util.unexpectedNull("limit", "limit", reader)
                    } else {
                        mask0 = mask0 and 0xfffffffb.toInt()
                    }
                }
            }
        }
        reader.endObject()
        // Reading both device and limit leaves exactly 0xfffffffa. For example,
        // {"floor":"a","device":"b"} leaves mask0 at 0xfffffffe, so bit 2 stays set and the mask
        // constructor supplies the default for limit.
        return if (mask0 == 0xfffffffa.toInt()) {
            RankingItemsRequest.Param(
                device = device!!,
                floor = floor ?: throw Util.missingProperty("floor", "floor", reader),
                limit = limit!!
            )
        } else {
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<RankingItemsRequest.Param> =
                this.constructorRef ?:
                    RankingItemsRequest.Param::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // On either branch, a missing floor throws before any constructor runs.
            localConstructor.newInstance(
                device,
                floor ?: throw Util.missingProperty("floor", "floor", reader),
                limit,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RankingItemsRequest.Param?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device")
        stringAdapter.toJson(writer, value_.device)
        writer.name("floor")
        stringAdapter.toJson(writer, value_.floor)
        writer.name("limit")
        intAdapter.toJson(writer, value_.limit)
        writer.endObject()
    }
}
