/*
 * Converts GetFreeBookRequest.Param to and from a JSON object with device and
 * lastpage_transition_flg, reading and writing both through one string adapter. While reading, it
 * records which keys it has seen in a bit mask. When both keys are present, the primary
 * constructor runs directly. Otherwise a cached reflective constructor receives the mask, so
 * Kotlin supplies defaults for the absent parameters.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** [JsonAdapter] for [GetFreeBookRequest.Param]. */
public class GetFreeBookRequest_ParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GetFreeBookRequest.Param>() {
  private val options: JsonReader.Options = JsonReader.Options.of("device",
      "lastpage_transition_flg")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "device")

  @Volatile
  private var constructorRef: Constructor<GetFreeBookRequest.Param>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("GetFreeBookRequest.Param").append(')') }

  override fun fromJson(reader: JsonReader): GetFreeBookRequest.Param {
    var device: String? = null
    var lastpage_transition_flg: String? = null
    // All bits start set; reading device clears bit 0 and reading lastpage_transition_flg clears
    // bit 1, so any bit still set marks a parameter to default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          lastpage_transition_flg = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("lastpageTransitionFlg", "lastpage_transition_flg", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading both keys leaves 0xfffffffc; with only device present the mask is 0xfffffffe, so the
    // else branch runs with bit 1 set.
    if (mask0 == 0xfffffffc.toInt()) {
      return GetFreeBookRequest.Param(
        device = device!!,
        lastpageTransitionFlg = lastpage_transition_flg!!
      )
    } else {
      val localConstructor: Constructor<GetFreeBookRequest.Param> = this.constructorRef ?:
          GetFreeBookRequest.Param::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker parameter of the synthetic default-argument
      // constructor.
      return localConstructor.newInstance(
          device,
          lastpage_transition_flg,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GetFreeBookRequest.Param?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("device")
    stringAdapter.toJson(writer, value_.device)
    writer.name("lastpage_transition_flg")
    stringAdapter.toJson(writer, value_.lastpageTransitionFlg)
    writer.endObject()
  }
}
