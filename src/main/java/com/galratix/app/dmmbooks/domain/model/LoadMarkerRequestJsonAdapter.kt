/*
 * Converts LoadMarkerRequest to and from JSON with Moshi's streaming reader and writer. fromJson
 * matches each key against a fixed option table and keeps each string in a nullable local. It
 * skips unknown keys and builds the object only after the closing brace, once every field is known
 * to be present. toJson writes the same five keys in a fixed order.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class LoadMarkerRequestJsonAdapter(moshi: Moshi) : JsonAdapter<LoadMarkerRequest>() {

    /**
     * The index order here is what the when branches below depend on: exploit_id is 0 and
     * timestamp is 4, so reordering this list without them would put values into the wrong fields.
     */
    private val options = JsonReader.Options.of("exploit_id","secure_id","product_id","shop_name","timestamp")

    /**
     * One String adapter is shared by all five fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "exploitId")

    override fun toString(): String = "GeneratedJsonAdapter(${"LoadMarkerRequest"})"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): LoadMarkerRequest {
        var exploitId: String? = null
        var secureId: String? = null
        var productId: String? = null
        var shopName: String? = null
        var timeStamp: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options; for example, an extra "note" key
            // takes the -1 branch.
            when (reader.selectName(options)) {
                // A JSON null for a known key fails here at once instead of being treated as an
                // absent key.
                0 -> exploitId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exploitId", "exploit_id", reader)
                1 -> secureId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secureId", "secure_id", reader)
                2 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "product_id", reader)
                3 -> shopName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shopName", "shop_name", reader)
                4 -> timeStamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                -1 -> {
                    // Both skips are needed: skipping only the name would leave its value in the
                    // stream for the next selectName to misread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing keys are detected only here, after the whole object is read; a duplicate key
        // just overwrites the earlier value.
        return LoadMarkerRequest(
            exploitId = exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
            secureId = secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
            productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
            shopName = shopName ?: throw Util.missingProperty("shopName", "shop_name", reader),
            timestamp = timeStamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: LoadMarkerRequest?) {
        // A null value is rejected; callers that want null written must wrap this adapter with
        // nullSafe().
        val tmp = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("exploit_id")
        stringAdapter.toJson(writer, tmp.exploitId)
        writer.name("secure_id")
        stringAdapter.toJson(writer, tmp.secureId)
        writer.name("product_id")
        stringAdapter.toJson(writer, tmp.productId)
        writer.name("shop_name")
        stringAdapter.toJson(writer, tmp.shopName)
        writer.name("timestamp")
        stringAdapter.toJson(writer, tmp.timestamp)
        writer.endObject()
    }
}
