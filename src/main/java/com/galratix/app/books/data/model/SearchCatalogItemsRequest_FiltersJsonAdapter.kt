/*
 * Converts SearchCatalogItemsRequest.Filters to and from JSON for Moshi. floor and keywords are
 * optional and may be null, while the three campaign and free flags are required booleans. Because
 * no field has a constructor default, fromJson builds the object directly, with no mask or
 * reflective constructor.
 */
package com.galratix.app.books.data.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class SearchCatalogItemsRequest_FiltersJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchCatalogItemsRequest.Filters>() {
  /**
   * Index order here must match the when branches in fromJson. Unknown keys return -1.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("floor", "is_free", "keywords", "is_discount_campaign",
      "is_point_campaign")

  /**
   * Nullable adapter, so an explicit JSON null for floor is accepted rather than rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "floor")

  /**
   * Shared by all three boolean fields. An explicit null for any of them throws unexpectedNull.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isFree")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "keywords")

  /**
   * 47 would not fit the longer name. 21 + 33 + 1 gives the capacity of 55.
   */
  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("SearchCatalogItemsRequest.Filters").append(')') }

  override fun fromJson(reader: JsonReader): SearchCatalogItemsRequest.Filters {
    var floor: String? = null
    var isFree: Boolean? = null
    var keywords: List<String>? = null
    var isDiscountCampaign: Boolean? = null
    var isPointCampaign: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // Missing and null floor both end as null. Nothing tells them apart.
        0 -> floor = nullableStringAdapter.fromJson(reader)
        1 -> {
          isFree = booleanAdapter.fromJson(reader)
          if (isFree == null) {
            throw Util.unexpectedNull("isFree", "is_free", reader)
          }
        }
        // The same applies to keywords: an absent key and a JSON null both leave the list null.
        2 -> keywords = nullableListOfStringAdapter.fromJson(reader)
        3 -> {
          isDiscountCampaign = booleanAdapter.fromJson(reader)
          if (isDiscountCampaign == null) {
            throw Util.unexpectedNull("isDiscountCampaign", "is_discount_campaign", reader)
          }
        }
        4 -> {
          isPointCampaign = booleanAdapter.fromJson(reader)
          if (isPointCampaign == null) {
            throw Util.unexpectedNull("isPointCampaign", "is_point_campaign", reader)
          }
        }
      }
    }
    reader.endObject()
    // Any boolean key that never appeared throws missingProperty here, checked in the order
    // isFree, isDiscountCampaign, isPointCampaign.
    return SearchCatalogItemsRequest.Filters(
        floor = floor,
        isFree = isFree ?: throw Util.missingProperty("isFree", "is_free", reader),
        keywords = keywords,
        isDiscountCampaign = isDiscountCampaign ?: throw
            Util.missingProperty("isDiscountCampaign", "is_discount_campaign", reader),
        isPointCampaign = isPointCampaign ?: throw
            Util.missingProperty("isPointCampaign", "is_point_campaign", reader)
    )
  }

  /**
   * floor and keywords are written even when null. Whether their keys then appear depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: SearchCatalogItemsRequest.Filters?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("floor")
    nullableStringAdapter.toJson(writer, value_.floor)
    writer.name("is_free")
    booleanAdapter.toJson(writer, value_.isFree)
    writer.name("keywords")
    nullableListOfStringAdapter.toJson(writer, value_.keywords)
    writer.name("is_discount_campaign")
    booleanAdapter.toJson(writer, value_.isDiscountCampaign)
    writer.name("is_point_campaign")
    booleanAdapter.toJson(writer, value_.isPointCampaign)
    writer.endObject()
  }
}
