/*
 * Converts a NotPurchasedItemsResponse.Product to and from a JSON object with snake_case keys,
 * using Moshi. fromJson reads keys in any order into nullable locals through the child adapters
 * held in fields and skips unknown keys. It builds the Product only when all nine properties were
 * present and non-null. toJson writes all nine keys in a fixed order through the same child
 * adapters. The options table and the numbered when branches in fromJson must be kept in step.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated adapter for [NotPurchasedItemsResponse.Product].
 */
@OptIn(ExperimentalStdlibApi::class)
internal class NotPurchasedItemsResponse_ProductJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NotPurchasedItemsResponse.Product>() {
  /**
   * The position of each name is the index selectName returns, so "label_types" at position 6 is
   * handled by branch 6; reordering this list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("series_id", "product_id", "title",
      "image_url", "is_toon", "is_bookmark", "label_types", "campaign", "shop_name")

  /**
   * Shared by series_id, product_id, title, image_url and shop_name in both directions.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "seriesId")

  /**
   * Shared by is_toon and is_bookmark.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isToon")

  /**
   * Types.newParameterizedType describes List<Integer> with boxed elements, which matches how
   * Kotlin's List<Int> looks at runtime.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      Int::class.javaObjectType), emptySet(), "labelTypes")

  /**
   * The nested campaign object is read and written entirely by the adapter Moshi supplies for
   * CatalogCampaign.
   */
  private val catalogCampaignAdapter: JsonAdapter<CatalogCampaign> =
      moshi.adapter(CatalogCampaign::class.java, emptySet(), "campaign")

  /**
   * 55 is the exact length of the result,
   * "GeneratedJsonAdapter(NotPurchasedItemsResponse.Product)", so the builder never grows.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("NotPurchasedItemsResponse.Product")
      append(')')
    }

  /**
   * A null local means the key has not been seen yet. An explicit JSON null for a known key throws
   * unexpectedNull at once, while an absent key throws missingProperty only after the object is
   * closed. If a key is repeated, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): NotPurchasedItemsResponse.Product {
    var seriesId: String? = null
    var productId: String? = null
    var title: String? = null
    var imageUrl: String? = null
    var isToon: Boolean? = null
    var isBookmark: Boolean? = null
    var labelTypes: List<Int>? = null
    var campaign: CatalogCampaign? = null
    var shopName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name that is not in options.
      when (reader.selectName(options)) {
        0 -> seriesId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seriesId",
            "series_id", reader)
        1 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "product_id", reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        3 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
            "image_url", reader)
        4 -> isToon = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isToon",
            "is_toon", reader)
        5 -> isBookmark = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBookmark",
            "is_bookmark", reader)
        6 -> labelTypes = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelTypes",
            "label_types", reader)
        7 -> campaign = catalogCampaignAdapter.fromJson(reader) ?: throw Util.unexpectedNull("campaign",
            "campaign", reader)
        8 -> shopName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shopName",
            "shop_name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its whole value, nested content included, keeps the reader
          // on the next key.
          reader.skipValue()
        }
      }
    }
    // This consumes the closing brace before the result is built, leaving the reader just past
    // this object.
    reader.endObject()
    // Example: an object lacking "campaign" is read without error, but this step then throws
    // missingProperty naming campaign and "campaign".
    return NotPurchasedItemsResponse.Product(
        seriesId = seriesId ?: throw Util.missingProperty("seriesId", "series_id", reader),
        productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
        isToon = isToon ?: throw Util.missingProperty("isToon", "is_toon", reader),
        isBookmark = isBookmark ?: throw Util.missingProperty("isBookmark", "is_bookmark", reader),
        labelTypes = labelTypes ?: throw Util.missingProperty("labelTypes", "label_types", reader),
        campaign = campaign ?: throw Util.missingProperty("campaign", "campaign", reader),
        shopName = shopName ?: throw Util.missingProperty("shopName", "shop_name", reader)
    )
  }

  /**
   * A null value is rejected here, so nullable fields must use this adapter wrapped with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: NotPurchasedItemsResponse.Product?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output key order is always this fixed sequence, whatever order the properties arrived
    // in.
    writer.beginObject()
    writer.name("series_id")
    stringAdapter.toJson(writer, value_.seriesId)
    writer.name("product_id")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("image_url")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("is_toon")
    booleanAdapter.toJson(writer, value_.isToon)
    writer.name("is_bookmark")
    booleanAdapter.toJson(writer, value_.isBookmark)
    writer.name("label_types")
    // labelTypes is written as a JSON array of numbers.
    listOfIntAdapter.toJson(writer, value_.labelTypes)
    writer.name("campaign")
    catalogCampaignAdapter.toJson(writer, value_.campaign)
    writer.name("shop_name")
    stringAdapter.toJson(writer, value_.shopName)
    writer.endObject()
  }
}
