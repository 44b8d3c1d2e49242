/*
 * Converts AuthDrmRequest to and from JSON through Moshi, with one shared String adapter for all
 * six fields. Reading matches each key to a slot and records in a bit mask whether appid appeared.
 * If appid was present, the plain constructor is called. If not, a cached reflective constructor
 * is called so that Kotlin fills in the default app id. Writing always emits all six keys in a
 * fixed order.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthDrmRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AuthDrmRequest>() {
  /**
   * Option indexes 0 to 5 are the values selectName returns, so their order must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uid", "secure_id", "contentid",
      "policyid", "appid", "authkey")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uniqueId")

  /**
   * Filled on the first read that lacks appid and reused after that. Volatile makes the stored
   * constructor visible to reads on other threads.
   */
  @Volatile
  private var constructorRef: Constructor<AuthDrmRequest>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AuthDrmRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): AuthDrmRequest {
    var uniqueId: String? = null
    var secureId: String? = null
    var contentId: String? = null
    var policyId: String? = null
    var appid_: String? = null
    var authkey: String? = null
    // Each set bit marks a constructor parameter still waiting for its default. Starting at -1
    // marks all of them.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one. An explicit JSON null
      // throws unexpectedNull rather than counting as absent.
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
        4 -> {
          appid_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appid", "appid",
              reader)
          // appid is the fifth parameter, so bit 4 (value 16) is cleared: -1 and 0xffffffef gives
          // 0xffffffef, which says appid needs no default.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> authkey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authkey",
            "authkey", reader)
      }
    }
    reader.endObject()
    // The mask equals 0xffffffef only when appid was read. Then appid_ is non-null, so the cast
    // holds and the plain constructor is enough. Any other key that is missing still throws
    // missingProperty.
    if (mask0 == 0xffffffef.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return AuthDrmRequest(
        uniqueId = uniqueId ?: throw Util.missingProperty("uniqueId", "uid", reader),
        secureId = secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
        contentId = contentId ?: throw Util.missingProperty("contentId", "contentid", reader),
        policyId = policyId ?: throw Util.missingProperty("policyId", "policyid", reader),
        appid = appid_ as String,
        authkey = authkey ?: throw Util.missingProperty("authkey", "authkey", reader)
      )
    } else {
      // This is the Kotlin default-arguments constructor: the six Strings, then the Int mask, then
      // a marker parameter.
      val localConstructor = this.constructorRef ?:
          AuthDrmRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      // appid_ is null here and bit 4 is still set in mask0, so the constructor puts
      // DmmBooksApiConstants.appId in its place. The final null fills the marker slot.
      return localConstructor.newInstance(
          uniqueId ?: throw Util.missingProperty("uniqueId", "uid", reader),
          secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
          contentId ?: throw Util.missingProperty("contentId", "contentid", reader),
          policyId ?: throw Util.missingProperty("policyId", "policyid", reader),
          appid_,
          authkey ?: throw Util.missingProperty("authkey", "authkey", reader),
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of writing JSON null. appid is written even when it holds the
   * default, so the output always has six keys.
   */
  override fun toJson(writer: JsonWriter, value_: AuthDrmRequest?) {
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
    writer.name("appid")
    stringAdapter.toJson(writer, value_.appid)
    writer.name("authkey")
    stringAdapter.toJson(writer, value_.authkey)
    writer.endObject()
  }
}
