/*
 * Reads and writes AuthorSeriesItemsRequest.Param as a JSON object with the keys author_id,
 * product_id and device. fromJson collects the known keys into locals and skips all others, then
 * validates them once the object is closed. author_id and product_id are required. device may be
 * missing, and then the instance comes from a cached reflective constructor that applies device's
 * default. toJson always emits all three keys.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthorSeriesItemsRequest_ParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthorSeriesItemsRequest.Param>() {
    /**
     * Order matters: branches 0, 1 and 2 in fromJson are positions in this list.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("author_id", "product_id", "device")

    /**
     * Shared by all three fields; a JSON null for any of them raises unexpectedNull, even for
     * device.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "authorId")

    /**
     * Set lazily by the first fromJson call that needs defaults; volatile lets other threads see
     * the cached constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AuthorSeriesItemsRequest.Param>? = null

    override fun toString(): String =
        buildString(52) {
            append("GeneratedJsonAdapter(").append("AuthorSeriesItemsRequest.Param").append(')')
        }

    override fun fromJson(reader: JsonReader): AuthorSeriesItemsRequest.Param {
        var authorId: String? = null
        var productId: String? = null
        var device: String? = null
        // Bit 2 (value 4) marks device, the third constructor parameter, as not yet read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    authorId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorId", "author_id", reader)
                }

                1 -> {
                    productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "product_id", reader)
                }

                2 -> {
                    device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device", reader)
                    // -1 with bit 2 cleared is -5.
                    mask0 = mask0 and (4).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -5 means device was read, so the direct constructor applies and the cast of device finds
        // a value.
        return if (mask0 == -5) {
            AuthorSeriesItemsRequest.Param(
                authorId = authorId ?: throw Util.missingProperty("authorId", "author_id", reader),
                productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
                device = device as String,
            )
        } else {
            // Matches the default-argument constructor: three Strings, the int mask and the
            // marker.
            val localConstructor: Constructor<AuthorSeriesItemsRequest.Param> =
                this.constructorRef ?: AuthorSeriesItemsRequest.Param::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // device is null here, and the set bit 2 in mask0 makes the constructor use its
            // default instead.
            localConstructor.newInstance(
                authorId ?: throw Util.missingProperty("authorId", "author_id", reader),
                productId ?: throw Util.missingProperty("productId", "product_id", reader),
                device,
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AuthorSeriesItemsRequest.Param?,
    ) {
        if (value_ == null) {
            // A null value must be handled by wrapping this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order they are listed in options.
        writer.beginObject()
        writer.name("author_id")
        stringAdapter.toJson(writer, value_.authorId)
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("device")
        stringAdapter.toJson(writer, value_.device)
        writer.endObject()
    }
}
