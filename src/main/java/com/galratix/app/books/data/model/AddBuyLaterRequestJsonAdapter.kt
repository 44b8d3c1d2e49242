/*
 * Converts AddBuyLaterRequest to and from JSON in the shape Moshi code generation produces.
 * fromJson reads fields in any order by matching names against options and skips unknown ones. It
 * then builds the object through the primary constructor when every field was present. Otherwise
 * it uses Kotlin's synthetic defaults constructor, which is found once by reflection and kept in
 * constructorRef. toJson writes all five fields in a fixed order, and one shared String adapter
 * serves every field.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddBuyLaterRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AddBuyLaterRequest>() {

    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "exploit_id",
        "secure_id",
        "product_id",
        "shop_name",
        "device"
    )

    /**
     * Volatile so that a constructor looked up on one thread is visible to others; with no lock,
     * simultaneous first calls may each do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AddBuyLaterRequest>? = null

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        kotlin.collections.emptySet(), "exploitId"
    )

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AddBuyLaterRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): AddBuyLaterRequest {
        reader.beginObject()
        var exploitId: String? = null
        var secureId: String? = null
        var productId: String? = null
        var shopName: String? = null
        var deviceName: String? = null
        // Kotlin default mask: a set bit tells the synthetic constructor to use that parameter's
        // default, and -1 starts with every bit set.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> exploitId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("exploitId", "exploit_id", reader)
                1 -> secureId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("secureId", "secure_id", reader)
                2 -> productId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("productId", "product_id", reader)
                3 -> shopName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("shopName", "shop_name", reader)
                4 -> {
                    deviceName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceName", "device", reader)
                    // -0x11 is all ones except bit 4 (value 16), the fifth parameter, so
                    // deviceName is taken from the JSON instead of defaulting.
                    mask = -0x11
                }
                -1 -> {
                    // Names not in options are consumed together with their values, so the reader
                    // stays positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When device was present, no default is needed and the plain constructor can be called
        // directly.
        if (mask == -0x11) {
            return AddBuyLaterRequest(
                exploitId = exploitId
                    ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
                secureId = secureId
                    ?: throw Util.missingProperty("secureId", "secure_id", reader),
                productId = productId
                    ?: throw Util.missingProperty("productId", "product_id", reader),
                shopName = shopName
                    ?: throw Util.missingProperty("shopName", "shop_name", reader),
                deviceName = deviceName as String
            )
        } else {
            // Device was absent: the synthetic constructor takes the five values, the mask and a
            // marker. deviceName is null here, but bit 4 stays set, so the default replaces it.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AddBuyLaterRequest> = this.constructorRef
                ?: AddBuyLaterRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            return localConstructor.newInstance(
                exploitId
                    ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
                secureId
                    ?: throw Util.missingProperty("secureId", "secure_id", reader),
                productId
                    ?: throw Util.missingProperty("productId", "product_id", reader),
                shopName
                    ?: throw Util.missingProperty("shopName", "shop_name", reader),
                deviceName,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AddBuyLaterRequest?) {
        if (value_ == null) {
            // Null is rejected because this adapter handles only non-null values; the message
            // points callers to nullSafe.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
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
        writer.name("device")
        stringAdapter.toJson(writer, value_.deviceName)
        writer.endObject()
    }
}
