/*
 * Converts LoadBookmarkRequest to and from JSON by hand. Reading collects each key into a local
 * nullable variable and then builds the object through a constructor. An int mask records whether
 * appid, the only field with a default, was supplied: if so, the primary constructor is called
 * directly, otherwise a cached reflective constructor fills in the default. Writing emits all
 * eight keys in a fixed order.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** [LoadBookmarkRequest] 用のアダプタ */
class LoadBookmarkRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoadBookmarkRequest>() {
    /**
     * selectName returns indexes 0 to 7 in this order. The when branches in fromJson and the appid
     * mask bit (index 6) depend on that order, so reordering these names means changing both.
     */
    private val options = JsonReader.Options.of("exploit_id", "secure_id", "product_id",
            "shop_name", "dlfile_type", "number", "appid", "authkey")

    /**
     * One String adapter with no qualifier annotations serves all eight fields for both reading
     * and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "exploitId")

    /** デフォルト引数マスク付きコンストラクタのキャッシュ */
    @Volatile
    private var constructorRef: Constructor<LoadBookmarkRequest>? = null

    /**
     * If a key appears twice, the later value overwrites the earlier one. A JSON null on any known
     * key throws unexpectedNull at once. A missing required key throws missingProperty after the
     * object is closed, and the first missing one in argument order is the one reported.
     */
    override fun fromJson(reader: JsonReader): LoadBookmarkRequest {
        var exploitId: String? = null
        var secureId: String? = null
        var productId: String? = null
        var shopName: String? = null
        var dlfileType: String? = null
        var number: String? = null
        var appid: String? = null
        var authkey: String? = null
        // All 32 bits start set. Bit 6 (0x40) stands for appid, the seventh constructor parameter,
        // and it is cleared only when appid is read.
        var mask0 = -1

        reader.beginObject()
        while(reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key not in options is skipped together with its value, so extra fields do
                    // not make the parse fail.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    exploitId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exploitId", "exploit_id", reader)
                }

                1 -> {
                    secureId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secureId", "secure_id", reader)
                }

                2 -> {
                    productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "product_id", reader)
                }

                3 -> {
                    shopName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shopName", "shop_name", reader)
                }

                4 -> {
                    dlfileType =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dlfileType", "dlfile_type", reader)
                }

                5 -> {
                    number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number", reader)
                }

                6 -> {
                    appid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appid", "appid", reader)
                    // appid が指定されたのでデフォルト値用のビットを落とす
                    mask0 = mask0 and 0xffffffbf.toInt()
                }

                7 -> {
                    authkey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authkey", "authkey", reader)
                }
            }
        }
        reader.endObject()
        // 0xffffffbf is -1 with bit 6 cleared, so this test holds exactly when appid was read. In
        // that case appid is non-null and the cast below cannot fail. For example, a body with
        // "appid":"x" leaves the mask at 0xffffffbf and takes this branch, while a body without
        // appid leaves it at -1 and goes to else.
        if (mask0 == 0xffffffbf.toInt()) {
            // 全引数が揃っているので主コンストラクタを呼び出す
            return LoadBookmarkRequest(
                exploitId = exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
                secureId = secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
                productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
                shopName = shopName ?: throw Util.missingProperty("shopName", "shop_name", reader),
                dlfileType = dlfileType ?: throw Util.missingProperty("dlfileType", "dlfile_type", reader),
                number = number ?: throw Util.missingProperty("number", "number", reader),
                appid = appid as String,
                authkey = authkey ?: throw Util.missingProperty("authkey", "authkey", reader),

                )
        } else {
            // デフォルト値マスク付きのコンストラクタに値を渡す
            val localConstructor: Constructor<LoadBookmarkRequest> =
                constructorRef ?: LoadBookmarkRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }

            // The Kotlin default-argument constructor takes the eight values, the mask, and a
            // marker slot passed as null. Because bit 6 is set, the null appid passed here is
            // replaced with DmmBooksApiConstants.appId. The constructor is looked up once and
            // cached in the volatile constructorRef; concurrent first calls may each look it up
            // and store the same constructor.
            return localConstructor.newInstance(
                exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
                secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
                productId ?: throw Util.missingProperty("productId", "product_id", reader),
                shopName ?: throw Util.missingProperty("shopName", "shop_name", reader),
                dlfileType ?: throw Util.missingProperty("dlfileType", "dlfile_type", reader),
                number ?: throw Util.missingProperty("number", "number", reader),
                appid,
                authkey ?: throw Util.missingProperty("authkey", "authkey", reader),
                mask0,
                null,
            )
        }
    }

    /**
     * Every field is written, including appid, so a request built with the default still sends
     * that default value.
     */
    override fun toJson(writer: JsonWriter, value_: LoadBookmarkRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("exploit_id")
        stringAdapter.toJson(writer, value_.exploitId)

        writer.name("secure_id")
        stringAdapter.toJson(writer, value_.secureId)

        writer.name("product_id")
        stringAdapter.toJson(writer, value_.productId)

        writer.name("shop_name")
        stringAdapter.toJson(writer, value_.shopName)

        writer.name("dlfile_type")
        stringAdapter.toJson(writer, value_.dlfileType)

        writer.name("number")
        stringAdapter.toJson(writer, value_.number)

        writer.name("appid")
        stringAdapter.toJson(writer, value_.appid)

        writer.name("authkey")
        stringAdapter.toJson(writer, value_.authkey)

        writer.endObject()
    }

    /**
     * The capacity of 41 equals the result's length: 21 characters for "GeneratedJsonAdapter(", 19
     * for "LoadBookmarkRequest", and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("LoadBookmarkRequest").append(')')
    }
}
