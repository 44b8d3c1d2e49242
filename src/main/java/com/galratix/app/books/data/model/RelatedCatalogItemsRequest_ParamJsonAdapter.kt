/*
 * Converts RelatedCatalogItemsRequest.Param to and from a JSON object with three string keys,
 * following the same pattern as the outer request's adapter. product_id is always required.
 * display_location and device each clear their own mask bit when read, so any of them left absent
 * takes its declared default through a cached reflective constructor.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RelatedCatalogItemsRequest_ParamJsonAdapter(moshi: Moshi) : JsonAdapter<RelatedCatalogItemsRequest.Param>() {

    /**
     * Indexes 0 to 2 follow this order and match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product_id", "display_location",
            "device")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productId")

    @Volatile
    private var constructorRef: Constructor<RelatedCatalogItemsRequest.Param>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"RelatedCatalogItemsRequest.Param"})"

    override fun fromJson(reader: JsonReader): RelatedCatalogItemsRequest.Param {
        var productId: String? = null
        var displayLocation: String? = null
        var device: String? = null
        // Bit 1 (value 2) stands for displayLocation and bit 2 (value 4) for device, and a bit
        // still set means that key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "product_id", reader)
                }
                1 -> {
                    displayLocation = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("displayLocation", "display_location", reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device", reader)
                    mask0 = mask0 and -5
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both keys read, -1 and -3 and -5 equals -7, so the plain constructor runs and the
        // casts are safe. With only display_location read, the mask is -3 and the default path is
        // taken with a null device.
        if (mask0 == -7) {
            return RelatedCatalogItemsRequest.Param(productId ?: throw Util.missingProperty("productId",
                    "product_id", reader), displayLocation as String, device as String)
        } else {
            // The constructor is looked up once and cached; productId is still required on this
            // path.
            val localConstructor = constructorRef ?:
            RelatedCatalogItemsRequest.Param::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            return localConstructor.newInstance(productId ?: throw Util.missingProperty("productId",
                    "product_id", reader), displayLocation, device, mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, param: RelatedCatalogItemsRequest.Param?) {
        if (param == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_id")
        stringAdapter.toJson(writer, param.productId)
        writer.name("display_location")
        stringAdapter.toJson(writer, param.displayLocation)
        writer.name("device")
        stringAdapter.toJson(writer, param.device)
        writer.endObject()
    }
}
