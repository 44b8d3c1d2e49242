/*
 * Moshi data classes parse the catalog search response, and extension functions turn it into
 * domain objects. toItems converts the product list into SearchCatalogItem values, one per
 * product. toPager builds a SearchCatalogPager from the page number, the hit count and the filters
 * that the private toCatalogFilters derives from the facets. searchCount feeds both the pager and
 * the "All" child of the sale and floor filters.
 */
package com.galratix.app.books.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.galratix.app.books.domain.model.Campaign
import com.galratix.app.books.domain.model.CatalogChildFilter
import com.galratix.app.books.domain.model.CatalogChildFilterKey
import com.galratix.app.books.domain.model.CatalogFilter
import com.galratix.app.books.domain.model.CatalogFilters
import com.galratix.app.books.domain.model.CatalogFloorChildFilterKey
import com.galratix.app.books.domain.model.CatalogGenreChildFilterKey
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.domain.model.CatalogSaleChildFilterKey
import com.galratix.app.books.domain.model.Label
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.SearchCatalogItem
import com.galratix.app.books.domain.model.SearchCatalogPager
import com.galratix.app.books.domain.model.Thumbnail

/**
 * 作品検索APIのレスポンス全体をマッピングするデータクラス群
 */
@JsonClass(generateAdapter = true)
data class SearchCatalogItemsResponse(
    @Json(name = "product_list")
    val productList: List<Product>,
    @Json(name = "pager")
    val pager: Pager,
    @Json(name = "search_count")
    val searchCount: Int,
    @Json(name = "facets")
    val facets: Facets
) {
    /**
     * Only authors and review may be null or absent. With generated adapters, a missing or null
     * value for any other property makes parsing fail instead of yielding a partial product.
     */
    @JsonClass(generateAdapter = true)
    data class Product(
        @Json(name = "series_id")
        val seriesId: String,
        @Json(name = "product_id")
        val productId: String,
        @Json(name = "series_title")
        val seriesTitle: String,
        @Json(name = "image_url")
        val imageUrl: String,
        @Json(name = "is_toon")
        val isToon: Boolean,
        @Json(name = "is_rating_ng_first")
        val isRatingNGFirst: Boolean,
        @Json(name = "author")
        val authors: List<Author>?,
        @Json(name = "label_types")
        val labelTypes: List<Int>,
        @Json(name = "review")
        val review: Review?,
        @Json(name = "series_campaign")
        val campaign: CatalogSeriesCampaign
    )



    @JsonClass(generateAdapter = true)
    data class Author(
        @Json(name = "author_name")
        val authorName: String
    )



    /**
     * A null review on the product becomes a null review on the domain item. Otherwise the average
     * and the post count are copied across unchanged.
     */
    @JsonClass(generateAdapter = true)
    data class Review(
        @Json(name = "review_evaluate_avg")
        val reviewEvaluateAvg: Float,
        @Json(name = "review_posting_cnt")
        val reviewPostingCnt: Int
    )

    @JsonClass(generateAdapter = true)
    data class Pager(
        @Json(name = "page")
        val page: Int
    )

    /**
     * Facets drive the filter counts. Each keyword becomes a genre child in response order. Floor
     * entries count only when their name matches one of the constants at the end of this file, and
     * sale supplies two counts directly.
     */
    @JsonClass(generateAdapter = true)
    data class Facets(
        @Json(name = "keywords")
        val keywords: List<Keyword>,
        @Json(name = "floor")
        val floor: List<Floor>,
        @Json(name = "sale")
        val sale: Sale
    )

    @JsonClass(generateAdapter = true)
    data class Keyword(
        @Json(name = "name")
        val name: String,
        @Json(name = "count")
        val count: Int
    )

    @JsonClass(generateAdapter = true)
    data class Floor(
        @Json(name = "name")
        val name: String,
        @Json(name = "count")
        val count: Int
    )

    @JsonClass(generateAdapter = true)
    data class Sale(
        @Json(name = "discount")
        val discount: Int,
        @Json(name = "point")
        val point: Int
    )
}

/**
 * The output keeps the input order, and an empty list gives an empty list. Each label id goes
 * through Label.idToLabel one by one, so duplicate ids stay duplicated. The campaign fields are
 * renamed on the way: freeCount, offRate and pointRate become freeItemCount, discountRate and
 * cashbackRate.
 */
