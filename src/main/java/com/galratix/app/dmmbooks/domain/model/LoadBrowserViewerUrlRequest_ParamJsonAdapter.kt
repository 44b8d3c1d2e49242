/*
 * Converts LoadBrowserViewerUrlRequest.Param to and from a JSON object with six snake_case keys,
 * in the same way as the adapter for the enclosing request. Here device is the only parameter with
 * a default, tracked as bit 2 of mask0, and ckcy_remedied_check is a required, non-null boolean.
 * When device is missing, the object is built through the Kotlin defaults constructor, which is
 * cached in constructorRef. Every other key must appear with a non-null value.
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
public class LoadBrowserViewerUrlRequest_ParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoadBrowserViewerUrlRequest.Param>() {
    /**
     * Each name's position is the branch index in fromJson. appid and authkey are not listed, so
     * if they appear they fall into the -1 branch and are skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product_id", "shop_name",
            "device", "lastpage_transition_flg", "first_display_flg", "ckcy_remedied_check")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "productId")

    /**
     * Boolean is requested as the primitive type, matching the non-null ckcyRemediedCheck that
     * this class holds.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
            emptySet(), "ckcyRemediedCheck")

    @Volatile
    private var constructorRef: Constructor<LoadBrowserViewerUrlRequest.Param>? = null

    /**
     * The capacity 55 is the exact result length: 21 characters of prefix, 33 of class name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("LoadBrowserViewerUrlRequest.Param").append(')')
    }

    override fun fromJson(reader: JsonReader): LoadBrowserViewerUrlRequest.Param {
        var productId_: String? = null
        // All bits start set, meaning "use the default"; only bit 2, for device, is ever cleared.
        var mask0 = -1
        var shopName_: String? = null
        var device_: String? = null
        var lastPageTransitionFlg_: String? = null
        var firstDisplayFlg_: String? = null
        var ckcyRemediedCheck_: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, since each branch only reassigns its
            // local.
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
                    // Mark the defaulted "device" parameter as present
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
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
                    // Unlike in the enclosing request, a null here is rejected, so
                    // ckcy_remedied_check must carry true or false.
                    ckcyRemediedCheck_ = booleanAdapter.fromJson(reader)
                    if (ckcyRemediedCheck_ == null) {
                        throw unexpectedNull("ckcyRemediedCheck", "ckcy_remedied_check", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the unknown value in full, including nested structures, so that the
                    // next hasNext sees the following key.
                    reader.skipValue()
                }
            }
        }
        // The object is closed before missing keys are checked, so missingProperty fires only
        // after the whole object has been read.
        reader.endObject()
        // Example: when device was read, mask0 is -1 and 0xFFFFFFFB, which equals 0xFFFFFFFB (the
        // bit worth 4 cleared), so the public constructor runs. The device_ cast holds because the
        // bit is cleared only after a non-null read.
        return if (mask0 == 0xFFFFFFFB.toInt()) {
            // All parameters with defaults are present, no reflection needed
            @Suppress("UNCHECKED_CAST")
            return LoadBrowserViewerUrlRequest.Param(
                productId = productId_ ?: throw missingProperty("productId", "product_id", reader),
                shopName = shopName_ ?: throw missingProperty("shopName", "shop_name", reader),
                device = device_ as String,
                lastPageTransitionFlg = lastPageTransitionFlg_ ?:
                        throw missingProperty("lastPageTransitionFlg", "lastpage_transition_flg",
                        reader),
                firstDisplayFlg = firstDisplayFlg_ ?: throw missingProperty("firstDisplayFlg",
                        "first_display_flg", reader),
                ckcyRemediedCheck = ckcyRemediedCheck_ ?:
                        throw missingProperty("ckcyRemediedCheck", "ckcy_remedied_check", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LoadBrowserViewerUrlRequest.Param> =
                this.constructorRef ?:
                LoadBrowserViewerUrlRequest.Param::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Arguments must line up with the looked-up signature: five Strings, a primitive
            // boolean that reflection unboxes from ckcyRemediedCheck_, the int mask and the
            // marker. When device is absent, device_ is null and bit 2 makes the constructor
            // substitute device's default.
            localConstructor.newInstance(
                productId_ ?: throw Util.missingProperty("productId", "product_id", reader),
                shopName_ ?: throw Util.missingProperty("shopName", "shop_name", reader),
                device_,
                lastPageTransitionFlg_ ?: throw Util.missingProperty("lastPageTransitionFlg",
                    "lastpage_transition_flg", reader),
                firstDisplayFlg_ ?: throw Util.missingProperty("firstDisplayFlg",
                    "first_display_flg", reader),
                ckcyRemediedCheck_ ?: throw Util.missingProperty("ckcyRemediedCheck",
                    "ckcy_remedied_check", reader),
                mask0,
                null
            )
        }
    }

    /**
     * Writes all six keys in a fixed order. A null value_ throws, so nullable output needs
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: LoadBrowserViewerUrlRequest.Param?) {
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
        booleanAdapter.toJson(writer, value_.ckcyRemediedCheck)
        writer.endObject()
    }
}
