/*
 * Reads and writes AuthorSeriesItemsRequest as a JSON object with the keys author_id, product_id,
 * device, appid and authkey. fromJson matches each key against options, stores its string in a
 * local, and skips unknown keys. After the object closes, it checks that the required fields are
 * present and builds the instance. When appid is absent, mask0 goes to a reflective
 * default-argument constructor, which is cached in constructorRef. toJson writes all five fields
 * back in the same key order.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthorSeriesItemsRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthorSeriesItemsRequest>() {
    /**
     * selectName returns a key's position in this list, so branches 0 to 4 in fromJson depend on
     * this exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("author_id", "product_id", "device", "appid", "authkey")

    /**
     * One String adapter serves all five fields; a JSON null comes back as null, which fromJson
     * turns into an unexpectedNull error, appid included.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "authorId")

    /**
     * The constructor is looked up on first use and cached; volatile makes a stored reference
     * visible to other threads, and a repeated lookup just stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AuthorSeriesItemsRequest>? = null

    override fun toString(): String =
        buildString(46) {
            append("GeneratedJsonAdapter(").append("AuthorSeriesItemsRequest").append(')')
        }

    override fun fromJson(reader: JsonReader): AuthorSeriesItemsRequest {
        var authorId: String? = null
        var productId: String? = null
        var device: String? = null
        var appId: String? = null
        var authKey: String? = null
        // Starts with every bit set; bit 3 (value 8) stands for appId, the fourth constructor
        // parameter, and stays set while appid is unread.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    authorId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorId", "author_id", reader)
                }

                1 -> {
                    productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "product_id", reader)
                }

                2 -> {
                    device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device", reader)
                }

                3 -> {
                    appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appid", reader)
                    // Clearing bit 3 turns -1 into -9, the value checked after the loop.
                    mask0 = mask0 and (8).inv()
                }

                4 -> {
                    authKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authKey", "authkey", reader)
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed so the reader stands at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -9 means appid was read, so the plain constructor can be used and the appId cast cannot
        // meet null.
        return if (mask0 == -9) {
            AuthorSeriesItemsRequest(
                authorId = authorId ?: throw Util.missingProperty("authorId", "author_id", reader),
                productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
                device = device ?: throw Util.missingProperty("device", "device", reader),
                appId = appId as String,
                authKey = authKey ?: throw Util.missingProperty("authKey", "authkey", reader),
            )
        } else {
            // The signature is five Strings, the int mask and the marker parameter.
            val localConstructor: Constructor<AuthorSeriesItemsRequest> =
                this.constructorRef ?: AuthorSeriesItemsRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // appId is passed as null here; because mask0 still has bit 3 set, the constructor
            // substitutes appId's default value.
            localConstructor.newInstance(
                authorId ?: throw Util.missingProperty("authorId", "author_id", reader),
                productId ?: throw Util.missingProperty("productId", "product_id", reader),
                device ?: throw Util.missingProperty("device", "device", reader),
                appId,
                authKey ?: throw Util.missingProperty("authKey", "authkey", reader),
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AuthorSeriesItemsRequest?,
    ) {
        if (value_ == null) {
            // Null input is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are always written, so a defaulted appId is serialized too.
        writer.beginObject()
        writer.name("author_id")
        stringAdapter.toJson(writer, value_.authorId)
        writer.name("product_id")
        stringAdapter.toJson(writer, value_.productId)
        writer.name("device")
        stringAdapter.toJson(writer, value_.device)
        writer.name("appid")
        stringAdapter.toJson(writer, value_.appId)
        writer.name("authkey")
        stringAdapter.toJson(writer, value_.authKey)
        writer.endObject()
    }
}
