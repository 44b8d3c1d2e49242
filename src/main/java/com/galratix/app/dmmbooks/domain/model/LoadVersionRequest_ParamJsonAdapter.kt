/*
 * Converts LoadVersionRequest.Param to and from a JSON object with the single key app_id. While
 * reading, fromJson uses mask to record whether app_id was seen. If it was, the primary
 * constructor runs. If not, Kotlin's default-argument constructor is looked up by reflection and
 * cached in constructorRef, so Param's own default for appId applies.
 */
package com.galratix.app.dmmbooks.domain.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class LoadVersionRequest_ParamJsonAdapter(moshi: Moshi) :
    JsonAdapter<LoadVersionRequest.Param>() {

    /**
     * selectName returns 0 for app_id and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("app_id")

    override fun toString(): String = "GeneratedJsonAdapter(LoadVersionRequest.Param)"

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "appId")

    /**
     * It is looked up on first use and then cached; threads that race may each look it up, but
     * they store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<LoadVersionRequest.Param>? = null

    override fun fromJson(reader: JsonReader): LoadVersionRequest.Param {
        var appId: String? = null
        // -2 once app_id has been read, otherwise the default value is used
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for app_id throws here instead of falling back to the default.
                    appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "appId",
                        "app_id",
                        reader
                    )
                    mask = -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask == -2) {
            return LoadVersionRequest.Param(appId as String)
        }
        // Synthetic constructor that fills in default arguments for unset parameters
        val localConstructor = constructorRef
            ?: LoadVersionRequest.Param::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // For example, with {} mask stays -1, so its lowest bit is set, the null appId is ignored
        // and the default is used.
        return localConstructor.newInstance(appId, mask, null)
    }

    override fun toJson(writer: JsonWriter, param: LoadVersionRequest.Param?) {
        if (param == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("app_id")
        stringAdapter.toJson(writer, param.appId)
        writer.endObject()
    }
}
