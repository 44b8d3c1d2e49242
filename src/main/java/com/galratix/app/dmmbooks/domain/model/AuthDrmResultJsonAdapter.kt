/*
 * Converts an AuthDrmResult to and from a JSON object that has a single required "dealing_id"
 * string. fromJson reads fields in any order into a local, skips unknown names, then builds the
 * result. toJson always writes the one field. A value that is missing or null in the input makes
 * reading fail rather than produce a result.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthDrmResultJsonAdapter(moshi: Moshi) : JsonAdapter<AuthDrmResult>() {
  /**
   * selectName returns 0 for "dealing_id" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dealing_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dealingId")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AuthDrmResult").append(')') }

  override fun fromJson(reader: JsonReader): AuthDrmResult {
    var dealingId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            dealingId = stringAdapter.fromJson(reader)
            // A JSON null for a non-null property is rejected immediately, naming both the Kotlin
            // property and the JSON key.
            if (dealingId == null) {
                throw Util.unexpectedNull("dealingId", "dealing_id", reader)
            }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching the end of the object without ever seeing "dealing_id" throws a missing-property
    // error here.
    return AuthDrmResult(
        dealingId = dealingId ?: throw Util.missingProperty("dealingId", "dealing_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AuthDrmResult?) {
    // Only non-null values are written; callers must wrap the adapter with nullSafe to allow null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dealing_id")
    stringAdapter.toJson(writer, value_.dealingId)
    writer.endObject()
  }
}
