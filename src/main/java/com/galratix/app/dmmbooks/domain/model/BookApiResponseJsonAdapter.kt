/*
 * Reads and writes the generic BookApiResponse envelope, delegating the "data" payload to whatever
 * adapter Moshi supplies for the single type argument. The constructor receives the resolved type
 * arguments and builds one adapter per field. fromJson collects the three fields in any order into
 * locals, then checks that "event" was present. toJson writes all three keys in fixed order,
 * including explicit nulls.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class BookApiResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<BookApiResponse<T>>() {
  init {
      // Exactly one type argument is needed, because types[0] supplies the payload adapter below.
      require(types.size == 1) { 
  	"TypeVariable mismatch: Expecting 1 type for generic type " + 
              "variables [T], but received ${types.size}"	
      }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("data", "event", "error")

  /**
   * The adapter for T is chosen at construction time from the caller's resolved type, so
   * BookApiResponse<Foo> decodes "data" with Foo's adapter.
   */
  private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter(
      types[0], emptySet(), "data")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "event")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "error")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BookApiResponse").append(')') 
  }

  override fun fromJson(reader: JsonReader): BookApiResponse<T> {
    var data: T? = null
    var event: Boolean? = null
    var error: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing or null "data" leaves data null without error.
        0 -> data = nullableTNullableAnyAdapter.fromJson(reader)
        1 -> {
            // "event" maps to a non-null Boolean, so a JSON null fails at once.
            event = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event",
                    reader)
        }
        2 -> error = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only "event" is mandatory; a missing "error" or "data" stays null.
    return BookApiResponse(
        data = data,
        event = event ?: throw Util.missingProperty("event", "event", reader),
        error = error
    )
  }

  override fun toJson(writer: JsonWriter, value_: BookApiResponse<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableTNullableAnyAdapter.toJson(writer, value_.data)
    writer.name("event")
    booleanAdapter.toJson(writer, value_.event)
    writer.name("error")
    nullableIntAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
