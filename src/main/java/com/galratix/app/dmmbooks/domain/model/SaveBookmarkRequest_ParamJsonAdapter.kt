/*
 * Converts SaveBookmarkRequest.Param to and from a JSON object whose keys are the same as
 * SaveBookmarkRequest's, except that appid and authkey are absent. fromJson collects each known
 * key into a nullable local and calls the constructor directly, because no parameter here has a
 * default. All seven keys are required and must not be null. toJson writes all seven keys in a
 * fixed order.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SaveBookmarkRequest_ParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SaveBookmarkRequest.Param>() {
  /**
   * Each name's position is the index matched by the when in fromJson; "appid" and "authkey" are
   * not listed, so they are skipped like any other unknown key.
   */
  private val options: Options = Options.of("exploit_id", "secure_id",
      "product_id", "shop_name", "dlfile_type", "number", "reading_info")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "exploitId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "number")

  private val readingInfoAdapter: JsonAdapter<SaveBookmarkRequest.ReadingInfo> =
      moshi.adapter(SaveBookmarkRequest.ReadingInfo::class.java, emptySet(), "readingInfo")

  /**
   * 47 is the exact result length: 21 for "GeneratedJsonAdapter(", 25 for
   * "SaveBookmarkRequest.Param", and 1 for ')'.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SaveBookmarkRequest.Param").append(')')
    }

  override fun fromJson(reader: JsonReader): SaveBookmarkRequest.Param {
    var exploitId: String? = null
    var secureId: String? = null
    var productId: String? = null
    var shopName: String? = null
    var dlfileType: String? = null
    var number: Int? = null
    var readingInfo: SaveBookmarkRequest.ReadingInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears more than once is read again, and its last value overwrites the earlier
      // one.
      when (reader.selectName(options)) {
        // An explicit null value fails right away, while a key that never appears fails only after
        // the whole object has been read.
        0 -> exploitId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exploitId",
            "exploit_id", reader)
        1 -> secureId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secureId",
            "secure_id", reader)
        2 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "product_id", reader)
        3 -> shopName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shopName",
            "shop_name", reader)
        4 -> dlfileType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dlfileType",
            "dlfile_type", reader)
        5 -> number = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number",
            reader)
        6 -> readingInfo = readingInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "readingInfo", "reading_info", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped together with their entire value, so extra fields, nested or
          // not, do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so when several keys are missing, the error names the
    // first one, exploit_id before secure_id and so on.
    return SaveBookmarkRequest.Param(
        exploitId = exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
        secureId = secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
        productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
        shopName = shopName ?: throw Util.missingProperty("shopName", "shop_name", reader),
        dlfileType = dlfileType ?: throw Util.missingProperty("dlfileType", "dlfile_type", reader),
        number = number ?: throw Util.missingProperty("number", "number", reader),
        readingInfo = readingInfo ?: throw Util.missingProperty("readingInfo", "reading_info",
            reader)
    )
  }

  /**
   * A null value throws instead of producing JSON null; wrap with nullSafe() to allow it.
   */
  override fun toJson(writer: JsonWriter, value_: SaveBookmarkRequest.Param?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output key order follows options, and reading_info is nested through the ReadingInfo
    // adapter returned by Moshi.
    writer.beginObject()
    writer.name("exploit_id")
    stringAdapter.toJson(writer, value_.exploitId)
    writer.name("secure_id")
    stringAdapter.toJson(writer, value_.secureId)
    writer.name("product_id")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("shop_name")
    stringAdapter.toJson(writer, value_.shopName)
    writer.name("dlfile_type")
    stringAdapter.toJson(writer, value_.dlfileType)
    writer.name("number")
    intAdapter.toJson(writer, value_.number)
    writer.name("reading_info")
    readingInfoAdapter.toJson(writer, value_.readingInfo)
    writer.endObject()
  }
}
