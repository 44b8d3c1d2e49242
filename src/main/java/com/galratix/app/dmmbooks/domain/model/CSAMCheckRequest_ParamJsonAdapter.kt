/*
 * Converts CSAMCheckRequest.Param to and from a JSON object with the keys exploit_id, secure_id
 * and device. fromJson collects the fields in any order and records in a bit mask whether device
 * was present. From that mask it chooses either the primary constructor or the cached
 * default-arguments constructor. toJson writes all three keys in a fixed order.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CSAMCheckRequest_ParamJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CSAMCheckRequest.Param>() {
  /**
   * The order here fixes the indices that selectName returns and that the when branches match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("exploit_id", "secure_id",
      "device")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "exploitId")

  @Volatile
  private var constructorRef: Constructor<CSAMCheckRequest.Param>? = null

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("CSAMCheckRequest.Param").append(')')
  }

  public override fun fromJson(reader: JsonReader): CSAMCheckRequest.Param {
    var exploitId: String? = null
    var secureId: String? = null
    var device: String? = null
    // Starts with every bit set; only bit 2, which is device's position, is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A null value for a required key throws here, while an absent key throws
            // missingProperty after the object closes.
            exploitId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exploitId",
                "exploit_id", reader)
        }
        1 -> {
            secureId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secureId",
                "secure_id", reader)
        }
        2 -> {
            device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device",
                "device", reader)
            mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is true only when device was read; for example, {"exploit_id":"a","secure_id":"b"}
    // leaves the mask at -1, so the else branch supplies "android".
    if (mask0 == 0xfffffffb.toInt()) {
        @Suppress("UNCHECKED_CAST")
        return CSAMCheckRequest.Param(
            exploitId = exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
            secureId = secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
            device = device as kotlin.String
        )
    } else {
        // The reflective lookup happens once per adapter instance, on first need, and is stored in
        // the @Volatile field for later reads.
        val localConstructor: Constructor<CSAMCheckRequest.Param> = this.constructorRef ?:
            CSAMCheckRequest.Param::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),	// 0
            secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),	// 1
            device,	// 2
            mask0,	// 3
            null
        )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CSAMCheckRequest.Param?) {
    // Nullable values must go through nullSafe(); otherwise a null throws before anything is
    // written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("exploit_id")
    stringAdapter.toJson(writer, value_.exploitId)
    writer.name("secure_id")
    stringAdapter.toJson(writer, value_.secureId)
    writer.name("device")
    stringAdapter.toJson(writer, value_.device)
    writer.endObject()
  }
}
