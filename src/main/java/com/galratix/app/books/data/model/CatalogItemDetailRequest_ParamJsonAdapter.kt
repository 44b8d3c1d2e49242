/*
 * Converts the Param request body between its JSON object form and the Kotlin class. Keys may
 * arrive in any order on reading, and writing emits all six keys. Reading collects each recognised
 * value into a local and records in a bit mask which of the three defaulted constructor parameters
 * were present. It then calls the primary constructor when all three were seen, or reflectively
 * calls the defaults-aware constructor so Kotlin fills in the rest. That reflectively found
 * constructor is cached in a field shared across calls.
 */
package com.galratix.app.books.data.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@StabilityInferred(parameters = 0)
class CatalogItemDetailRequest_ParamJsonAdapter(moshi: Moshi) :
    JsonAdapter<CatalogItemDetailRequest.Param>() {
  /**
   * Positions here are the indexes selectName returns, so the when branches in fromJson depend on
   * this exact order; inserting a name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("exploit_id", "secure_id",
      "lastpage_transition_flg", "device", "product_id", "shop_name")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "exploitId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "lastPageTransitionFlg")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "device")

  /**
   * Holds the defaults-aware constructor after its first reflective lookup. Concurrent first calls
   * may each do the lookup; the field only saves repeating it afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<CatalogItemDetailRequest.Param>? = null

  /**
   * Capacity 52 is the exact result length: 21 characters of prefix, 30 of the type name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("CatalogItemDetailRequest.Param").append(')') }

  override fun fromJson(reader: JsonReader): CatalogItemDetailRequest.Param {
    var exploitId: String? = null
    var secureId: String? = null
    // Starts at false only so the local has a value to pass; when the key is absent its mask bit
    // stays set and the constructor uses its own default instead.
    var lastPageTransitionFlg: Boolean? = false
    var device: String? = null
    var productId: String? = null
    var shopName: String? = null
    // Every bit starts set and is cleared when the parameter at that position is read; any bit
    // left set tells the defaults-aware constructor to use that parameter's default.
    var mask_ = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped, so extra fields are tolerated; a repeated key overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          exploitId = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          secureId = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          // An explicit JSON null throws unexpectedNull, unlike an absent key, which leaves the
          // default in force.
          lastPageTransitionFlg = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastPageTransitionFlg", "lastpage_transition_flg", reader)
          // Clears bit 2 (value 4), matching constructor parameter index 2.
          mask_ = mask_ and 0xfffffffb.toInt()
        }
        3 -> {
          device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device", "device",
              reader)
          mask_ = mask_ and 0xfffffff7.toInt()
        }
        4 -> {
          // productId has no mask bit because it has no default, so its absence is caught only
          // after the loop, via missingProperty.
          productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
              "product_id", reader)
        }
        5 -> {
          shopName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shopName",
              "shop_name", reader)
          mask_ = mask_ and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffd3 is -1 with bits 2, 3 and 5 cleared (0xff minus 0x04, 0x08 and 0x20 gives 0xd3).
    // That means the flag, device and shop_name were all seen, so the casts below cannot fail.
    if (mask_ == 0xffffffd3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CatalogItemDetailRequest.Param(
          exploitId,
          secureId,
          lastPageTransitionFlg as Boolean,
          device as String,
          productId ?: throw Util.missingProperty("productId", "product_id", reader),
          shopName as String
      )
    } else {
      // Example: JSON with only product_id and device leaves the mask at 0xfffffff7, so this path
      // runs. Bits 2 and 5 are still set, so the constructor supplies defaults for the flag and
      // the shop name.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CatalogItemDetailRequest.Param> =
          this.constructorRef ?: CatalogItemDetailRequest.Param::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Check if productId == null before invoking the constructor to avoid IllegalArgumentException and
      // provide a better error message.
      if (productId == null) {
        throw Util.missingProperty("productId", "product_id", reader)
      }
      // The last two arguments are the mask and a null for the marker parameter that sets this
      // constructor's signature apart.
      return localConstructor.newInstance(
          exploitId,
          secureId,
          lastPageTransitionFlg,
          device,
          productId,
          shopName,
          mask_,
          null
      )
    }
  }

  /**
   * Only the root value is null-checked. A null exploit_id or secure_id goes through the nullable
   * adapter, so whether its name appears depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: CatalogItemDetailRequest.Param?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("exploit_id")
    nullableStringAdapter.toJson(writer, value_.exploitId)
    writer.name("secure_id")
    nullableStringAdapter.toJson(writer, value_.secureId)
    writer.name("lastpage_transition_flg")
    booleanAdapter.toJson(writer, value_.lastPageTransitionFlg)
    writer.name("device")
    stringAdapter.toJson(writer, value_.device)
    writer.name("product_id")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("shop_name")
    stringAdapter.toJson(writer, value_.shopName)
    writer.endObject()
  }
}
