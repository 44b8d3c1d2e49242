/*
 * Reads and writes RemoveBuyLaterRequest.Param as a JSON object with the four string keys
 * exploit_id, secure_id, product_id and shop_name, sharing one String adapter among them. fromJson
 * gathers each key into a local, rejecting explicit nulls as soon as they are read and absent keys
 * once the object has closed. All four are required, so it always builds through the primary
 * constructor, with no mask or reflection. toJson writes the same four keys in a fixed order.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RemoveBuyLaterRequest_ParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoveBuyLaterRequest.Param>() {
    private val options = JsonReader.Options.of(
        "exploit_id",
        "secure_id",
        "product_id",
        "shop_name",
    )
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "exploitId",
    )

    /**
     * Capacity 49 is 21 for the prefix, 27 for RemoveBuyLaterRequest.Param and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("RemoveBuyLaterRequest.Param")
        append(')')
    }

    override fun fromJson(reader: JsonReader): RemoveBuyLaterRequest.Param {
        reader.beginObject()
        var exploitId: String? = null
        var secureId: String? = null
        var productId: String? = null
        var shopName: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, including appid and
                    // authkey, which the full request's adapter reads but this one does not.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> exploitId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "exploitId",
                    "exploit_id",
                    reader,
                )
                1 -> secureId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "secureId",
                    "secure_id",
                    reader,
                )
                2 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "productId",
                    "product_id",
                    reader,
                )
                3 -> shopName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "shopName",
                    "shop_name",
                    reader,
                )
                else -> {}
            }
        }
        reader.endObject()
        // Absent keys are checked in argument order, so when several are missing the error names
        // the first of them in this list.
        return RemoveBuyLaterRequest.Param(
            exploitId = exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
            secureId = secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
            productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
            shopName = shopName ?: throw Util.missingProperty("shopName", "shop_name", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        `value`: RemoveBuyLaterRequest.Param?,
    ) {
        // A null Param throws rather than writing JSON null; nullSafe() wrapping is needed for
        // nullable values.
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exploit_id")
        stringAdapter.toJson(writer, `value`.exploitId)
        writer.name("secure_id")
        stringAdapter.toJson(writer, `value`.secureId)
        writer.name("product_id")
        stringAdapter.toJson(writer, `value`.productId)
        writer.name("shop_name")
        stringAdapter.toJson(writer, `value`.shopName)
        writer.endObject()
    }
}
