/*
 * Converts LoadBrowserViewerUrlRequest to and from a JSON object whose snake_case keys map to its
 * eight constructor parameters. fromJson matches each key to a position in options, reads the
 * value with one of two delegate adapters, and records in mask0 whether appid was seen. It then
 * builds the object directly, or, when appid is absent, through the Kotlin defaults constructor,
 * which it finds by reflection and caches in constructorRef. toJson writes the same eight keys in
 * a fixed order. When reading, every property except ckcy_remedied_check and appid must be present
 * and non-null.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
public class LoadBrowserViewerUrlRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoadBrowserViewerUrlRequest>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so
     * reordering this list means reordering the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product_id", "shop_name",
            "device", "lastpage_transition_flg", "first_display_flg", "ckcy_remedied_check",
            "appid", "authkey")

    /**
     * One String adapter serves every string field, and the name passed in is only a label for the
     * lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "productId")

    /**
     * Boolean is requested as its boxed Java type, so a JSON null reads as a Kotlin null instead
     * of being rejected.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "ckcyRemediedCheck")

    @Volatile
    private var constructorRef: Constructor<LoadBrowserViewerUrlRequest>? = null

    /**
     * The capacity 49 is the exact length of the result: 21 characters of prefix, 27 of class name
     * and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("LoadBrowserViewerUrlRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): LoadBrowserViewerUrlRequest {
        var productId_: String? = null
        // Bit i set means constructor parameter i was not read and should take its default;
        // starting at -1 sets every bit, and only bit 6 (appid) is ever cleared.
        var mask0 = -1
        var shopName_: String? = null
        var device_: String? = null
        var lastPageTransitionFlg_: String? = null
        var firstDisplayFlg_: String? = null
        var ckcyRemediedCheck_: Boolean? = null
        var appid_: String? = null
        var authkey_: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value, because each branch just
            // reassigns its local.
            when (reader.selectName(options)) {
                0 -> {
                    productId_ = stringAdapter.fromJson(reader)
                    if (productId_ == null) {
                        throw unexpectedNull("productId", "product_id", reader)
                    }
                }
                1 -> {
                    shopName_ = stringAdapter.fromJson(reader)
                    if (shopName_ == null) {
                        throw unexpectedNull("shopName", "shop_name", reader)
                    }
                }
                2 -> {
                    device_ = stringAdapter.fromJson(reader)
                    if (device_ == null) {
                        throw unexpectedNull("device", "device", reader)
                    }
                }
                3 -> {
                    lastPageTransitionFlg_ = stringAdapter.fromJson(reader)
                    if (lastPageTransitionFlg_ == null) {
                        throw unexpectedNull("lastPageTransitionFlg",
                                "lastpage_transition_flg", reader)
                    }
                }
                4 -> {
                    firstDisplayFlg_ = stringAdapter.fromJson(reader)
                    if (firstDisplayFlg_ == null) {
                        throw unexpectedNull("firstDisplayFlg", "first_display_flg", reader)
                    }
                }
                5 -> {
                    // There is no null check here: ckcy_remedied_check accepts JSON null, and when
                    // the key is absent the local simply stays null.
                    ckcyRemediedCheck_ = nullableBooleanAdapter.fromJson(reader)
                }
                6 -> {
                    appid_ = stringAdapter.fromJson(reader)
                    if (appid_ == null) {
                        throw unexpectedNull("appid", "appid", reader)
                    }
                    // Mark the defaulted "appid" parameter as present
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    authkey_ = stringAdapter.fromJson(reader)
                    if (authkey_ == null) {
                        throw unexpectedNull("authkey", "authkey", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the missing-property checks, so a required key that never appeared
        // is reported only after the whole object has been consumed.
        reader.endObject()
        // Example: if appid was read, mask0 becomes -1 and 0xFFFFFFBF, which equals 0xFFFFFFBF, so
        // the public constructor is used and the appid_ cast holds. If appid was absent, mask0
        // stays -1, the comparison fails and the reflective path runs.
        return if (mask0 == 0xFFFFFFBF.toInt()) {
            // All parameters with defaults are present, no reflection needed
            @Suppress("UNCHECKED_CAST")
            return LoadBrowserViewerUrlRequest(
                productId = productId_ ?: throw missingProperty("productId", "product_id", reader),
                shopName = shopName_ ?: throw missingProperty("shopName", "shop_name", reader),
                device = device_ ?: throw missingProperty("device", "device", reader),
                lastPageTransitionFlg = lastPageTransitionFlg_ ?:
                        throw missingProperty("lastPageTransitionFlg", "lastpage_transition_flg",
                        reader),
                firstDisplayFlg = firstDisplayFlg_ ?: throw missingProperty("firstDisplayFlg",
                        "first_display_flg", reader),
                ckcyRemediedCheck = ckcyRemediedCheck_,
                appid = appid_ as String,
                authkey = authkey_ ?: throw missingProperty("authkey", "authkey", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LoadBrowserViewerUrlRequest> =
                this.constructorRef ?:
                LoadBrowserViewerUrlRequest::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Boolean::class.javaObjectType, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The trailing mask0 tells the defaults constructor which parameters to replace with
            // their defaults. Here bit 6 is set, so the null appid_ gives way to appid's default,
            // and the final null fills the marker parameter.
            localConstructor.newInstance(
                productId_ ?: throw Util.missingProperty("productId", "product_id", reader),
                shopName_ ?: throw Util.missingProperty("shopName", "shop_name", reader),
                device_ ?: throw Util.missingProperty("device", "device", reader),
                lastPageTransitionFlg_ ?: throw Util.missingProperty("lastPageTransitionFlg",
                    "lastpage_transition_flg", reader),
                firstDisplayFlg_ ?: throw Util.missingProperty("firstDisplayFlg",
                    "first_display_flg", reader),
                ckcyRemediedCheck_,
                appid_,
                authkey_ ?: throw Util.missingProperty("authkey", "authkey", reader),
                mask0,
                null
            )
        }
    }

    /**
     * Writes all eight keys in a fixed order, passing a null ckcyRemediedCheck to the nullable
     * adapter as a null value. A null value_ is rejected, so callers needing null output must use
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: LoadBrowserViewerUrlRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("shop_name")
        stringAdapter.toJson(writer, value_.shopName)
        writer.name("device")
        stringAdapter.toJson(writer, value_.device)
        writer.name("lastpage_transition_flg")
        stringAdapter.toJson(writer, value_.lastPageTransitionFlg)
        writer.name("first_display_flg")
        stringAdapter.toJson(writer, value_.firstDisplayFlg)
        writer.name("ckcy_remedied_check")
        nullableBooleanAdapter.toJson(writer, value_.ckcyRemediedCheck)
        writer.name("appid")
        stringAdapter.toJson(writer, value_.appid)
        writer.name("authkey")
        stringAdapter.toJson(writer, value_.authkey)
        writer.endObject()
    }
}
