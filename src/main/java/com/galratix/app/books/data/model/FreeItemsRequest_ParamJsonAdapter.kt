/*
 * Reads and writes FreeItemsRequest.Param as JSON with the keys device, lastpage_transition_flg
 * and limit. Every field has a Kotlin default, so fromJson clears one mask bit per key it reads.
 * Unless all three keys were present, it builds the object through the default-arguments
 * constructor so that missing keys take their declared defaults. The toJson output is the text
 * that FreeItemsRequest.toRequest signs.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
class FreeItemsRequest_ParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FreeItemsRequest.Param>() {
  private val options: JsonReader.Options = JsonReader.Options.of("device",
      "lastpage_transition_flg", "limit")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "device")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(),
      "lastPageTransitionFlg")

  @Volatile
  private var constructorRef: Constructor<FreeItemsRequest.Param>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("FreeItemsRequest.Param").append(')')
     }

  override fun fromJson(reader: JsonReader): FreeItemsRequest.Param {
    try {
      // Bits 0, 1 and 2 stand for device, lastpage_transition_flg and limit. A bit left set means
      // that parameter takes its default.
      var mask = -1
      var device: String? = null
      // These zeros are only placeholders. When a key is missing, its bit stays set and the
      // constructor ignores whatever value is passed.
      var lastPageTransitionFlg: Int? = 0
      var limit: Int? = 0
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device",
                reader)
            mask = mask and 0xfffffffe.toInt()
          }
          1 -> {
            lastPageTransitionFlg = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("lastPageTransitionFlg", "lastpage_transition_flg", reader)
            mask = mask and 0xfffffffd.toInt()
          }
          2 -> {
            limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
                reader)
            mask = mask and 0xfffffffb.toInt()
          }
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // 0xfffffff8 is -1 with the low three bits cleared, meaning all three keys were read. The
      // casts cannot fail, and the plain constructor is used.
      if (mask == 0xfffffff8.toInt()) {
        return FreeItemsRequest.Param(
          device = device as String,
          lastPageTransitionFlg = lastPageTransitionFlg as Int,
          limit = limit as Int
        )
      } else {
        @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<FreeItemsRequest.Param> =
            this.constructorRef ?:
            FreeItemsRequest.Param::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // For example, {"device":"ios"} leaves the mask at 0xfffffffe, so the placeholder 0 for
        // limit is ignored: limit becomes DEFAULT_LIMIT (20) and lastPageTransitionFlg becomes 0.
        // A missing device passes null, and "android" is used instead.
        return localConstructor.newInstance(
          device,
          lastPageTransitionFlg,
          limit,
          mask,
          null
        )
      }
    } catch (t: Throwable) {
          throw t
       }
  }

  override fun toJson(writer: JsonWriter, value_: FreeItemsRequest.Param?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in declaration order with no optional omissions, which keeps the signed string
    // stable for equal Param values.
    writer.beginObject()
    writer.name("device")
    stringAdapter.toJson(writer, value_.device)
    writer.name("lastpage_transition_flg")
    intAdapter.toJson(writer, value_.lastPageTransitionFlg)
    writer.name("limit")
    intAdapter.toJson(writer, value_.limit)
    writer.endObject()
  }
}
