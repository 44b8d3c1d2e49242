/*
 * Moshi adapter that turns a JSON object into LoadBookDetailListRequest.Param and writes one back
 * out. fromJson reads each known key into a local, skips unknown keys and tracks in mask0 whether
 * "device" appeared. If "device" appeared, it calls the primary constructor directly. Otherwise it
 * falls back to a reflective default-aware constructor, cached in constructorRef, so the class's
 * own default for device applies. toJson writes all six keys in a fixed order.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LoadBookDetailListRequest_ParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoadBookDetailListRequest.Param>() {
  /**
   * selectName returns an index into this list, so the order here fixes the numbering of the when
   * branches in fromJson: 0 is exploit_id and 5 is all_sync_flg; reordering the names without
   * renumbering the branches would store values in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("exploit_id", "secure_id",
      "device", "trans_type", "begin_date", "all_sync_flg")

  /**
   * Shared by every field except begin_date; a JSON null read through it comes back as null, which
   * fromJson turns into an unexpectedNull error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "exploitId")

  /**
   * Used only for begin_date, so an explicit JSON null there is accepted and passed on as a null
   * beginDate.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "beginDate")

  /**
   * Looked up lazily on the first object without "device"; the field is volatile, so other threads
   * see the cached value, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<LoadBookDetailListRequest.Param>? = null

  public override fun toString(): String =
      buildString(53) {
          append("GeneratedJsonAdapter(").append("LoadBookDetailListRequest.Param").append(')')
      }

  public override fun fromJson(reader: JsonReader): LoadBookDetailListRequest.Param {
    var exploitId: String? = null
    var secureId: String? = null
    var device: String? = null
    var transType: String? = null
    var beginDate: String? = null
    var allSyncFlg: String? = null
    // Bit 2 is cleared once "device" has been read; only then can the default-less constructor be used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when(reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // exploitId
          exploitId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exploitId",
              "exploit_id", reader)
        }
        1 -> {
          // secureId
          secureId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secureId",
              "secure_id", reader)
        }
        2 -> {
          // device
          device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device",
              reader)
          // After this, mask0 equals 0xfffffffb (-5), the exact value tested after endObject.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // transType
          transType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transType",
              "trans_type", reader)
        }
        4 -> {
          // beginDate
          beginDate = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          // allSyncFlg
          allSyncFlg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allSyncFlg",
              "all_sync_flg", reader)
        }
      }
    }
    reader.endObject()
    // Example: {"device":"ios", ...} leaves mask0 at -5 and takes this branch; with "device"
    // absent, mask0 stays -1 and the reflective path below runs.
    if (mask0 == 0xfffffffb.toInt()) {
      if (exploitId == null) {
        throw Util.missingProperty("exploitId", "exploit_id", reader)
      }
      if (secureId == null) {
        throw Util.missingProperty("secureId", "secure_id", reader)
      }
      if (transType == null) {
        throw Util.missingProperty("transType", "trans_type", reader)
      }
      if (allSyncFlg == null) {
        throw Util.missingProperty("allSyncFlg", "all_sync_flg", reader)
      }
      return LoadBookDetailListRequest.Param(
          exploitId = exploitId,
          secureId = secureId,
          device = device as String,
          transType = transType,
          beginDate = beginDate,
          allSyncFlg = allSyncFlg)
    }

    // Matches Kotlin's synthetic constructor: six Strings, then an int bitmask and a marker; set
    // bits in the mask tell it to use the declared default for the matching parameter.
    val localConstructor: Constructor<LoadBookDetailListRequest.Param> =
        this.constructorRef ?:
        LoadBookDetailListRequest.Param::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
    // The required fields are still checked, so a missing exploit_id fails here too; device may be
    // null because its default replaces it; the trailing null fills the marker slot.
    return localConstructor.newInstance(
        exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
        secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
        device,
        transType ?: throw Util.missingProperty("transType", "trans_type", reader),
        beginDate,
        allSyncFlg ?: throw Util.missingProperty("allSyncFlg", "all_sync_flg", reader),
        mask0,
        null
    )
  }

  /**
   * Non-null fields go through stringAdapter, while beginDate uses the nullable adapter so a null
   * value does not throw.
   */
  public override fun toJson(writer: JsonWriter, value_: LoadBookDetailListRequest.Param?) {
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
    writer.name("trans_type")
    stringAdapter.toJson(writer, value_.transType)
    writer.name("begin_date")
    nullableStringAdapter.toJson(writer, value_.beginDate)
    writer.name("all_sync_flg")
    stringAdapter.toJson(writer, value_.allSyncFlg)
    writer.endObject()
  }
}
