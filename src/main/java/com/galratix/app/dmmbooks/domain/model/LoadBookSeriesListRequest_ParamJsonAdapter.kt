/*
 * Converts LoadBookSeriesListRequest.Param to and from a JSON object with six string keys, the
 * same as the first six keys of the outer request. fromJson matches keys against options, reads
 * every value through one String adapter, and marks in mask0 whether the two defaulted properties,
 * device and lastpageTransitionFlg, appeared. A complete mask uses the plain constructor.
 * Otherwise a reflectively found defaults constructor, cached in constructorRef, receives the
 * mask. toJson always writes all six keys.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [LoadBookSeriesListRequest.Param].
 */
internal class LoadBookSeriesListRequest_ParamJsonAdapter(moshi: Moshi) : JsonAdapter<LoadBookSeriesListRequest.Param>() {

    /**
     * Filled on the first read that lacks a defaulted key and then reused; volatile so other
     * threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<LoadBookSeriesListRequest.Param>? = null

    /**
     * The index order here fixes the numbers matched in the when of fromJson, so keys and branches
     * must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "exploit_id",
        "secure_id",
        "device",
        "shop_name",
        "series_id",
        "lastpage_transition_flg"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "exploitId"
    )

    override fun fromJson(reader: JsonReader): LoadBookSeriesListRequest.Param {
        reader.beginObject()

        // Bits start set; bit 2 is cleared for device and bit 5 for lastpageTransitionFlg,
        // matching their argument positions in the constructor.
        var mask0 = -1
        var exploitId: String? = null
        var secureId: String? = null
        var device: String? = null
        var shopName: String? = null
        var seriesId: String? = null
        var lastpageTransitionFlg: String? = null

        // Key order is free and a duplicate key simply overwrites the earlier value; unknown keys
        // are skipped, so extra fields in the input do not fail.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    exploitId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("exploitId", "exploit_id", reader)
                }
                1 -> {
                    secureId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("secureId", "secure_id", reader)
                }
                2 -> {
                    device = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("device", "device", reader)
                    // -1 with bit 2 (value 4) cleared is -5.
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    shopName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("shopName", "shop_name", reader)
                }
                4 -> {
                    seriesId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("seriesId", "series_id", reader)
                }
                5 -> {
                    lastpageTransitionFlg = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lastpageTransitionFlg", "lastpage_transition_flg", reader)
                    // Bit 5 has value 32; with device also seen, the mask becomes -1 - 4 - 32 =
                    // -37.
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both defaulted keys present means both bits are cleared and both values are non-null, so
        // the casts hold; a missing required key still throws missingProperty.
        if (mask0 == -37) {
            // All parameters with defaults are set, invoke the constructor directly
            return LoadBookSeriesListRequest.Param(
                exploitId = exploitId
                    ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
                secureId = secureId
                    ?: throw Util.missingProperty("secureId", "secure_id", reader),
                device = device as String,
                shopName = shopName
                    ?: throw Util.missingProperty("shopName", "shop_name", reader),
                seriesId = seriesId
                    ?: throw Util.missingProperty("seriesId", "series_id", reader),
                lastpageTransitionFlg = lastpageTransitionFlg as String
            )
        }
        // Reflective access has to be used whenever the parameters with default values are missing.
        // Arguments are looked up and cached by the constructor signature
        @Suppress("UNCHECKED_CAST")
        val constructorRef = this.constructorRef
            ?: LoadBookSeriesListRequest.Param::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Passing mask0 with bit 2 or 5 still set makes the constructor substitute the default for
        // device or lastpageTransitionFlg and ignore the null passed. For example, a missing
        // lastpageTransitionFlg leaves mask0 at -5. The last argument is the null marker.
        return constructorRef.newInstance(
            exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
            secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
            device,
            shopName ?: throw Util.missingProperty("shopName", "shop_name", reader),
            seriesId ?: throw Util.missingProperty("seriesId", "series_id", reader),
            lastpageTransitionFlg,
            mask0,
            null
        )
    }

    /**
     * Null is rejected with an exception rather than written; a non-null value produces all six
     * keys, defaults included.
     */
    override fun toJson(writer: JsonWriter, value_: LoadBookSeriesListRequest.Param?) {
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
        writer.name("shop_name")
        stringAdapter.toJson(writer, value_.shopName)
        writer.name("series_id")
        stringAdapter.toJson(writer, value_.seriesId)
        writer.name("lastpage_transition_flg")
        stringAdapter.toJson(writer, value_.lastpageTransitionFlg)
        writer.endObject()
    }

    /**
     * 53 is 21 prefix characters plus 31 for the dotted class name plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String {
        return (StringBuilder(53).append("GeneratedJsonAdapter(").append("LoadBookSeriesListRequest.Param")
            .append(')').toString())
    }
}
