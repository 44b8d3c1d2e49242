/*
 * Converts JSON objects with the keys data, event, error, exectime and memory to and from
 * Response<T> with Moshi, handing each field to an adapter built once per instance from the given
 * Moshi. The single entry in types picks the adapter used for data. Reading accepts keys in any
 * order and skips unknown ones, while writing emits all five keys in a fixed order.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class ResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<Response<T>>() {

    init {
        // Response has exactly one type variable, so any other count is rejected here, before
        // types[0] is read below.
        if (types.size != 1) {
            throw IllegalArgumentException(
                "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received " + types.size.toString()
            )
        }
    }

    /**
     * Each name's position is the index selectName returns in fromJson, so this order must match
     * the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("data", "event", "error", "exectime", "memory")

    private val nullableTNullableAnyAdapter: JsonAdapter<T> =
        moshi.adapter<T>(types[0], emptySet(), "data")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "event")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "error")

    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "execTime")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "memory")

    override fun toString(): String {
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("Response").append(')')
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): Response<T> {
        reader.beginObject()
        // Each local stays null until its key appears, and a repeated key overwrites the earlier
        // value.
        var data: T? = null
        var event: Boolean? = null
        var error: Int? = null
        var execTime: Float? = null
        var memory: String? = null

        while (reader.hasNext()) {
            // A name not in options, such as "foo", gives -1 and goes to the skip branch.
            when (reader.selectName(options)) {
                0 -> {
                    data = nullableTNullableAnyAdapter.fromJson(reader)
                }
                1 -> {
                    event = booleanAdapter.fromJson(reader)
                    // An explicit JSON null for event fails here, while a missing event key fails
                    // only after endObject.
                    if (event == null) {
                        throw Util.unexpectedNull("event", "event", reader)
                    }
                }
                2 -> {
                    error = nullableIntAdapter.fromJson(reader)
                }
                3 -> {
                    execTime = nullableFloatAdapter.fromJson(reader)
                }
                4 -> {
                    memory = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name: skip the name and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        if (event == null) {
            throw Util.missingProperty("event", "event", reader)
        } else {
            // If data never appeared it is still null, and the unchecked cast passes that null
            // through as T.
            return Response(data as T, event, error, execTime, memory)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Response<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            // Names are written in options order, and null fields are still handed to their
            // adapters rather than skipped here.
            writer.name("data")
            nullableTNullableAnyAdapter.toJson(writer, value_.data)
            writer.name("event")
            booleanAdapter.toJson(writer, value_.event)
            writer.name("error")
            nullableIntAdapter.toJson(writer, value_.error)
            writer.name("exectime")
            nullableFloatAdapter.toJson(writer, value_.execTime)
            writer.name("memory")
            nullableStringAdapter.toJson(writer, value_.memory)
            writer.endObject()
        }
    }
}
