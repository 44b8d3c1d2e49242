/*
 * Reads and writes SearchCatalogItemsRequest.Param as JSON for Moshi. It uses the same keys as the
 * full request minus appid and authkey. Here device is the only optional field, tracked by bit 1
 * of mask0. When device was read, fromJson calls the plain constructor. When it was absent,
 * fromJson goes through a reflective default-argument constructor, which is cached in
 * constructorRef after the first lookup. Nested filters go through the Filters adapter obtained
 * from the same Moshi instance.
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
class SearchCatalogItemsRequest_ParamJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchCatalogItemsRequest.Param>() {
  /**
   * selectName indices follow this order: search_word is 0 and device is 1. The when branches and
   * the bit used in mask0 depend on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("search_word", "device", "page",
      "per_page", "filters", "order")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "searchWord")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "page")

  /**
   * Delegates the nested object, so missing or null Filters fields raise their errors from within
   * that adapter.
   */
  private val filtersAdapter: JsonAdapter<SearchCatalogItemsRequest.Filters> =
      moshi.adapter(SearchCatalogItemsRequest.Filters::class.java, emptySet(), "filters")

  @Volatile
  private var constructorRef: Constructor<SearchCatalogItemsRequest.Param>? = null

  /**
   * 21 + 31 + 1 gives the capacity of 53 for
   * "GeneratedJsonAdapter(SearchCatalogItemsRequest.Param)".
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("SearchCatalogItemsRequest.Param").append(')') }

  override fun fromJson(reader: JsonReader): SearchCatalogItemsRequest.Param {
    var searchWord: String? = null
    var device: String? = null
    var page: Int? = null
    var perPage: Int? = null
    var filters: SearchCatalogItemsRequest.Filters? = null
    var order: String? = null
    // Starts with every bit set. Reading a non-null device clears bit 1 only.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          searchWord = stringAdapter.fromJson(reader)
          if (searchWord == null) {
            throw Util.unexpectedNull("searchWord", "search_word", reader)
          }
        }
        // An explicit null device throws before the mask bit is cleared, so a cleared bit always
        // means device holds a string.
        1 -> {
          device = stringAdapter.fromJson(reader)
          if (device == null) {
            throw Util.unexpectedNull("device", "device", reader)
          }

          // $mask is the inverse 2 ^ index
          mask0 = mask0 and (1 shl 1).inv()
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
        4 -> {
          filters = filtersAdapter.fromJson(reader)
          if (filters == null) {
            throw Util.unexpectedNull("filters", "filters", reader)
          }
        }
        5 -> {
          order = stringAdapter.fromJson(reader)
          if (order == null) {
            throw Util.unexpectedNull("order", "order", reader)
          }
        }
      }
    }
    reader.endObject()
    // With device read, -1 and (2).inv() gives -3, which equals (1 shl 1).inv(), so the direct
    // constructor is used. Without device, the mask stays -1 and the else branch runs.
    if (mask0 == (1 shl 1).inv()) {
      // device as String cannot fail here, since bit 1 is cleared only after the non-null check.
      @Suppress("UNCHECKED_CAST")
      return SearchCatalogItemsRequest.Param(
        searchWord = searchWord ?: throw Util.missingProperty("searchWord", "search_word", reader),
        device = device as String,
        page = page ?: throw Util.missingProperty("page", "page", reader),
        perPage = perPage ?: throw Util.missingProperty("perPage", "per_page", reader),
        filters = filters ?: throw Util.missingProperty("filters", "filters", reader),
        order = order ?: throw Util.missingProperty("order", "order", reader)
      )
    } else {
      // The parameter list is the six properties, then the int mask, then the marker class. It is
      // resolved once and stored for later calls.
      val localConstructor: Constructor<SearchCatalogItemsRequest.Param> =
          this.constructorRef ?:
          SearchCatalogItemsRequest.Param::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              SearchCatalogItemsRequest.Filters::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // device goes in as null, and bit 1 still set in mask0 tells the constructor to apply its
      // default. The other fields throw missingProperty if absent.
      return localConstructor.newInstance(
          searchWord ?: throw Util.missingProperty("searchWord", "search_word", reader),
          device,
          page ?: throw Util.missingProperty("page", "page", reader),
          perPage ?: throw Util.missingProperty("perPage", "per_page", reader), 
          filters ?: throw Util.missingProperty("filters", "filters", reader), 
          order ?: throw Util.missingProperty("order", "order", reader), 
          mask0, 
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * A null Param throws NullPointerException. Otherwise all six keys are written in declaration
   * order, including device.
   */
  override fun toJson(writer: JsonWriter, value_: SearchCatalogItemsRequest.Param?) {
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
    writer.name("filters")
    filtersAdapter.toJson(writer, value_.filters)
    writer.name("order")
    stringAdapter.toJson(writer, value_.order)
    writer.endObject()
  }
}