fun List<SearchCatalogItemsResponse.Product>.toItems() = map { product ->
    SearchCatalogItem(
        key = PrimaryKey(
            seriesId = product.seriesId,
            productId = product.productId
        ),
        thumbnail = Thumbnail(
            imageUrl = product.imageUrl,
            isRatingNG = product.isRatingNGFirst,
            isToon = product.isToon
        ),
        labels = product.labelTypes.map { Label.idToLabel(it) },
        title = product.seriesTitle,
        campaign = Campaign(
            freeItemCount = product.campaign.freeCount,
            discountRate = product.campaign.offRate,
            cashbackRate = product.campaign.pointRate
        ),
        authors = product.authors?.map { author ->
            author.authorName
        },
        review = product.review?.let { review ->
            SearchCatalogItem.Review(
                reviewScore = review.reviewEvaluateAvg,
                reviewCount = review.reviewPostingCnt
            )
        }
    )
}

/**
 * The total hit count is passed in as totalCount, because the facets do not carry it themselves.
 */
fun SearchCatalogItemsResponse.toPager() = SearchCatalogPager(
    page = pager.page,
    searchCount = searchCount,
    filters = facets.toCatalogFilters(totalCount = searchCount)
)

/**
 * Filter order is fixed by the code, not by the response. totalCount becomes the count of each
 * "All" child.
 */
private fun SearchCatalogItemsResponse.Facets.toCatalogFilters(totalCount: Int): CatalogFilters {
    // The Free filter has no children. The explicit type arguments are needed because an empty
    // listOf() gives the compiler nothing to infer the child key type from.
    val freeFilter = CatalogFilter<CatalogParentFilterKey.Free, CatalogChildFilterKey>(
        key = CatalogParentFilterKey.Free,
        children = listOf()
    )
    // Children are always All, Discount and Point in that order. For example, searchCount 120 with
    // discount 30 and point 12 gives counts 120, 30 and 12.
    val saleFilter = CatalogFilter(
        key = CatalogParentFilterKey.Sale,
        children = listOf(
            CatalogChildFilter(
                key = CatalogSaleChildFilterKey.All,
                count = totalCount
            ),
            CatalogChildFilter(
                key = CatalogSaleChildFilterKey.Discount,
                count = sale.discount
            ),
            CatalogChildFilter(
                key = CatalogSaleChildFilterKey.Point,
                count = sale.point
            )
        )
    )
    // Genre names are used exactly as the response sends them. An empty keywords list yields a
    // Genre filter with no children.
    val keywordFilter = CatalogFilter(
        key = CatalogParentFilterKey.Genre,
        children = keywords.map { keyword ->
            CatalogChildFilter(
                key = CatalogGenreChildFilterKey.Genre(
                    genreName = keyword.name
                ),
                count = keyword.count
            )
        }
    )
    // find takes the first entry with a matching name, and an absent name counts as 0. For
    // example, floor [comic 50, novel 8] gives MaleManga 50, FemaleManga 0, Novel 8 and OtherBooks
    // 0. Entries with any other name are ignored.
    val floorFilter = CatalogFilter(
        key = CatalogParentFilterKey.Floor,
        children = listOf(
            CatalogChildFilter(
                key = CatalogFloorChildFilterKey.All,
                count = totalCount
            ),
            CatalogChildFilter(
                key = CatalogFloorChildFilterKey.MaleManga,
                count = floor.find { floor ->
                    floor.name == CATALOG_FILTER_MALE_MANGA_NAME
                }?.count ?: 0
            ),
            CatalogChildFilter(
                key = CatalogFloorChildFilterKey.FemaleManga,
                count = floor.find { floor ->
                    floor.name == CATALOG_FILTER_FEMALE_MANGA_NAME
                }?.count ?: 0
            ),
            CatalogChildFilter(
                key = CatalogFloorChildFilterKey.Novel,
                count = floor.find { floor ->
                    floor.name == CATALOG_FILTER_NOVEL_NAME
                }?.count ?: 0
            ),
            CatalogChildFilter(
                key = CatalogFloorChildFilterKey.OtherBooks,
                count = floor.find { floor ->
                    floor.name == CATALOG_FILTER_OTHER_BOOKS_NAME
                }?.count ?: 0
            )
        )
    )
    return CatalogFilters(
        free = freeFilter,
        sale = saleFilter,
        genre = keywordFilter,
        floor = floorFilter
    )
}

/**
 * Matching uses exact, case-sensitive equality, so "comic" does not match a "comicf" entry.
 */
private const val CATALOG_FILTER_MALE_MANGA_NAME = "comic"
private const val CATALOG_FILTER_FEMALE_MANGA_NAME = "comicf"
private const val CATALOG_FILTER_NOVEL_NAME = "novel"
private const val CATALOG_FILTER_OTHER_BOOKS_NAME = "otherbooks"
