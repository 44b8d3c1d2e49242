/*
 * Reads and writes FreeItemsRequest as a flat JSON object using the wire names device, appid,
 * lastpage_transition_flg, authkey and limit. fromJson collects each field into a nullable local
 * and rejects explicit JSON nulls. Once the object closes, it calls the primary constructor, or
 * the default-arguments constructor when appid was absent. toJson always writes all five fields in
 * a fixed order.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
class FreeItemsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FreeItemsRequest>() {
  /**
   * selectName returns the position of a key in this list, so the when branches 0 to 4 in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("device", "appid",
      "lastpage_transition_flg", "authkey", "limit")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "device")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(),
      "lastPageTransitionFlg")

  @Volatile
  private var constructorRef: Constructor<FreeItemsRequest>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FreeItemsRequest").append(')')
     }

  override fun fromJson(reader: JsonReader): FreeItemsRequest {
    try {
      reader.beginObject()
      // A set bit tells the default-arguments constructor to use that parameter's default. Only
      // appId, at bit 1, has a default, so only that bit is ever cleared.
      var mask = -1
      var device: String? = null
      var appId: String? = null
      var lastPageTransitionFlg: Int? = null
      var authKey: String? = null
      var limit: Int? = null
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device",
                reader)
          }
          1 -> {
            appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appid",
                reader)
            mask = mask and 0xfffffffd.toInt()
          }
          2 -> {
            lastPageTransitionFlg = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("lastPageTransitionFlg", "lastpage_transition_flg", reader)
          }
          3 -> {
            authKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authKey",
                "authkey", reader)
          }
          4 -> {
            limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
                reader)
          }
          -1 -> {
            // Unknown keys (selectName returns -1) have both name and value skipped, so extra
            // fields are ignored rather than rejected.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // Only bit 1 cleared means appid was read, so every value is explicit and the plain
      // constructor suffices. appId cannot be null here because its branch throws on null.
      if (mask == 0xfffffffd.toInt()) {
        return FreeItemsRequest(
          device = device ?: throw Util.missingProperty("device", "device", reader),
          appId = appId as String,
          lastPageTransitionFlg = lastPageTransitionFlg ?: throw Util.missingProperty("lastPageTransitionFlg", "lastpage_transition_flg", reader),
          authKey = authKey ?: throw Util.missingProperty("authKey", "authkey", reader),
          limit = limit ?: throw Util.missingProperty("limit", "limit", reader)
        )
      } else {
        // appid was absent, so bit 1 is still set and the constructor ignores the null appId and
        // substitutes DmmBooksApiConstants.appId. For example,
        // {"device":"x","lastpage_transition_flg":0,"authkey":"k","limit":20} leaves the mask at
        // -1 and takes this path.
        @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<FreeItemsRequest> =
            this.constructorRef ?:
            FreeItemsRequest::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Int::class.javaPrimitiveType, String::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
          device ?: throw Util.missingProperty("device", "device", reader),
          appId,
          lastPageTransitionFlg ?: throw Util.missingProperty("lastPageTransitionFlg", "lastpage_transition_flg", reader),
          authKey ?: throw Util.missingProperty("authKey", "authkey", reader),
          limit ?: throw Util.missingProperty("limit", "limit", reader),
          mask,
          null
        )
      }
    } catch (t: Throwable) {
          throw t
       }
  }

  override fun toJson(writer: JsonWriter, value_: FreeItemsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // appid is written even when it holds its default, so the output always has five keys.
    writer.beginObject()
    writer.name("device")
    stringAdapter.toJson(writer, value_.device)
    writer.name("appid")
    stringAdapter.toJson(writer, value_.appId)
    writer.name("lastpage_transition_flg")
    intAdapter.toJson(writer, value_.lastPageTransitionFlg)
    writer.name("authkey")
    stringAdapter.toJson(writer, value_.authKey)
    writer.name("limit")
    intAdapter.toJson(writer, value_.limit)
    writer.endObject()
  }
}
