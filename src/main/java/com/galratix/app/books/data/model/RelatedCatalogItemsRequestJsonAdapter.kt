/*
 * Converts RelatedCatalogItemsRequest to and from a JSON object with five string keys, reading
 * every value through one String adapter obtained from Moshi. fromJson collects values into locals
 * and uses a bit mask to record whether "appid" was seen. It then builds the object either through
 * the plain constructor or through a reflectively found defaults constructor. toJson writes all
 * five properties in a fixed key order, and the cached constructor is the only state kept between
 * calls.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RelatedCatalogItemsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RelatedCatalogItemsRequest>() {

    /**
     * The order fixes the indexes selectName returns, from 0 for product_id to 4 for authkey, and
     * these match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("product_id", "display_location",
            "device", "appid", "authkey")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productId")

    @Volatile
    private var constructorRef: Constructor<RelatedCatalogItemsRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"RelatedCatalogItemsRequest"})"

    override fun fromJson(reader: JsonReader): RelatedCatalogItemsRequest {
        var productId: String? = null
        var displayLocation: String? = null
        var device: String? = null
        var appId: String? = null
        var authKey: String? = null
        // Every bit starts set, and reading appid clears bit 3 (value 8). A bit still set tells
        // the defaults constructor to use appId's declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a known key throws at once, while a repeated key just
                    // overwrites the earlier value.
                    productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "product_id", reader)
                }
                1 -> {
                    displayLocation = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("displayLocation", "display_location", reader)
                }
                2 -> {
                    device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device", reader)
                }
                3 -> {
                    appId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("appId", "appid", reader)
                    mask0 = mask0 and -9
                }
                4 -> {
                    authKey = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("authKey", "authkey", reader)
                }
                -1 -> {
                    // Keys missing from options are skipped together with their values, so extra
                    // fields don't fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Since -1 and -9 gives -9, this is true exactly when appid was read, so every argument is
        // known and the plain constructor is used.
        if (mask0 == -9) {
            return RelatedCatalogItemsRequest(productId ?: throw Util.missingProperty("productId",
                    "product_id", reader), displayLocation
                    ?: throw Util.missingProperty("displayLocation", "display_location", reader), device
                    ?: throw Util.missingProperty("device", "device", reader), appId as String, authKey
                    ?: throw Util.missingProperty("authKey", "authkey", reader))
        } else {
            // Kotlin's synthetic defaults constructor takes the five strings, the mask and a
            // marker. With mask -1, the null appId passed below is replaced by its default, while
            // a missing productId, displayLocation, device or authKey still throws.
            val localConstructor = constructorRef ?:
            RelatedCatalogItemsRequest::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            return localConstructor.newInstance(productId ?: throw Util.missingProperty("productId",
                    "product_id", reader), displayLocation
                    ?: throw Util.missingProperty("displayLocation", "display_location", reader),
                    device ?: throw Util.missingProperty("device", "device", reader), appId, authKey
                    ?: throw Util.missingProperty("authKey", "authkey", reader), mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, request: RelatedCatalogItemsRequest?) {
        // A null value can't be written directly, so callers must wrap this adapter with nullSafe
        // to allow it.
        if (request == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("product_id")
        stringAdapter.toJson(writer, request.productId)
        writer.name("display_location")
        stringAdapter.toJson(writer, request.displayLocation)
        writer.name("device")
        stringAdapter.toJson(writer, request.device)
        writer.name("appid")
        stringAdapter.toJson(writer, request.appId)
        writer.name("authkey")
        stringAdapter.toJson(writer, request.authKey)
        writer.endObject()
    }
}
