/*
 * Converts CSAMCheckRequest to and from a JSON object with the keys exploit_id, secure_id, device,
 * appid and authkey. fromJson reads the keys in any order into locals and uses a bit mask to
 * record which fields with defaults were present. It then builds the object through the primary
 * constructor, or through a cached default-arguments constructor when a default is needed. toJson
 * writes all five keys in a fixed order, and one String adapter from the Moshi instance handles
 * every field.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CSAMCheckRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CSAMCheckRequest>() {
  /**
   * A name's index in this list is what selectName returns, so the when branches below depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("exploit_id", "secure_id",
      "device", "appid", "authkey")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "exploitId")

  @Volatile
  private var constructorRef: Constructor<CSAMCheckRequest>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CSAMCheckRequest").append(')')
  }

  public override fun fromJson(reader: JsonReader): CSAMCheckRequest {
    var exploitId: String? = null
    var secureId: String? = null
    var device: String? = null
    var appid: String? = null
    var authkey: String? = null
    // All bits set means every parameter takes its default; reading device clears bit 2 and
    // reading appid clears bit 3, which match their constructor positions.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null throws here instead of falling back to a default, and a
            // repeated key overwrites the earlier value.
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
        3 -> {
            appid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appid", "appid",
                reader)
            mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
            authkey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authkey",
                "authkey", reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is equal only when both device and appid were present; for example, with appid absent
    // the mask is 0xfffffffb, so the else branch supplies DmmBooksApiConstants.appId.
    if (mask0 == 0xfffffff3.toInt()) {
        @Suppress("UNCHECKED_CAST")
        return CSAMCheckRequest(
            exploitId = exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
            secureId = secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
            device = device as kotlin.String,
            appid = appid as kotlin.String,
            authkey = authkey ?: throw Util.missingProperty("authkey", "authkey", reader)
        )
    } else {
        // Kotlin's default-arguments constructor takes the five values, the mask and a marker, and
        // it ignores the null device or appid in any slot whose mask bit is still set.
        val localConstructor: Constructor<CSAMCheckRequest> = this.constructorRef ?:
            CSAMCheckRequest::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),	// 0
            secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),	// 1
            device,	// 2
            appid,	// 3
            authkey ?: throw Util.missingProperty("authkey", "authkey", reader),	// 4
            mask0,	// 5
            null
        )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: CSAMCheckRequest?) {
    // A null value throws before anything is written, so nullable values must go through
    // nullSafe().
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
    writer.name("appid")
    stringAdapter.toJson(writer, value_.appid)
    writer.name("authkey")
    stringAdapter.toJson(writer, value_.authkey)
    writer.endObject()
  }
}
