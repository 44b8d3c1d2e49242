/*
 * Reads and writes the JSON form of a SearchCatalogItemsRequest for Moshi, mapping snake_case keys
 * such as search_word, per_page, appid and authkey onto the class's properties. fromJson collects
 * each field into a nullable local, rejects explicit nulls, and then builds the object one of two
 * ways: through the normal constructor when appid was present, or through a cached reflective
 * default-argument constructor when it was absent. The int mask0 links these two paths. toJson
 * always writes all eight keys in a fixed order.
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
class SearchCatalogItemsRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchCatalogItemsRequest>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson must stay in the same order as this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("search_word", "device", "page",
      "per_page", "appid", "authkey", "filters", "order")

  /**
   * This one adapter serves every String field (device, appid, authkey and order as well), not
   * only searchWord.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchWord")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "page")

  private val filtersAdapter: JsonAdapter<SearchCatalogItemsRequest.Filters> =
      moshi.adapter(SearchCatalogItemsRequest.Filters::class.java, emptySet(), "filters")

  /**
   * The reflective constructor is looked up on first use and then reused. If two threads race,
   * each may look it up, but they store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<SearchCatalogItemsRequest>? = null

  /**
   * The capacity of 47 is the exact length of "GeneratedJsonAdapter(SearchCatalogItemsRequest)":
   * 21 + 25 + 1.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("SearchCatalogItemsRequest").append(')') }

  override fun fromJson(reader: JsonReader): SearchCatalogItemsRequest {
    var searchWord: String? = null
    var device: String? = null
    var page: Int? = null
    var perPage: Int? = null
    var appId: String? = null
    var authKey: String? = null
    var filters: SearchCatalogItemsRequest.Filters? = null
    var order: String? = null
    // All bits start set. Only bit 4 (appId) is ever cleared, and only when appid was read with a
    // non-null value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1 and are skipped. A repeated known key simply overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here. An absent key is only caught after the loop, by
          // missingProperty.
          searchWord = stringAdapter.fromJson(reader)
          if (searchWord == null) {
            throw Util.unexpectedNull("searchWord", "search_word", reader)
          }
        }
        1 -> {
          device = stringAdapter.fromJson(reader)
          if (device == null) {
            throw Util.unexpectedNull("device", "device", reader)
          }
        }
        2 -> {
          page = intAdapter.fromJson(reader)
          if (page == null) {
            throw Util.unexpectedNull("page", "page", reader)
          }
        }
        3 -> {
          perPage = intAdapter.fromJson(reader)
          if (perPage == null) {
            throw Util.unexpectedNull("perPage", "per_page", reader)
          }
        }
        // The only field whose absence is allowed, because the constructor has a default for it.
        // Reading it clears bit 4 of mask0.
        4 -> {
          appId = stringAdapter.fromJson(reader)
          if (appId == null) {
            throw Util.unexpectedNull("appId", "appid", reader)
          }

          // $mask is the inverse 2 ^ index
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          authKey = stringAdapter.fromJson(reader)
          if (authKey == null) {
            throw Util.unexpectedNull("authKey", "authkey", reader)
          }
        }
        6 -> {
          filters = filtersAdapter.fromJson(reader)
          if (filters == null) {
            throw Util.unexpectedNull("filters", "filters", reader)
          }
        }
        7 -> {
          order = stringAdapter.fromJson(reader)
          if (order == null) {
            throw Util.unexpectedNull("order", "order", reader)
          }
        }
      }
    }
    reader.endObject()
    // For example, -1 with bit 4 cleared is -17, which equals (1 shl 4).inv(), so appid was
    // present. A mask still at -1 means it was absent.
    if (mask0 == (1 shl 4).inv()) {
      // The cast of appId is sound on this path, because bit 4 is cleared only after appId was
      // checked non-null.
      @Suppress("UNCHECKED_CAST")
      return SearchCatalogItemsRequest(
        searchWord = searchWord ?: throw Util.missingProperty("searchWord", "search_word", reader),
        device = device ?: throw Util.missingProperty("device", "device", reader),
        page = page ?: throw Util.missingProperty("page", "page", reader),
        perPage = perPage ?: throw Util.missingProperty("perPage", "per_page", reader),
        appId = appId as String,
        authKey = authKey ?: throw Util.missingProperty("authKey", "authkey", reader),
        filters = filters ?: throw Util.missingProperty("filters", "filters", reader),
        order = order ?: throw Util.missingProperty("order", "order", reader)
      )
    } else {
      // The signature is the eight properties followed by an int mask and the marker type, which
      // is the form of the constructor that fills in defaulted parameters.
      val localConstructor: Constructor<SearchCatalogItemsRequest> =
          this.constructorRef ?:
          SearchCatalogItemsRequest::class.java.getDeclaredConstructor(
              String::class.java, 
              String::class.java, 
              Int::class.javaPrimitiveType, 
              Int::class.javaPrimitiveType, 
              String::class.java, 
              String::class.java, 
              SearchCatalogItemsRequest.Filters::class.java, 
              String::class.java, 
              Int::class.javaPrimitiveType, 
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // appId is passed as null here, and the set bit 4 in mask0 makes the constructor use its
      // default instead. The required fields still throw missingProperty, in argument order.
      return localConstructor.newInstance(
          searchWord ?: throw Util.missingProperty("searchWord", "search_word", reader), 
          device ?: throw Util.missingProperty("device", "device", reader), 
          page ?: throw Util.missingProperty("page", "page", reader), 
          perPage ?: throw Util.missingProperty("perPage", "per_page", reader), 
          appId, 
          authKey ?: throw Util.missingProperty("authKey", "authkey", reader), 
          filters ?: throw Util.missingProperty("filters", "filters", reader), 
          order ?: throw Util.missingProperty("order", "order", reader), 
          mask0, 
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Null input throws instead of writing JSON null. appid and authkey are always emitted.
   */
  override fun toJson(writer: JsonWriter, value_: SearchCatalogItemsRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("search_word")
    stringAdapter.toJson(writer, value_.searchWord)
    writer.name("device")
    stringAdapter.toJson(writer, value_.device)
    writer.name("page")
    intAdapter.toJson(writer, value_.page)
    writer.name("per_page")
    intAdapter.toJson(writer, value_.perPage)
    writer.name("appid")
    stringAdapter.toJson(writer, value_.appId)
    writer.name("authkey")
    stringAdapter.toJson(writer, value_.authKey)
    writer.name("filters")
    filtersAdapter.toJson(writer, value_.filters)
    writer.name("order")
    stringAdapter.toJson(writer, value_.order)
    writer.endObject()
  }
}
