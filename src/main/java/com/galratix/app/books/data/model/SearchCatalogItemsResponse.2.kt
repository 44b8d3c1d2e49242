package com.galratix.app.books.data.model

import com.galratix.app.books.domain.model.Campaign
import com.galratix.app.books.domain.model.CatalogChildFilter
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
 * Gives one item per product, in the same order; an empty list gives an empty list. When authors
 * or review are absent, the item keeps null instead of an empty value.
 */
fun List<SearchCatalogItemsResponse.Product>.toItems() = map { product ->
    SearchCatalogItem(
        key = PrimaryKey(
            seriesId = product.seriesId,
            productId = product.productId
        ),
        thumbnail = Thumbnail(
            url = product.imageUrl,
            postNewIcon = product.isRatingNGFirst,
            isToon = product.isToon
        ),
        labels = product.labelTypes.map { Label.idToLabel(it) },
        title = product.seriesTitle,
        campaign = Campaign(
            freeCount = product.campaign.freeCount,
            offRate = product.campaign.offRate,
            pointRate = product.campaign.pointRate
        ),
        authorNames = product.authors?.map { author ->
            author.authorName
        },
        review = product.review?.let { review ->
            SearchCatalogItem.Review(
                eval = review.reviewEvaluateAvg,
                count = review.reviewPostingCnt
            )
        }
    )
}

/**
 * searchCount serves as totalCount and also as the All count of the sale and floor filters.
 */
fun SearchCatalogItemsResponse.toPager() = SearchCatalogPager(
    currentPageIndex = pager.page,
    totalCount = searchCount,
    catalogFilters = facets.toCatalogFilters(totalCount = searchCount)
)

/**
 * The free filter never has children. The genre filter has one child per keyword, in the server's
 * order, and has none when keywords is empty.
 */
private fun SearchCatalogItemsResponse.Facets.toCatalogFilters(totalCount: Int): CatalogFilters {
    val freeFilter = CatalogFilter(
        parentFilterKey = CatalogParentFilterKey.Free,
        childFilters = listOf()
    )
    // The All count is the overall total, not a facet value. For example, with 120 hits, All shows
    // 120 while Discount and Point show their own facet counts, such as 30 and 12.
    val saleFilter = CatalogFilter(
        parentFilterKey = CatalogParentFilterKey.Sale,
        childFilters = listOf(
            CatalogChildFilter(
                childFilterKey = CatalogSaleChildFilterKey.All,
                searchCount = totalCount
            ),
            CatalogChildFilter(
                childFilterKey = CatalogSaleChildFilterKey.Discount,
                searchCount = sale.discount
            ),
            CatalogChildFilter(
                childFilterKey = CatalogSaleChildFilterKey.Point,
                searchCount = sale.point
            )
        )
    )
    val keywordFilter = CatalogFilter(
        parentFilterKey = CatalogParentFilterKey.Genre,
        childFilters = keywords.map { keyword ->
            CatalogChildFilter(
                childFilterKey = CatalogGenreChildFilterKey.Genre(
                    requestKeyword = keyword.name
                ),
                searchCount = keyword.count
            )
        }
    )
    // Floor counts are looked up by name. A name missing from floor gives 0 instead of dropping
    // the child, so this filter always has five children. If a name appears twice, find takes the
    // first entry, and floors with other names are ignored.
    val floorFilter = CatalogFilter(
        parentFilterKey = CatalogParentFilterKey.Floor,
        childFilters = listOf(
            CatalogChildFilter(
                childFilterKey = CatalogFloorChildFilterKey.All,
                searchCount = totalCount
            ),
            CatalogChildFilter(
                childFilterKey = CatalogFloorChildFilterKey.MaleManga,
                searchCount = floor.find { floor ->
                    floor.name == CATALOG_FILTER_MALE_MANGA_NAME
                }?.count ?: 0
            ),
            CatalogChildFilter(
                childFilterKey = CatalogFloorChildFilterKey.FemaleManga,
                searchCount = floor.find { floor ->
                    floor.name == CATALOG_FILTER_FEMALE_MANGA_NAME
                }?.count ?: 0
            ),
            CatalogChildFilter(
                childFilterKey = CatalogFloorChildFilterKey.Novel,
                searchCount = floor.find { floor ->
                    floor.name == CATALOG_FILTER_NOVEL_NAME
                }?.count ?: 0
            ),
            CatalogChildFilter(
                childFilterKey = CatalogFloorChildFilterKey.OtherBooks,
                searchCount = floor.find { floor ->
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
 * These must equal the name values in facets.floor exactly; a mismatch silently yields a count of
 * 0.
 */
private const val CATALOG_FILTER_MALE_MANGA_NAME = "comic"
private const val CATALOG_FILTER_FEMALE_MANGA_NAME = "comicf"
private const val CATALOG_FILTER_NOVEL_NAME = "novel"
private const val CATALOG_FILTER_OTHER_BOOKS_NAME = "otherbooks"
