/*
 * Converts a JSON object with snake_case keys to and from LoadDownloadAuthRequest.Param. fromJson
 * reads each field into a local and uses a bitmask to record whether "device" was read. If it was,
 * the plain constructor runs; if not, a cached defaults-aware constructor runs instead. toJson
 * writes all six keys in a fixed order. Five keys must be non-null strings; only "number" may be
 * null or absent.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoadDownloadAuthRequest_ParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoadDownloadAuthRequest.Param>() {
    /**
     * The index order here is what selectName returns and what the branches in fromJson match: 0
     * is exploit_id and 5 is number.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("exploit_id",
        "secure_id", "device", "category", "product_id", "number")

    /**
     * Shared by all five required string fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "exploitId")

    /**
     * Used only for number, the one field that may be null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "number")

    /**
     * Looked up by reflection the first time a document lacks "device", then reused; volatile so
     * that other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<LoadDownloadAuthRequest.Param>? = null

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("LoadDownloadAuthRequest.Param").append(')') }

    override fun fromJson(reader: JsonReader): LoadDownloadAuthRequest.Param {
        var exploitId: String? = null
        var secureId: String? = null
        var device: String? = null
        var category: String? = null
        var productId: String? = null
        var number: String? = null
        // All bits start set, and each set bit tells the defaults-aware constructor to use that
        // parameter's default. Only bit 2 (0x4, the third parameter, device) is ever cleared.
        var mask0 = -1
        reader.beginObject()
        // A repeated key overwrites the earlier value, and keys not in options come back as -1.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null on a required key fails here; an absent key fails later
                // through missingProperty.
                0 -> exploitId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exploitId", "exploit_id", reader)
                1 -> secureId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secureId", "secure_id", reader)
                2 -> {
                    device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device", reader)
                    // Clear the bit for "device" so its default value is not applied
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category", "category", reader)
                4 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "product_id", reader)
                5 -> number = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: when device is present, mask0 goes from -1 (0xffffffff) to 0xfffffffb, so the
        // primary constructor is used and the cast of device cannot fail.
        if (mask0 == 0xfffffffb.toInt()) {
            return LoadDownloadAuthRequest.Param(
                exploitId = exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
                secureId = secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
                device = device as String,
                category = category ?: throw Util.missingProperty("category", "category", reader),
                productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
                number = number
            )
        } else {
            // The signature is six strings, the mask and the marker type that picks the
            // defaults-aware constructor.
            val localConstructor: Constructor<LoadDownloadAuthRequest.Param> = this.constructorRef ?:
                    LoadDownloadAuthRequest.Param::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // device may be null here; the still-set bit 2 in mask0 makes the constructor apply
            // its default, and null is passed for the marker.
            return localConstructor.newInstance(
                exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
                secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
                device,
                category ?: throw Util.missingProperty("category", "category", reader),
                productId ?: throw Util.missingProperty("productId", "product_id", reader),
                number,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: LoadDownloadAuthRequest.Param?) {
        when (value_) {
            null -> throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            else -> {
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
                writer.name("number")
                // The nullable adapter lets a null number be written instead of throwing.
                nullableStringAdapter.toJson(writer, value_.number)
                writer.endObject()
            }
        }
    }
}
