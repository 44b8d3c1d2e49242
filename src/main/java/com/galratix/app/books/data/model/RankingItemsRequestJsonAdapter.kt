/*
 * Reads and writes RankingItemsRequest as JSON, where the appid key may be absent and then falls
 * back to the Kotlin default value. fromJson collects the five keys into nullable locals and uses
 * mask0 to record whether appid was seen. After the object closes, it either calls the primary
 * constructor or, when appid was absent, calls the Kotlin defaults constructor. That constructor
 * is looked up by reflection and cached in constructorRef. toJson always writes all five keys.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated adapter for [RankingItemsRequest].
 */
@OptIn(ExperimentalStdlibApi::class)
internal class RankingItemsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RankingItemsRequest>() {
  /**
   * Index 1 ("appid") matches the constructor parameter position, and therefore bit 1 of mask0.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("device", "appid", "authkey",
      "floor", "limit")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "device")

  /**
   * Used only for limit; the value is kept in a boxed Int local so that an absent key stays null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "limit")

  @Volatile
  private var constructorRef: Constructor<RankingItemsRequest>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RankingItemsRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): RankingItemsRequest {
    var device: String? = null
    var appId: String? = null
    var authKey: String? = null
    var floor: String? = null
    var limit: Int? = null
    // Each set bit tells the defaults constructor to use a parameter's default value; -1 sets
    // every bit, and only bit 1 (appId) is ever cleared here.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device",
            reader)
        1 -> {
          appId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appid",
              reader)
          // Clears bit 1: -1 and 0xfffffffd gives 0xfffffffd, marking appId as supplied.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> authKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authKey",
            "authkey", reader)
        3 -> floor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("floor", "floor",
            reader)
        4 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equality holds only when appid was read, so no defaults are needed; the cast cannot
    // fail because branch 1 rejects null.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RankingItemsRequest(
          device = device ?: throw Util.missingProperty("device", "device", reader),
          appId = appId as String,
          authKey = authKey ?: throw Util.missingProperty("authKey", "authkey", reader),
          floor = floor ?: throw Util.missingProperty("floor", "floor", reader),
          limit = limit ?: throw Util.missingProperty("limit", "limit", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RankingItemsRequest> = this.constructorRef ?:
          RankingItemsRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // The lookup uses four Strings, the primitive int limit, the int mask and the marker
            // type, which is the shape Kotlin gives the defaults constructor.
            this.constructorRef = it
          }
      // Example: {"device":"android","authkey":"k","floor":"comic","limit":30} leaves mask0 at -1,
      // so the null appId is ignored and the default is used; the trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(
          device ?: throw Util.missingProperty("device", "device", reader),
          appId,
          authKey ?: throw Util.missingProperty("authKey", "authkey", reader),
          floor ?: throw Util.missingProperty("floor", "floor", reader),
          limit ?: throw Util.missingProperty("limit", "limit", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Null is rejected; nullable fields must use this adapter wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: RankingItemsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("device")
    stringAdapter.toJson(writer, value_.device)
    // appid is always written, even when it holds the default value.
    writer.name("appid")
    stringAdapter.toJson(writer, value_.appId)
    writer.name("authkey")
    stringAdapter.toJson(writer, value_.authKey)
    writer.name("floor")
    stringAdapter.toJson(writer, value_.floor)
    writer.name("limit")
    intAdapter.toJson(writer, value_.limit)
    writer.endObject()
  }
}
