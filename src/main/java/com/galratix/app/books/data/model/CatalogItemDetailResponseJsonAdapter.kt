/*
 * Converts the catalog item detail response between JSON and CatalogItemDetailResponse. Nested
 * types such as price, campaign, series and bookmark are handled by adapters obtained once from
 * the Moshi instance at construction. fromJson reads keys in any order into nullable locals. After
 * the object closes, it checks the eleven required fields and calls the constructor with named
 * arguments, while the thirteen optional fields pass through as read, null when absent. No
 * parameter is treated as defaulted, so no bit mask or reflective constructor is involved, and
 * toJson writes all twenty-four keys back in a fixed order.
 */
package com.galratix.app.books.data.model

import androidx.compose.runtime.internal.StabilityInferred
import com.galratix.app.books.data.model.CatalogItemDetailResponse.Author
import com.galratix.app.books.data.model.CatalogItemDetailResponse.Bookmark
import com.galratix.app.books.data.model.CatalogItemDetailResponse.FileInfo
import com.galratix.app.books.data.model.CatalogItemDetailResponse.Price
import com.galratix.app.books.data.model.CatalogItemDetailResponse.Purchased
import com.galratix.app.books.data.model.CatalogItemDetailResponse.Series
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@StabilityInferred(parameters = 0)
class CatalogItemDetailResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CatalogItemDetailResponse>() {
  /**
   * The index of each name is what selectName returns in fromJson, so this list and the numbered
   * branches must stay in the same order; the 24 names map to branches 0 through 23.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("product_id", "title", "image_url",
      "is_toon", "is_rating_ng", "label_types", "author", "label", "publisher", "category", "genre",
      "total_pages", "tachiyomi_url", "tachiyomi_expanded_url", "free_streaming_url", "price",
      "campaign", "purchased", "synopsis", "begin_date", "file_info", "series", "review",
      "bookmark")

  /**
   * One adapter per value type is shared by every field of that type. The non-null adapters serve
   * required fields and the nullable ones serve optional fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isToon")

  /**
   * The element type is the boxed Integer, since a List type argument cannot be the primitive int.
   */
  private val listOfIntAdapter: JsonAdapter<List<Int>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "labelTypes")

  /**
   * With this nullable list adapter, a JSON null and a missing author key both leave author as
   * null.
   */
  private val nullableListOfAuthorAdapter: JsonAdapter<List<Author>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Author::class.java), emptySet(),
      "author")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "label")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "genre")

  /**
   * Uses the boxed Integer type so that a JSON null total_pages can come back as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "totalPages")

  private val priceAdapter: JsonAdapter<Price> = moshi.adapter(Price::class.java, emptySet(),
      "price")

  private val catalogCampaignAdapter: JsonAdapter<CatalogCampaign> =
      moshi.adapter(CatalogCampaign::class.java, emptySet(), "campaign")

  private val nullablePurchasedAdapter: JsonAdapter<Purchased?> =
      moshi.adapter(Purchased::class.java, emptySet(), "purchased")

  private val nullableFileInfoAdapter: JsonAdapter<FileInfo?> =
      moshi.adapter(FileInfo::class.java, emptySet(), "fileInfo")

  private val nullableSeriesAdapter: JsonAdapter<Series?> =
      moshi.adapter(Series::class.java, emptySet(), "series")

  private val nullableReviewAdapter: JsonAdapter<CatalogItemDetailResponse.Review?> =
      moshi.adapter(CatalogItemDetailResponse.Review::class.java, emptySet(), "review")

  private val nullableBookmarkAdapter: JsonAdapter<Bookmark?> =
      moshi.adapter(Bookmark::class.java, emptySet(), "bookmark")

  /**
   * Capacity 47 is the exact length: 21 characters of prefix, 25 of the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("CatalogItemDetailResponse").append(')') }

  /**
   * Each local starts as null, so after the loop a null in a required field means its key never
   * appeared. For optional fields, null may also come from an explicit JSON null.
   */
  override fun fromJson(reader: JsonReader): CatalogItemDetailResponse {
    var productId: String? = null
    var title: String? = null
    var imageUrl: String? = null
    var isToon: Boolean? = null
    var isRatingNG: Boolean? = null
    var labelTypes: List<Int>? = null
    var author: List<CatalogItemDetailResponse.Author>? = null
    var label: String? = null
    var publisher: String? = null
    var category: String? = null
    var genre: List<String>? = null
    var totalPages: Int? = null
    var tachiyomiUrl: String? = null
    var tachiyomiExpandedUrl: String? = null
    var freeStreamingUrl: String? = null
    var price: CatalogItemDetailResponse.Price? = null
    var campaign: CatalogCampaign? = null
    var purchased: CatalogItemDetailResponse.Purchased? = null
    var synopsis: String? = null
    var beginDate: String? = null
    var fileInfo: CatalogItemDetailResponse.FileInfo? = null
    var series: CatalogItemDetailResponse.Series? = null
    var review: CatalogItemDetailResponse.Review? = null
    var bookmark: CatalogItemDetailResponse.Bookmark? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped, so new fields in the payload do not break parsing; when a key
      // appears twice, the later value wins.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // For required fields, an explicit JSON null throws unexpectedNull at once, naming both
          // the Kotlin property and the JSON key. An absent key is reported later, by
          // missingProperty.
          productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
              "product_id", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        }
        2 -> {
          imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
              "image_url", reader)
        }
        3 -> {
          isToon = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isToon", "is_toon",
              reader)
        }
        4 -> {
          isRatingNG = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRatingNG",
              "is_rating_ng", reader)
        }
        5 -> {
          labelTypes = listOfIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labelTypes",
              "label_types", reader)
        }
        6 -> {
          // Optional fields take whatever the nullable adapter returns, including null, without
          // any check.
          author = nullableListOfAuthorAdapter.fromJson(reader)
        }
        7 -> {
          label = nullableStringAdapter.fromJson(reader)
        }
        8 -> {
          publisher = nullableStringAdapter.fromJson(reader)
        }
        9 -> {
          category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
              "category", reader)
        }
        10 -> {
          genre = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("genre",
              "genre", reader)
        }
        11 -> {
          // Example: "total_pages": null and an absent total_pages both give totalPages = null,
          // while "total_pages": 12 gives 12.
          totalPages = nullableIntAdapter.fromJson(reader)
        }
        12 -> {
          tachiyomiUrl = nullableStringAdapter.fromJson(reader)
        }
        13 -> {
          tachiyomiExpandedUrl = nullableStringAdapter.fromJson(reader)
        }
        14 -> {
          freeStreamingUrl = nullableStringAdapter.fromJson(reader)
        }
        15 -> {
          price = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
              reader)
        }
        16 -> {
          // The whole campaign object is passed to the CatalogCampaign adapter. Only a null result
          // is rejected here; any error inside the nested object comes from that adapter.
          campaign = catalogCampaignAdapter.fromJson(reader) ?: throw Util.unexpectedNull("campaign", "campaign", reader)
        }
        17 -> {
          purchased = nullablePurchasedAdapter.fromJson(reader)
        }
        18 -> {
          synopsis = nullableStringAdapter.fromJson(reader)
        }
        19 -> {
          beginDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("beginDate",
              "begin_date", reader)
        }
        20 -> {
          fileInfo = nullableFileInfoAdapter.fromJson(reader)
        }
        21 -> {
          series = nullableSeriesAdapter.fromJson(reader)
        }
        22 -> {
          review = nullableReviewAdapter.fromJson(reader)
        }
        23 -> {
          bookmark = nullableBookmarkAdapter.fromJson(reader)
        }
      }
    }
    // endObject runs before the required-field checks, so a missing key is reported only once the
    // whole object has been consumed.
    reader.endObject()
    // Required fields are resolved with the elvis operator in argument order, so when several are
    // missing the first one in this list is reported. Example: an object lacking both title and
    // price throws missingProperty for title.
    return CatalogItemDetailResponse(
        productId = productId ?: throw Util.missingProperty("productId", "product_id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
        isToon = isToon ?: throw Util.missingProperty("isToon", "is_toon", reader),
        isRatingNG = isRatingNG ?: throw Util.missingProperty("isRatingNG", "is_rating_ng", reader),
        labelTypes = labelTypes ?: throw Util.missingProperty("labelTypes", "label_types", reader),
        author = author,
        label = label,
        publisher = publisher,
        category = category ?: throw Util.missingProperty("category", "category", reader),
        genre = genre ?: throw Util.missingProperty("genre", "genre", reader),
        totalPages = totalPages,
        tachiyomiUrl = tachiyomiUrl,
        tachiyomiExpandedUrl = tachiyomiExpandedUrl,
        freeStreamingUrl = freeStreamingUrl,
        price = price ?: throw Util.missingProperty("price", "price", reader),
        campaign = campaign ?: throw Util.missingProperty("campaign", "campaign", reader),
        purchased = purchased,
        synopsis = synopsis,
        beginDate = beginDate ?: throw Util.missingProperty("beginDate", "begin_date", reader),
        fileInfo = fileInfo,
        series = series,
        review = review,
        bookmark = bookmark
    )
  }

  /**
   * Mirrors fromJson: only the root value is null-checked, and each field is written with the same
   * adapter used to read it.
   */
  override fun toJson(writer: JsonWriter, value_: CatalogItemDetailResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, whatever order they were read in.
    writer.beginObject()
    writer.name("product_id")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("image_url")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("is_toon")
    booleanAdapter.toJson(writer, value_.isToon)
    writer.name("is_rating_ng")
    booleanAdapter.toJson(writer, value_.isRatingNG)
    writer.name("label_types")
    listOfIntAdapter.toJson(writer, value_.labelTypes)
    writer.name("author")
    // Null optional values go to the nullable adapters. Whether their name and a null appear in
    // the output depends on the writer's serializeNulls setting.
    nullableListOfAuthorAdapter.toJson(writer, value_.author)
    writer.name("label")
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("publisher")
    nullableStringAdapter.toJson(writer, value_.publisher)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("genre")
    listOfStringAdapter.toJson(writer, value_.genre)
    writer.name("total_pages")
    nullableIntAdapter.toJson(writer, value_.totalPages)
    writer.name("tachiyomi_url")
    nullableStringAdapter.toJson(writer, value_.tachiyomiUrl)
    writer.name("tachiyomi_expanded_url")
    nullableStringAdapter.toJson(writer, value_.tachiyomiExpandedUrl)
    writer.name("free_streaming_url")
    nullableStringAdapter.toJson(writer, value_.freeStreamingUrl)
    writer.name("price")
    // Nested objects such as price are written by their own adapters, which decide their inner
    // keys.
    priceAdapter.toJson(writer, value_.price)
    writer.name("campaign")
    catalogCampaignAdapter.toJson(writer, value_.campaign)
    writer.name("purchased")
    nullablePurchasedAdapter.toJson(writer, value_.purchased)
    writer.name("synopsis")
    nullableStringAdapter.toJson(writer, value_.synopsis)
    writer.name("begin_date")
    stringAdapter.toJson(writer, value_.beginDate)
    writer.name("file_info")
    nullableFileInfoAdapter.toJson(writer, value_.fileInfo)
    writer.name("series")
    nullableSeriesAdapter.toJson(writer, value_.series)
    writer.name("review")
    nullableReviewAdapter.toJson(writer, value_.review)
    writer.name("bookmark")
    // bookmark is the last key written, and endObject then closes the response object opened
    // above.
    nullableBookmarkAdapter.toJson(writer, value_.bookmark)
    writer.endObject()
  }
}
