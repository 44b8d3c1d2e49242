/*
 * Converts RecommendItemsRequest.Param to and from a JSON object with four string keys. Its flow
 * is the same as the request adapter's, but here device is the parameter that may fall back to a
 * default. fromJson collects values by key, skips unknown names and tracks in mask0 whether device
 * was read. It then calls either the plain constructor or the reflectively found defaults
 * constructor, which is cached after the first lookup. toJson writes the four keys in a fixed
 * order.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecommendItemsRequest_ParamJsonAdapter(moshi: Moshi) :
    JsonAdapter<RecommendItemsRequest.Param>() {
    /**
     * selectName returns the index of a name in this list, and the when branches in fromJson
     * depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("exploit_id", "secure_id",
        "device", "display_location")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "exploitId")

    /**
     * Volatile publishes the cached constructor to other threads. A race only repeats the same
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RecommendItemsRequest.Param>? = null

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("RecommendItemsRequest.Param").append(')') }

    override fun fromJson(reader: JsonReader): RecommendItemsRequest.Param {
        var exploitId: String? = null
        var secureId: String? = null
        var device: String? = null
        var displayLocation: String? = null
        // At -1 every bit is set, meaning "use default" for every parameter. Reading device clears
        // only bit 2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> exploitId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exploitId", "exploit_id", reader)
                1 -> secureId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secureId", "secure_id", reader)
                2 -> {
                    device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device", reader)
                    // 0xfffffffb clears 0x4, the bit for the third parameter, device, so -1
                    // becomes 0xfffffffb.
                    mask0 = mask0 and 0xfffffffb.toInt()  // $mask = $mask and inv(0x4)
                }
                3 -> displayLocation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayLocation", "display_location", reader)
            }
        }
        reader.endObject()
        // This value occurs only when device was read, so the plain constructor gets all four
        // values. Otherwise the mask stays -1 and the else branch runs.
        if (mask0 == 0xfffffffb.toInt()) {
            // All parameters of default value constructor are present
            return RecommendItemsRequest.Param(
                exploitId = exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
                secureId = secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
                device = device as String,
                displayLocation = displayLocation
                            ?: throw Util.missingProperty("displayLocation", "display_location", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            kotlin.run {
                // The lookup asks for four String parameters plus the int mask and the marker
                // type. It must be kept in step with the parameter list of Param.
                val constructorToInitialize = RecommendItemsRequest.Param::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef =
                    constructorToInitialize
                constructorToInitialize
            }

            // device is null and its mask bit is set, so the constructor fills in its default. A
            // missing exploit_id, secure_id or display_location still throws first.
            return localConstructor.newInstance(
                exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
                secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
                device, // Expected to be null in the Java invocation
                displayLocation
                        ?: throw Util.missingProperty("displayLocation", "display_location", reader),
                mask0, // mask
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * A null Param throws instead of writing JSON null. Wrapping the adapter with nullSafe()
     * allows null.
     */
    override fun toJson(writer: JsonWriter, value: RecommendItemsRequest.Param?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("exploit_id")
        stringAdapter.toJson(writer, value.exploitId)
        writer.name("secure_id")
        stringAdapter.toJson(writer, value.secureId)
        writer.name("device")
        stringAdapter.toJson(writer, value.device)
        writer.name("display_location")
        stringAdapter.toJson(writer, value.displayLocation)
        writer.endObject()
    }
}
