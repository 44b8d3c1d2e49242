/*
 * Converts SaveBookmarkRequest to and from a JSON object with snake_case keys, using Moshi.
 * fromJson reads the keys in any order into nullable locals and then builds the request. If
 * "appid" was read, it calls the ordinary constructor; if not, it calls the defaults constructor
 * through reflection so that appid takes its default value. toJson always writes all nine keys in
 * a fixed order. The only state kept between calls is the cached reflective constructor.
 */
package com.galratix.app.dmmbooks.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SaveBookmarkRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SaveBookmarkRequest>() {
  /**
   * The index of each name in this list is the number selectName returns for it, so the order must
   * match the branches of the when in fromJson; for example, "appid" is 7.
   */
  private val options: Options = Options.of("exploit_id", "secure_id",
      "product_id", "shop_name", "dlfile_type", "number", "reading_info", "appid", "authkey")

  /**
   * A single String adapter serves all seven string keys; the last argument only names the field
   * in Moshi's lookup error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "exploitId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "number")

  private val readingInfoAdapter: JsonAdapter<SaveBookmarkRequest.ReadingInfo> =
      moshi.adapter(SaveBookmarkRequest.ReadingInfo::class.java, emptySet(), "readingInfo")

  @Volatile
  private var constructorRef: Constructor<SaveBookmarkRequest>? = null

  /**
   * The capacity 41 is exactly the length of the result: 21 characters for
   * "GeneratedJsonAdapter(", 19 for the class name, and 1 for ')'.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SaveBookmarkRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): SaveBookmarkRequest {
    var exploitId: String? = null
    var secureId: String? = null
    var productId: String? = null
    var shopName: String? = null
    var dlfileType: String? = null
    var number: Int? = null
    var readingInfo: SaveBookmarkRequest.ReadingInfo? = null
    var appid: String? = null
    var authkey: String? = null
    // This is a bit mask for parameters that have defaults: a set bit means "use the default".
    // Starting at -1 sets every bit, so every such parameter is marked absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears more than once is simply read again, so its last value wins.
      when (reader.selectName(options)) {
        // An explicit JSON null fails right away with unexpectedNull; a key that is missing
        // altogether is reported only after the loop, through missingProperty.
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
        7 -> {
          appid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appid", "appid",
              reader)
          // Clears bit 7 (value 128), the bit for appid, which is the eighth constructor
          // parameter; -1 and 0xffffff7f gives 0xffffff7f.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> authkey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authkey",
            "authkey", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Names that are not in options give -1; both the name and its whole value, including
          // any nested object or array, are skipped.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality means the appid bit was cleared, so appid is non-null, and the cast in the direct
    // call cannot fail; any other value means appid was absent and its default must be applied.
    if (mask0 == 0xffffff7f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SaveBookmarkRequest(
          exploitId = exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
          secureId = secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
          productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
          shopName = shopName ?: throw Util.missingProperty("shopName", "shop_name", reader),
          dlfileType = dlfileType ?: throw Util.missingProperty("dlfileType", "dlfile_type",
              reader),
          number = number ?: throw Util.missingProperty("number", "number", reader),
          readingInfo = readingInfo ?: throw Util.missingProperty("readingInfo", "reading_info",
              reader),
          appid = appid as String,
          authkey = authkey ?: throw Util.missingProperty("authkey", "authkey", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<SaveBookmarkRequest>? = this.constructorRef
      // The lookup runs only when nothing is cached; two threads may both do it, and each stores
      // an equivalent constructor.
      if (localConstructor == null) {
        // The signature is the nine properties in declaration order, then an int for the mask,
        // then the marker type that tells this constructor apart from the ordinary one.
        localConstructor = SaveBookmarkRequest::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, SaveBookmarkRequest.ReadingInfo::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // appid is passed as null here and replaced by its default because its bit in mask0 is still
      // set; the trailing null fills the marker slot.
      return localConstructor.newInstance(
          exploitId ?: throw Util.missingProperty("exploitId", "exploit_id", reader),
          secureId ?: throw Util.missingProperty("secureId", "secure_id", reader),
          productId ?: throw Util.missingProperty("productId", "product_id", reader),
          shopName ?: throw Util.missingProperty("shopName", "shop_name", reader),
          dlfileType ?: throw Util.missingProperty("dlfileType", "dlfile_type", reader),
          number ?: throw Util.missingProperty("number", "number", reader),
          readingInfo ?: throw Util.missingProperty("readingInfo", "reading_info", reader),
          appid,
          authkey ?: throw Util.missingProperty("authkey", "authkey", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Null is rejected instead of being written as JSON null; callers that need null must use the
   * nullSafe() wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: SaveBookmarkRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, and every property is written, including
    // appid, even when it held its default.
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
    writer.name("appid")
    stringAdapter.toJson(writer, value_.appid)
    writer.name("authkey")
    stringAdapter.toJson(writer, value_.authkey)
    writer.endObject()
  }
}
