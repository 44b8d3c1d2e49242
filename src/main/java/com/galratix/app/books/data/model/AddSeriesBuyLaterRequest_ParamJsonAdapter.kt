/*
 * Reads and writes AddSeriesBuyLaterRequest.Param as a JSON object of four string fields, and its
 * output is the text toRequest hashes into the auth key. fromJson gathers known keys into locals,
 * rejects explicit nulls and requires exploit_id, secure_id and series_id, while mask0 notes
 * whether shop_name was present. With shop_name, it calls the constructor directly. Without it, it
 * uses the cached reflective defaults constructor, so shopName becomes gbook.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AddSeriesBuyLaterRequest_ParamJsonAdapter(moshi: Moshi) :
    JsonAdapter<AddSeriesBuyLaterRequest.Param>() {
    /**
     * The indices 0 to 3 returned by selectName follow this order and must match the when
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("exploit_id", "secure_id",
            "series_id", "shop_name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "exploitId")

    @Volatile
    private var constructorRef: Constructor<AddSeriesBuyLaterRequest.Param>? = null

    public override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("AddSeriesBuyLaterRequest.Param").append(')')
        }

    public override fun fromJson(reader: JsonReader): AddSeriesBuyLaterRequest.Param {
        var exploitId: String? = null
        var secureId: String? = null
        var seriesId: String? = null
        var shopName: String? = null
        // Only bit 3, for shopName, is ever cleared. The other set bits are ignored because those
        // parameters have no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped, so extra fields such as appid or authkey in the
                    // input do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    exploitId = stringAdapter.fromJson(reader)
                    if (exploitId == null) {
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
                    // Clears bit 3 (0x8): -1 becomes 0xfffffff7, meaning shopName was supplied.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // True only if shop_name was read, so the later cast of shopName cannot fail.
        if (mask0 == 0xfffffff7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AddSeriesBuyLaterRequest.Param(
                exploitId = exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
                secureId = secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
                seriesId = seriesId ?: throw Util.missingProperty("seriesId", "series_id", reader),
                shopName = shopName as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructorRef = this.constructorRef ?:
                AddSeriesBuyLaterRequest.Param::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).apply {
                // Caches the reflective lookup for later parses that lack shop_name; a racing
                // thread may repeat the lookup with the same result.
                this@AddSeriesBuyLaterRequest_ParamJsonAdapter.constructorRef = this
            }
            // shopName is null and bit 3 is set, so the defaults constructor fills in gbook.
            return localConstructorRef.newInstance(
                exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
                secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
                seriesId ?: throw Util.missingProperty("seriesId", "series_id", reader),
                shopName,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, paramNullable:
            AddSeriesBuyLaterRequest.Param?): Unit {
        if (paramNullable == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order. The HMAC in toRequest depends on this exact
        // order, so reordering these writes changes every auth key.
        writer.beginObject()
        writer.name("exploit_id")
        stringAdapter.toJson(writer, paramNullable.exploitId)
        writer.name("secure_id")
        stringAdapter.toJson(writer, paramNullable.secureId)
        writer.name("series_id")
        stringAdapter.toJson(writer, paramNullable.seriesId)
        writer.name("shop_name")
        stringAdapter.toJson(writer, paramNullable.shopName)
        writer.endObject()
    }
}
