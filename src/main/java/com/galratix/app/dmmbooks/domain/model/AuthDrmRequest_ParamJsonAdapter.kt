/*
 * Converts AuthDrmRequest.Param to and from JSON through Moshi, using a single String adapter for
 * its four fields. Reading fills local slots keyed by option index, skips unknown keys, and then
 * builds the object. Every field is required, so no defaults or mask are involved. Writing emits
 * the four keys in declaration order.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthDrmRequest_ParamJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AuthDrmRequest.Param>() {
  private val options: JsonReader.Options = JsonReader.Options.of("uid", "secure_id", "contentid",
      "policyid")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uniqueId")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AuthDrmRequest.Param").append(')')
    }

  override fun fromJson(reader: JsonReader): AuthDrmRequest.Param {
    var uniqueId: String? = null
    var secureId: String? = null
    var contentId: String? = null
    var policyId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns an index into options, or -1 for a name not in the list. A repeated key
      // overwrites the earlier value, and a JSON null throws unexpectedNull.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> uniqueId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uniqueId",
            "uid", reader)
        1 -> secureId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secureId",
            "secure_id", reader)
        2 -> contentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentId",
            "contentid", reader)
        3 -> policyId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("policyId",
            "policyid", reader)
      }
    }
    reader.endObject()
    // Any of the four keys missing from the object throws missingProperty, naming both the Kotlin
    // property and its JSON key.
    return AuthDrmRequest.Param(
        uniqueId = uniqueId ?: throw Util.missingProperty("uniqueId", "uid", reader),
        secureId = secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
        contentId = contentId ?: throw Util.missingProperty("contentId", "contentid", reader),
        policyId = policyId ?: throw Util.missingProperty("policyId", "policyid", reader)
    )
  }

  /**
   * A null value throws instead of being written as JSON null. Callers needing nulls must wrap the
   * adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: AuthDrmRequest.Param?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uniqueId)
    writer.name("secure_id")
    stringAdapter.toJson(writer, value_.secureId)
    writer.name("contentid")
    stringAdapter.toJson(writer, value_.contentId)
    writer.name("policyid")
    stringAdapter.toJson(writer, value_.policyId)
    writer.endObject()
  }
}
