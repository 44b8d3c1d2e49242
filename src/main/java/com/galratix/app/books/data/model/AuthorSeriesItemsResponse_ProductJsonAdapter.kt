/*
 * Converts JSON objects to and from AuthorSeriesItemsResponse.Product with Moshi. fromJson reads
 * the object's keys in one pass, matches each key against the options table by index, and hands
 * each value to a per-type adapter that is fetched from the Moshi instance once, in the
 * constructor. Unknown keys are skipped. All eight properties are required and non-null: an
 * explicit JSON null fails at that key, and an absent key fails after the object closes. toJson
 * writes the same eight keys in a fixed order.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [AuthorSeriesItemsResponse.Product] のJSONアダプタ。
 */
class AuthorSeriesItemsResponse_ProductJsonAdapter(moshi: Moshi) :
  JsonAdapter<AuthorSeriesItemsResponse.Product>() {

  /**
   * selectName returns the position of a key in this list, so this order must match the when
   * branches in fromJson; for example "image_url" is index 4, and reordering only one side would
   * put values into the wrong fields.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("series_id", "product_id", "title", "is_rating_ng_first", "image_url",
        "is_toon", "label_types", "series_campaign")

  /**
   * This one String adapter is shared by series_id, product_id, title and image_url.
   */
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "seriesId")

  /**
   * This adapter is shared by is_rating_ng_first and is_toon.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.java, emptySet(), "isRatingNGFirst")

  /**
   * javaObjectType gives the boxed Integer class, because a generic List type argument cannot be
   * the primitive int.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
    moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "labelTypes")

  /**
   * Reads and writes the JSON key series_campaign, which maps to the campaign property.
   */
  private val catalogSeriesCampaignAdapter: JsonAdapter<CatalogSeriesCampaign> =
    moshi.adapter(CatalogSeriesCampaign::class.java, emptySet(), "campaign")

  override fun toString(): String = buildString(55) {
    append("GeneratedJsonAdapter(").append("AuthorSeriesItemsResponse.Product").append(')')
  }

  /**
   * Each nullable local also records whether its key was seen, since it stays null until its key
   * is read.
   */
  override fun fromJson(reader: JsonReader): AuthorSeriesItemsResponse.Product {
    var seriesId: String? = null
    var productId: String? = null
    var title: String? = null
    var isRatingNGFirst: Boolean? = null
    var imageUrl: String? = null
    var isToon: Boolean? = null
    var labelTypes: List<Int>? = null
    var campaign: CatalogSeriesCampaign? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present key holding an explicit null throws at once, with both the property name and
        // the JSON name in the message.
        0 -> seriesId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("seriesId", "series_id", reader)
        1 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "product_id", reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
        3 -> isRatingNGFirst = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRatingNGFirst", "is_rating_ng_first", reader)
        4 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "image_url", reader)
        5 -> isToon = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isToon", "is_toon", reader)
        6 -> labelTypes = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelTypes", "label_types", reader)
        7 -> campaign = catalogSeriesCampaignAdapter.fromJson(reader) ?: throw Util.unexpectedNull("campaign", "series_campaign", reader)
        -1 -> {
          // A key that selectName does not match is left unread, so its name must be skipped
          // before its value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A missing key still has a null local and throws here. A repeated key overwrites the earlier
    // value, so {"title":"a","title":"b"} gives title "b".
    return AuthorSeriesItemsResponse.Product(
        seriesId = seriesId ?: throw Util.missingProperty("seriesId", "series_id", reader),
        productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        isRatingNGFirst = isRatingNGFirst ?: throw Util.missingProperty("isRatingNGFirst", "is_rating_ng_first", reader),
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
        isToon = isToon ?: throw Util.missingProperty("isToon", "is_toon", reader),
        labelTypes = labelTypes ?: throw Util.missingProperty("labelTypes", "label_types", reader),
        campaign = campaign ?: throw Util.missingProperty("campaign", "series_campaign", reader),
    )
  }

  /**
   * A null product is rejected, so nullable values must go through nullSafe().
   */
  override fun toJson(writer: JsonWriter, product: AuthorSeriesItemsResponse.Product?) {
    if (product == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys are always written in this order, whatever order they were read in.
    writer.beginObject()
    writer.name("series_id")
    stringAdapter.toJson(writer, product.seriesId)
    writer.name("product_id")
    stringAdapter.toJson(writer, product.productId)
    writer.name("title")
    stringAdapter.toJson(writer, product.title)
    writer.name("is_rating_ng_first")
    booleanAdapter.toJson(writer, product.isRatingNGFirst)
    writer.name("image_url")
    stringAdapter.toJson(writer, product.imageUrl)
    writer.name("is_toon")
    booleanAdapter.toJson(writer, product.isToon)
    writer.name("label_types")
    listOfIntAdapter.toJson(writer, product.labelTypes)
    writer.name("series_campaign")
    catalogSeriesCampaignAdapter.toJson(writer, product.campaign)
    writer.endObject()
  }
}
