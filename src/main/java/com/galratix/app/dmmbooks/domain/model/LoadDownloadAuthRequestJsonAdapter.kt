/*
 * Converts LoadDownloadAuthRequest to and from JSON with Moshi, matching keys by their position in
 * a fixed options table. fromJson gathers each field into a nullable local and uses a bitmask to
 * track which defaulted fields (device and appid) were read. It then calls either the plain
 * constructor or, through reflection, the constructor that fills in defaults. That reflected
 * constructor is looked up once and cached in a volatile field shared across calls. toJson always
 * writes all eight keys in the same order.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoadDownloadAuthRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoadDownloadAuthRequest>() {

    /**
     * The index of each key here must match the when branches in fromJson. selectName returns the
     * matched position, or -1 for a key not in this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("exploit_id",
        "secure_id",
        "device",
        "category",
        "product_id",
        "number",
        "appid",
        "authkey")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "exploitId")

    /**
     * Used only for number, the one property that may be null. Every other field goes through
     * stringAdapter, and a null result from it is turned into an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "number")

    @Volatile
    private var constructorRef: Constructor<LoadDownloadAuthRequest>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("LoadDownloadAuthRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): LoadDownloadAuthRequest {
        var exploitId: String? = null
        var secureId: String? = null
        var device: String? = null
        var category: String? = null
        var productId: String? = null
        var number: String? = null
        var appid: String? = null
        var authkey: String? = null
        // Each bit stands for a constructor parameter position and starts set, which means "use
        // the default". Reading a key clears its bit: device at position 2 clears 0x4, and appid
        // at position 6 clears 0x40.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    exploitId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("exploitId", "exploit_id", reader)
                }
                1 -> {
                    secureId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("secureId", "secure_id", reader)
                }
                2 -> {
                    device = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("device", "device", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    category = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("category", "category", reader)
                }
                4 -> {
                    productId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("productId", "product_id", reader)
                }
                // An explicit JSON null and an absent key both leave number null, and neither
                // raises a missing-property error.
                5 -> {
                    number = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    appid = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("appid", "appid", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    authkey = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("authkey", "authkey", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFBB is -1 with bits 0x4 and 0x40 cleared, so this branch runs only when both
        // device and appid were read. The casts below hold because a bit is cleared only after a
        // non-null value has been assigned.
        if (mask0 == 0xFFFFFFBB.toInt()) {
            // All parameters with default values are present.
            return LoadDownloadAuthRequest(
                exploitId = exploitId ?: throw Util.missingProperty("exploitId", "exploit_id",
                    reader),
                secureId = secureId ?: throw Util.missingProperty("secureId", "secure_id",
                    reader),
                device = device as String,
                category = category ?: throw Util.missingProperty("category", "category", reader),
                productId = productId ?: throw Util.missingProperty("productId", "product_id",
                    reader),
                number = number,
                appid = appid as String,
                authkey = authkey ?: throw Util.missingProperty("authkey", "authkey", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef
                    ?: LoadDownloadAuthRequest::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which parameters take their defaults. For example, if
            // appid is absent but device was read, mask0 is 0xFFFFFFFB. Bit 0x40 is still set, so
            // appid gets DmmBooksApiConstants.appId and the null passed for it is ignored.
            // Required fields still throw when they are missing.
            return localConstructor.newInstance(exploitId ?: throw
                Util.missingProperty("exploitId", "exploit_id", reader), secureId ?: throw
                Util.missingProperty("secureId", "secure_id", reader), device, category ?: throw
                Util.missingProperty("category", "category", reader), productId ?: throw
                Util.missingProperty("productId", "product_id", reader), number, appid, authkey ?:
                    throw Util.missingProperty("authkey", "authkey", reader), mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LoadDownloadAuthRequest?) {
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
        writer.name("category")
        stringAdapter.toJson(writer, value_.category)
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.productId)
        // number is written even when it is null, which produces an explicit JSON null instead of
        // leaving the key out.
        writer.name("number")
        nullableStringAdapter.toJson(writer, value_.number)
        writer.name("appid")
        stringAdapter.toJson(writer, value_.appid)
        writer.name("authkey")
        stringAdapter.toJson(writer, value_.authkey)
        writer.endObject()
    }
}
