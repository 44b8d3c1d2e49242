/*
 * Converts LoadBookDetailListRequest to and from JSON objects keyed by snake_case names. fromJson
 * reads fields in any order into nullable locals and keeps a bitmask of whether the two defaulted
 * properties, device and appid, were present. Once the object closes, it uses either the plain
 * constructor or a reflectively found defaults constructor. toJson writes every property through
 * the same two string adapters.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LoadBookDetailListRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoadBookDetailListRequest>() {
  /**
   * Each name's position here is the index selectName returns, so this order must match the branch
   * numbers in fromJson; a name not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("exploit_id",
      "secure_id",
      "device",
      "trans_type",
      "begin_date",
      "all_sync_flg",
      "appid",
      "authkey")

  /**
   * Used for every non-null property: a JSON null read through it causes unexpectedNull to be
   * thrown, while nullableStringAdapter lets only begin_date hold null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "exploitId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "beginDate")

  @Volatile
  private var constructorRef: Constructor<LoadBookDetailListRequest>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("LoadBookDetailListRequest").append(')')
  }

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): LoadBookDetailListRequest {
    var exploitId: String? = null
    var secureId: String? = null
    var device: String? = null
    var transType: String? = null
    var beginDate: String? = null
    var allSyncFlg: String? = null
    var appid: String? = null
    var authkey: String? = null
    // Every bit starts set; reading device clears bit 2 (value 4) and reading appid clears bit 6
    // (value 64), matching their parameter positions.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // exploit_id
          exploitId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exploitId",
              "exploit_id", reader)
        }
        1 -> {
          // secure_id
          secureId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secureId",
              "secure_id", reader)
        }
        2 -> {
          // device
          device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device",
              reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        3 -> {
          // trans_type
          transType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transType",
              "trans_type", reader)
        }
        4 -> {
          // begin_date
          beginDate = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          // all_sync_flg
          allSyncFlg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allSyncFlg",
              "all_sync_flg", reader)
        }
        6 -> {
          // appid
          appid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appid", "appid",
              reader)
          mask0 = mask0 and 0xFFFFFFBF.toInt()
        }
        7 -> {
          // authkey
          authkey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authkey", "authkey",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFBB is -1 with bits 2 and 6 cleared, so this holds only when both device and appid
    // were read, which is why the !! below cannot fail. Required fields that are still null throw
    // missingProperty only now, after the whole object has been consumed.
    if (mask0 == 0xFFFFFFBB.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LoadBookDetailListRequest(
          exploitId = exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
          secureId = secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
          device = device!!,
          transType = transType ?: throw Util.missingProperty("transType", "trans_type", reader),
          beginDate = beginDate,
          allSyncFlg = allSyncFlg ?: throw Util.missingProperty("allSyncFlg", "all_sync_flg",
              reader),
          appid = appid!!,
          authkey = authkey ?: throw Util.missingProperty("authkey", "authkey", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<LoadBookDetailListRequest> = this.constructorRef ?:
          LoadBookDetailListRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits in the mask tell this constructor which arguments to replace with their defaults.
      // For example, appid present but device absent gives 0xFFFFFFBF: bit 2 stays set, so the
      // null device becomes "android". The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
          secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
          device,
          transType ?: throw Util.missingProperty("transType", "trans_type", reader),
          beginDate,
          allSyncFlg ?: throw Util.missingProperty("allSyncFlg", "all_sync_flg", reader),
          appid,
          authkey ?: throw Util.missingProperty("authkey", "authkey", reader),
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, `value`: LoadBookDetailListRequest?) {
    // A null request is rejected instead of being written as JSON null.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eight keys are written in declaration order, so defaults filled in while reading appear
    // in the output.
    writer.beginObject()
    writer.name("exploit_id")
    stringAdapter.toJson(writer, `value`.exploitId)
    writer.name("secure_id")
    stringAdapter.toJson(writer, `value`.secureId)
    writer.name("device")
    stringAdapter.toJson(writer, `value`.device)
    writer.name("trans_type")
    stringAdapter.toJson(writer, `value`.transType)
    writer.name("begin_date")
    nullableStringAdapter.toJson(writer, `value`.beginDate)
    writer.name("all_sync_flg")
    stringAdapter.toJson(writer, `value`.allSyncFlg)
    writer.name("appid")
    stringAdapter.toJson(writer, `value`.appid)
    writer.name("authkey")
    stringAdapter.toJson(writer, `value`.authkey)
    writer.endObject()
  }
}
