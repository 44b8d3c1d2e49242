/*
 * Reads and writes CatalogItemDetailRequest as a JSON object with snake_case keys for Moshi.
 * fromJson matches each key to an index in options, hands the value to one of three cached
 * adapters and keeps it in a nullable local. After the object ends, it throws for any required
 * field that was absent. It then calls the primary constructor when appid was present, and
 * otherwise a reflected defaults constructor cached in constructorRef. toJson writes all eight
 * keys in a fixed order.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CatalogItemDetailRequestJsonAdapter(moshi: Moshi) : JsonAdapter<CatalogItemDetailRequest>() {
    /**
     * The position of each name here is the case number handled in fromJson, so reordering this
     * list means renumbering those cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "exploit_id", "secure_id", "lastpage_transition_flg",
        "device", "appid", "authkey", "product_id", "shop_name"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "exploitId")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "lastPageTransitionFlg")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "device")

    /**
     * Volatile so a constructor found on one thread is visible to others; two threads racing here
     * only repeat the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CatalogItemDetailRequest>? = null

    /**
     * 46 is the exact length of the returned text, so the builder never has to grow.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("CatalogItemDetailRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): CatalogItemDetailRequest {
        reader.beginObject()
        var exploitId: String? = null
        // A cleared bit marks a parameter that takes its default value.
        var mask0 = -1
        var secureId: String? = null
        // Boolean? rather than Boolean so an absent key can be told apart from false and reported
        // as missing.
        var lastPageTransitionFlg: Boolean? = null
        var device: String? = null
        var appId: String? = null
        var authKey: String? = null
        var productId: String? = null
        var shopName: String? = null
        while (reader.hasNext()) {
            // selectName returns the index in options of a known key, or -1 for any other key; a
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping the name and then the value leaves the reader on the next key, so
                    // unknown fields are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                // Only the two ID fields accept an explicit JSON null; the other cases throw
                // unexpectedNull for one.
                0 -> exploitId = nullableStringAdapter.fromJson(reader)
                1 -> secureId = nullableStringAdapter.fromJson(reader)
                2 -> lastPageTransitionFlg = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lastPageTransitionFlg", "lastpage_transition_flg", reader)
                3 -> device = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("device", "device", reader)
                4 -> {
                    appId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("appId", "appid", reader)
                    // Clears bit 4 (0xffffffef is -1 with only that bit off), which matches
                    // appId's position as the fifth constructor parameter, the only one with a
                    // default.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> authKey = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("authKey", "authkey", reader)
                6 -> productId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("productId", "product_id", reader)
                7 -> shopName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("shopName", "shop_name", reader)
            }
        }
        reader.endObject()
        // Equal only when appid was read, so every value is known and the primary constructor
        // applies. For example, a body without appid leaves mask0 at -1 and takes the else branch.
        if (mask0 == 0xffffffef.toInt()) {
            return CatalogItemDetailRequest(
                exploitId = exploitId,
                secureId = secureId,
                lastPageTransitionFlg = lastPageTransitionFlg
                    ?: throw Util.missingProperty("lastPageTransitionFlg", "lastpage_transition_flg", reader),
                device = device ?: throw Util.missingProperty("device", "device", reader),
                appId = appId as String,
                authKey = authKey ?: throw Util.missingProperty("authKey", "authkey", reader),
                productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
                shopName = shopName ?: throw Util.missingProperty("shopName", "shop_name", reader)
            )
        } else {
            // The synthetic defaults constructor fills in the missing appId.
            val localConstructor: Constructor<CatalogItemDetailRequest> = this.constructorRef
                ?: CatalogItemDetailRequest::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the declared parameter order, then the mask, whose still-set bit 4
            // makes the constructor use the default in place of the null appId, then null for the
            // marker parameter.
            return localConstructor.newInstance(
                exploitId,
                secureId,
                lastPageTransitionFlg
                    ?: throw Util.missingProperty("lastPageTransitionFlg", "lastpage_transition_flg", reader),
                device ?: throw Util.missingProperty("device", "device", reader),
                appId,
                authKey ?: throw Util.missingProperty("authKey", "authkey", reader),
                productId ?: throw Util.missingProperty("productId", "product_id", reader),
                shopName ?: throw Util.missingProperty("shopName", "shop_name", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CatalogItemDetailRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in constructor order, matching options, and appid is always written
        // even when it holds the default.
        writer.beginObject()
        writer.name("exploit_id")
        nullableStringAdapter.toJson(writer, value_.exploitId)
        writer.name("secure_id")
        nullableStringAdapter.toJson(writer, value_.secureId)
        writer.name("lastpage_transition_flg")
        booleanAdapter.toJson(writer, value_.lastPageTransitionFlg)
        writer.name("device")
        stringAdapter.toJson(writer, value_.device)
        writer.name("appid")
        stringAdapter.toJson(writer, value_.appId)
        writer.name("authkey")
        stringAdapter.toJson(writer, value_.authKey)
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("shop_name")
        stringAdapter.toJson(writer, value_.shopName)
        writer.endObject()
    }
}
