/*
 * Converts LoadBookmarkRequest.Param to and from a JSON object with six required string fields
 * using Moshi. fromJson matches each key to an index in a fixed options table, reads the value
 * through one shared String adapter into a local variable, and builds Param only after the object
 * closes. toJson writes the same six names in a fixed order.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoadBookmarkRequest_ParamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoadBookmarkRequest.Param>() {
  /**
   * selectName returns the position in this list, so the cases 0 to 5 in fromJson must follow this
   * order; renaming or reordering a key means changing both places.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("exploit_id", "secure_id",
      "product_id", "shop_name", "dlfile_type", "number")

  /**
   * This one String adapter serves all six fields, although the property name passed to Moshi is
   * only exploitId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "exploitId")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("LoadBookmarkRequest.Param").append(')') }

  override fun fromJson(reader: JsonReader): LoadBookmarkRequest.Param {
    var exploitId: String? = null
    var secureId: String? = null
    var productId: String? = null
    var shopName: String? = null
    var dlfileType: String? = null
    var number: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key not in options gives -1; it and its value are skipped, so extra fields in the reply
      // do not stop parsing. If a key repeats, its later value overwrites the earlier one.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws at once here, while an absent key is caught only after
        // endObject.
        0 -> exploitId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("exploitId", "exploit_id", reader)
        1 -> secureId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("secureId", "secure_id", reader)
        2 -> productId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("productId", "product_id", reader)
        3 -> shopName = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("shopName", "shop_name", reader)
        4 -> dlfileType = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("dlfileType", "dlfile_type", reader)
        5 -> number = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("number", "number", reader)
      }
    }
    reader.endObject()
    // If any of the six keys never appeared, missingProperty throws, naming both the Kotlin
    // property and the JSON key.
    return LoadBookmarkRequest.Param(
        exploitId = exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
        secureId = secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
        productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
        shopName = shopName ?: throw Util.missingProperty("shopName", "shop_name", reader),
        dlfileType = dlfileType ?: throw Util.missingProperty("dlfileType", "dlfile_type", reader),
        number = number ?: throw Util.missingProperty("number", "number", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoadBookmarkRequest.Param?) {
    // A null value is refused; a caller must wrap the adapter with nullSafe() to write nulls.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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
    stringAdapter.toJson(writer, value_.number)
    writer.endObject()
  }
}
