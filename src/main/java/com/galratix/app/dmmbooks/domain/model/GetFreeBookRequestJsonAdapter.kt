/*
 * Reads and writes GetFreeBookRequest as a JSON object of four string fields through Moshi.
 * fromJson matches each name against options, decodes its value with the shared string adapter,
 * and records in a bit mask whether appid was read. When appid was read, the data class
 * constructor is called directly. Otherwise a reflective default-parameter constructor is looked
 * up once, cached, and given the mask so that appid takes its default. toJson writes all four
 * fields in a fixed order and rejects a null request.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GetFreeBookRequestJsonAdapter(moshi: Moshi) : JsonAdapter<GetFreeBookRequest>() {
  /**
   * The order here sets the indexes matched in fromJson's when: device 0, lastpage_transition_flg
   * 1, appid 2, authkey 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("device",
      "lastpage_transition_flg",
      "appid",
      "authkey")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "device")

  /**
   * Filled lazily the first time a request without appid is read; volatile so other threads see
   * the cached constructor, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GetFreeBookRequest>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("GetFreeBookRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): GetFreeBookRequest {
    reader.beginObject()
    var device: String? = null
    var lastpageTransitionFlg: String? = null
    var appid: String? = null
    var authkey: String? = null
    // Bit 2 cleared means "appid" was present; otherwise its default value is used.
    var mask0 = -1
    while (reader.hasNext()) {
      // A JSON null for any known name throws at once instead of falling back to a default.
      when (reader.selectName(options)) {
        0 -> device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device",
            reader)
        1 -> lastpageTransitionFlg = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("lastpageTransitionFlg", "lastpage_transition_flg", reader)
        2 -> {
          appid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appid", "appid",
              reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> authkey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authkey", "authkey",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with appid present, mask0 is -1 with bit 2 cleared, which is -5, so this path runs;
    // if appid is absent, mask0 stays -1 and the reflective path below is used.
    if (mask0 == (1 shl 2).inv()) {
      // appid cannot be null here because its bit is cleared only after a non-null read; missing
      // required fields still throw missingProperty.
      return GetFreeBookRequest(
          device = device ?: throw Util.missingProperty("device", "device", reader),
          lastpageTransitionFlg = lastpageTransitionFlg ?: throw Util.missingProperty("lastpageTransitionFlg",
              "lastpage_transition_flg", reader),
          appid = appid as String,
          authkey = authkey ?: throw Util.missingProperty("authkey", "authkey", reader)
      )
    }
    // Uses the synthetic constructor so that missing parameters take their default values.
    val localConstructor: Constructor<GetFreeBookRequest> = this.constructorRef
        ?: GetFreeBookRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Passes mask0 and a null marker; appid is the only parameter with a default, so only its set
    // bit changes the result.
    return localConstructor.newInstance(
        device ?: throw Util.missingProperty("device", "device", reader),
        lastpageTransitionFlg ?: throw Util.missingProperty("lastpageTransitionFlg",
            "lastpage_transition_flg", reader),
        appid,
        authkey ?: throw Util.missingProperty("authkey", "authkey", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, request: GetFreeBookRequest?) {
    if (request == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("device")
    stringAdapter.toJson(writer, request.device)
    writer.name("lastpage_transition_flg")
    stringAdapter.toJson(writer, request.lastpageTransitionFlg)
    writer.name("appid")
    stringAdapter.toJson(writer, request.appid)
    writer.name("authkey")
    stringAdapter.toJson(writer, request.authkey)
    writer.endObject()
  }
}
