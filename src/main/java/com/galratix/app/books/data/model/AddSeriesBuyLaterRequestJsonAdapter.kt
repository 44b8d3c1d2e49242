/*
 * Reads and writes AddSeriesBuyLaterRequest as a flat JSON object of six string fields. fromJson
 * collects known keys into nullable locals and rejects explicit nulls, while mask0 notes whether
 * appid was seen. If appid was seen, it calls the primary constructor. Otherwise it calls the
 * Kotlin defaults constructor, found by reflection and cached in constructorRef, so appId falls
 * back to DmmBooksApiConstants.appId.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AddSeriesBuyLaterRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<AddSeriesBuyLaterRequest>() {
    /**
     * Name order here sets the indices selectName returns, so it must match the when branches 0 to
     * 5 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("exploit_id", "secure_id",
            "series_id", "shop_name", "appid", "authkey")

    /**
     * One String adapter serves all six fields, since every property is a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "exploitId")

    @Volatile
    private var constructorRef: Constructor<AddSeriesBuyLaterRequest>? = null

    public override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("AddSeriesBuyLaterRequest").append(')')
        }

    public override fun fromJson(reader: JsonReader): AddSeriesBuyLaterRequest {
        var exploitId: String? = null
        var secureId: String? = null
        var seriesId: String? = null
        var shopName: String? = null
        var appId: String? = null
        var authKey: String? = null
        // A set bit i means parameter i takes its default. Starting from -1 marks every parameter,
        // and only appId's bit (bit 4) is ever cleared. The defaults constructor ignores the bits
        // for parameters without defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped; a repeated known key overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    exploitId = stringAdapter.fromJson(reader)
                    if (exploitId == null) {
                        // An explicit JSON null is an error for every field, appid included,
                        // rather than a request for the default.
                        throw Util.unexpectedNull("exploitId", "exploit_id", reader)
                    }
                }
                1 -> {
                    secureId = stringAdapter.fromJson(reader)
                    if (secureId == null) {
                        throw Util.unexpectedNull("secureId", "secure_id", reader)
                    }
                }
                2 -> {
                    seriesId = stringAdapter.fromJson(reader)
                    if (seriesId == null) {
                        throw Util.unexpectedNull("seriesId", "series_id", reader)
                    }
                }
                3 -> {
                    shopName = stringAdapter.fromJson(reader)
                    if (shopName == null) {
                        throw Util.unexpectedNull("shopName", "shop_name", reader)
                    }
                }
                4 -> {
                    appId = stringAdapter.fromJson(reader)
                    if (appId == null) {
                        throw Util.unexpectedNull("appId", "appid", reader)
                    }
                    // Clears bit 4 (0x10): -1 becomes 0xffffffef, meaning appId was supplied.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    authKey = stringAdapter.fromJson(reader)
                    if (authKey == null) {
                        throw Util.unexpectedNull("authKey", "authkey", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Equal only when appid appeared, which also means appId is non-null, so the cast below
        // cannot fail. A missing required key still throws missingProperty.
        if (mask0 == 0xffffffef.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AddSeriesBuyLaterRequest(
                exploitId = exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
                secureId = secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
                seriesId = seriesId ?: throw Util.missingProperty("seriesId", "series_id", reader),
                shopName = shopName ?: throw Util.missingProperty("shopName", "shop_name", reader),
                appId = appId as String,
                authKey = authKey ?: throw Util.missingProperty("authKey", "authkey", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructorRef = this.constructorRef ?:
                AddSeriesBuyLaterRequest::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .apply {
                // Stores the looked-up constructor so later parses without appid skip the
                // reflective lookup.
                this@AddSeriesBuyLaterRequestJsonAdapter.constructorRef = this
            }
            // appId is null here and mask0 still has bit 4 set, so the constructor substitutes
            // DmmBooksApiConstants.appId; the trailing null fills the marker parameter.
            return localConstructorRef.newInstance(
                exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
                secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
                seriesId ?: throw Util.missingProperty("seriesId", "series_id", reader),
                shopName ?: throw Util.missingProperty("shopName", "shop_name", reader),
                appId,
                authKey ?: throw Util.missingProperty("authKey", "authkey", reader),
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, requestNullable: AddSeriesBuyLaterRequest?):
            Unit {
        if (requestNullable == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, including a defaulted appId, so fromJson on this output always
        // takes the direct-constructor branch.
        writer.beginObject()
        writer.name("exploit_id")
        stringAdapter.toJson(writer, requestNullable.exploitId)
        writer.name("secure_id")
        stringAdapter.toJson(writer, requestNullable.secureId)
        writer.name("series_id")
        stringAdapter.toJson(writer, requestNullable.seriesId)
        writer.name("shop_name")
        stringAdapter.toJson(writer, requestNullable.shopName)
        writer.name("appid")
        stringAdapter.toJson(writer, requestNullable.appId)
        writer.name("authkey")
        stringAdapter.toJson(writer, requestNullable.authKey)
        writer.endObject()
    }
}
