/*
 * Converts CSAMCheckResult to and from a JSON object with the single boolean key
 * is_csam_ban_remedied_user. The field has no default, so fromJson needs no mask or reflective
 * constructor and calls the primary constructor directly.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CSAMCheckResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CSAMCheckResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("is_csam_ban_remedied_user")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isCsamBanRemediedUser")

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("CSAMCheckResult").append(')')
  }

  public override fun fromJson(reader: JsonReader): CSAMCheckResult {
    var isCsamBanRemediedUser: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped, so extra fields in the response do not make parsing fail.
      when (reader.selectName(options)) {
        0 -> {
            isCsamBanRemediedUser = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("isCsamBanRemediedUser", "is_csam_ban_remedied_user", reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws missingProperty after the object is closed; an explicit null has
    // already thrown unexpectedNull above.
    return CSAMCheckResult(
        isCsamBanRemediedUser = isCsamBanRemediedUser ?: throw
            Util.missingProperty("isCsamBanRemediedUser", "is_csam_ban_remedied_user", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CSAMCheckResult?) {
    // Writing null throws, so callers that need null must wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_csam_ban_remedied_user")
    booleanAdapter.toJson(writer, value_.isCsamBanRemediedUser)
    writer.endObject()
  }
}
