/*
 * Converts RecommendItemsRequest to and from a flat JSON object whose six keys all hold strings,
 * and one String adapter handles every field. fromJson reads the keys in any order into local
 * nullable variables and skips unknown keys. It then builds the object with the plain constructor,
 * or, when appid was absent, with the Kotlin defaults constructor, which it looks up by reflection
 * and caches. The bit mask mask0 records whether appid was read, and that is how appId alone can
 * fall back to its default. toJson always writes all six keys in a fixed order.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecommendItemsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendItemsRequest>() {
    /**
     * The order of these names sets the indices that selectName returns, and the when branches in
     * fromJson match on those indices. Reordering this list means renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("exploit_id", "secure_id",
        "device", "appid", "authkey", "display_location")
    /**
     * The "exploitId" argument only names the field in Moshi error messages. The same non-null
     * String adapter is reused for all six fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "exploitId")

    /**
     * Volatile lets a constructor looked up by one thread be seen by the others. If two threads
     * race, each repeats the same lookup and stores an equal result.
     */
    @Volatile
    private var constructorRef: Constructor<RecommendItemsRequest>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("RecommendItemsRequest").append(')') }

    override fun fromJson(reader: JsonReader): RecommendItemsRequest {
        var exploitId: String? = null
        var secureId: String? = null
        var device: String? = null
        var appId: String? = null
        var authKey: String? = null
        var displayLocation: String? = null
        // Each bit of mask0 stands for one constructor parameter, and a set bit tells the defaults
        // constructor to use that parameter's default. Starting at -1 sets every bit, and only bit
        // 3 is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null under a known key throws at once. A key that is missing entirely is
                // only caught after the loop.
                0 -> exploitId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exploitId", "exploit_id", reader)
                1 -> secureId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secureId", "secure_id", reader)
                2 -> device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device", reader)
                3 -> {
                    appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appid", reader)
                    // Clearing 0x8 marks the fourth parameter, appId, as supplied, so -1 becomes
                    // 0xfffffff7.
                    mask0 = mask0 and 0xfffffff7.toInt()  // $mask = $mask and inv(0x8)
                }
                4 -> authKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authKey", "authkey", reader)
                5 -> displayLocation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayLocation", "display_location", reader)
            }
        }
        reader.endObject()
        // The mask equals 0xfffffff7 only when appid was read, so every value is present and no
        // reflection is needed. If appid never appeared, the mask is still -1 and the else branch
        // runs.
        if (mask0 == 0xfffffff7.toInt()) {
            // All parameters of default value constructor are present
            return RecommendItemsRequest(
                exploitId = exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
                secureId = secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
                device = device ?: throw Util.missingProperty("device", "device", reader),
                appId = appId as String,
                authKey = authKey ?: throw Util.missingProperty("authKey", "authkey", reader),
                displayLocation = displayLocation
                            ?: throw Util.missingProperty("displayLocation", "display_location", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            kotlin.run {
                // The Kotlin defaults constructor takes the six String parameters, then the int
                // mask, then the marker type. This list must change whenever the constructor
                // parameters of RecommendItemsRequest change.
                val constructorToInitialize = RecommendItemsRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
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

            // appId is null here, and its set bit in mask0 makes the constructor use its default.
            // Every other missing key still throws missingProperty before the call.
            return localConstructor.newInstance(
                exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
                secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
                device ?: throw Util.missingProperty("device", "device", reader),
                appId, // Expected to be null in the Java invocation
                authKey ?: throw Util.missingProperty("authKey", "authkey", reader),
                displayLocation
                        ?: throw Util.missingProperty("displayLocation", "display_location", reader),
                mask0, // mask
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * A null request is refused rather than written as JSON null. Wrapping the adapter with
     * nullSafe() is the way to allow null.
     */
    override fun toJson(writer: JsonWriter, value: RecommendItemsRequest?) {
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
        writer.name("appid")
        stringAdapter.toJson(writer, value.appId)
        writer.name("authkey")
        stringAdapter.toJson(writer, value.authKey)
        writer.name("display_location")
        stringAdapter.toJson(writer, value.displayLocation)
        writer.endObject()
    }
}
