/*
 * Serves fixed, in-memory data for the free-word catalog search screen through the same interface
 * as the real view model. The companion's five sample items feed three places: the paged result
 * list, the search count, and the "All" counts of two filters. uiState, pagingItems, pagerState
 * and filtersState are each built once at construction and exposed only as read-only StateFlow or
 * Flow, and every action method has an empty body, so no call changes what the screen sees.
 */
package com.galratix.app.books.ui.screens.catalog.search.freeword

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import com.galratix.app.books.domain.model.Campaign
import com.galratix.app.books.domain.model.CatalogChildFilter
import com.galratix.app.books.domain.model.CatalogChildFilterKey
import com.galratix.app.books.domain.model.CatalogFilter
import com.galratix.app.books.domain.model.CatalogFilters
import com.galratix.app.books.domain.model.CatalogFloorChildFilterKey
import com.galratix.app.books.domain.model.CatalogGenreChildFilterKey
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.domain.model.CatalogSaleChildFilterKey
import com.galratix.app.books.domain.model.CatalogSearchSortType
import com.galratix.app.books.domain.model.Label
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.SearchCatalogItem
import com.galratix.app.books.domain.model.SearchCatalogPager
import com.galratix.app.books.domain.model.Thumbnail
import com.galratix.app.books.ui.screens.catalog.search.common.components.CatalogSearchFilterAction
import com.galratix.app.books.ui.screens.catalog.search.common.model.CatalogSearchPagingModel
import com.galratix.app.books.ui.screens.catalog.search.common.model.converter.CatalogSearchFilterChipsConverter
import com.galratix.app.books.ui.screens.catalog.search.freeword.model.CatalogFreeWordSearchUiState
import com.galratix.app.books.ui.screens.catalog.search.freeword.model.CatalogFreeWordSearchUiStateImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Takes no constructor arguments, so every instance builds its own flows from the same shared
 * companion list.
 */
class FakeCatalogFreeWordSearchViewModel : CatalogFreeWordSearchViewModelInterface {
    companion object {
        /**
         * The entries vary the nullable and optional fields: item 3 has null authors and a default
         * Campaign(), items 4 and 5 have null review, items 1 and 5 have null cashbackRate, and
         * titles range from "title" to a long sentence. The list's size (5) is reused below as
         * searchCount and as the count of both "All" child filters, so adding or removing an entry
         * changes those numbers too.
         */
        private val dummySearchCatalogItems = listOf(
            SearchCatalogItem(
                key = PrimaryKey(
                    seriesId = "series_id_1",
                    productId = "product_id_1"
                ),
                thumbnail = Thumbnail(imageUrl = "https://example.com/color_red.png", isRatingNG = false, isToon = false),
                labels = listOf(Label.NEW_VOLUME_AVAILABLE),
                title = "titletitletitletitletitletitletitletitletitle",
                campaign = Campaign(freeItemCount = 3, cashbackRate = null),
                authors = listOf(
                    "Author Name"
                ),
                review = SearchCatalogItem.Review(
                    reviewScore = 4.5f,
                    reviewCount = 100
                )
            ),
            SearchCatalogItem(
                key = PrimaryKey(
                    seriesId = "series_id_2",
                    productId = "product_id_2"
                ),
                thumbnail = Thumbnail(imageUrl = "https://example.com/color_green.png", isRatingNG = false, isToon = false),
                labels = listOf(Label.RESERVATION_AVAILABLE),
                title = "title",
                campaign = Campaign(freeItemCount = 3, cashbackRate = 20),
                authors = listOf(
                    "Author One",
                    "Author Two",
                ),
                review = SearchCatalogItem.Review(
                    reviewScore = 3.8f,
                    reviewCount = 50
                )
            ),
            SearchCatalogItem(
                key = PrimaryKey(
                    seriesId = "series_id_3",
                    productId = "product_id_3"
                ),
                thumbnail = Thumbnail(imageUrl = "https://example.com/color_blue.png", isRatingNG = false, isToon = false),
                labels = listOf(Label.EXCLUSIVE_AVAILABLE),
                title = "Short Title",
                campaign = Campaign(),
                authors = null,
                review = SearchCatalogItem.Review(
                    reviewScore = 1f,
                    reviewCount = 10
                )
            ),
            SearchCatalogItem(
                key = PrimaryKey(
                    seriesId = "series_id_4",
                    productId = "product_id_4"
                ),
                thumbnail = Thumbnail(imageUrl = "https://example.com/color_red.png", isRatingNG = false, isToon = false),
                labels = listOf(Label.PRE_RELEASE_AVAILABLE),
                title = "Another Title",
                campaign = Campaign(freeItemCount = 2, cashbackRate = 10),
                authors = listOf(
                    "Author One",
                    "Author Two",
                    "Author Three"
                ),
                review = null
            ),
            SearchCatalogItem(
                key = PrimaryKey(
                    seriesId = "series_id_5",
                    productId = "product_id_5"
                ),
                thumbnail = Thumbnail(imageUrl = "https://example.com/color_green.png", isRatingNG = false, isToon = false),
                labels = listOf(Label.COMPLETED),
                title = "Yet Another Title with a Very Long Name That Should Be Truncated",
                campaign = Campaign(freeItemCount = 1, cashbackRate = null),
                authors = null,
                review = null
            )
        )
    }

    /**
     * The converter receives all four parent filters (Free with an explicitly typed empty child
     * list, Sale, Genre and Floor) plus the current selection. The selection is a linkedMapOf,
     * which keeps insertion order, so Free comes before Floor; Floor has MaleManga chosen, while
     * Free carries an empty list. Every count is fixed at 10 except the two "All" entries, which
     * read dummySearchCatalogItems.size and so give 5.
     */
    override val uiState: StateFlow<CatalogFreeWordSearchUiState> = MutableStateFlow(
        CatalogFreeWordSearchUiStateImpl(
            filterChips = CatalogSearchFilterChipsConverter.convert(
                allFilters = CatalogFilters(
                    CatalogFilter(
                        key = CatalogParentFilterKey.Free,
                        children = emptyList<CatalogChildFilter<CatalogChildFilterKey>>()
                    ),
                    CatalogFilter(
                        key = CatalogParentFilterKey.Sale,
                        children = listOf(
                            CatalogChildFilter(
                                key = CatalogSaleChildFilterKey.All,
                                count = dummySearchCatalogItems.size
                            ),
                            CatalogChildFilter(
                                key = CatalogSaleChildFilterKey.Discount,
                                count = 10
                            ),
                            CatalogChildFilter(
                                key = CatalogSaleChildFilterKey.Point,
                                count = 10
                            )
                        )
                    ),
                    CatalogFilter(
                        key = CatalogParentFilterKey.Genre,
                        children = listOf(
                            CatalogChildFilter(
                                key = CatalogGenreChildFilterKey.Genre("アクション"),
                                count = 10
                            ),
                            CatalogChildFilter(
                                key = CatalogGenreChildFilterKey.Genre("アニメ"),
                                count = 10
                            )
                        )
                    ),
                    CatalogFilter(
                        key = CatalogParentFilterKey.Floor,
                        children = listOf(
                            CatalogChildFilter(
                                key = CatalogFloorChildFilterKey.All,
                                count = dummySearchCatalogItems.size
                            ),
                            CatalogChildFilter(
                                key = CatalogFloorChildFilterKey.MaleManga,
                                count = 10
                            ),
                            CatalogChildFilter(
                                key = CatalogFloorChildFilterKey.FemaleManga,
                                count = 10
                            ),
                            CatalogChildFilter(
                                key = CatalogFloorChildFilterKey.Novel,
                                count = 10
                            ),
                            CatalogChildFilter(
                                key = CatalogFloorChildFilterKey.OtherBooks,
                                count = 10
                            )
                        )
                    )
                ),
                settingFilters = linkedMapOf(
                    CatalogParentFilterKey.Free to emptyList(),
                    CatalogParentFilterKey.Floor to listOf(CatalogFloorChildFilterKey.MaleManga)
                )
            ),
            sortType = CatalogSearchSortType.RECOMMEND,
            searchCount = dummySearchCatalogItems.size
        )
    )

    /**
     * An empty flow completes without emitting, so collectors never receive an Event from this
     * class.
     */
    override val event: Flow<CatalogFreeWordSearchViewModel.Event> = emptyFlow()

    /**
     * Builds a single static page from the sample list. Each item is wrapped in SearchModel, then
     * insertSeparators is asked about every adjacent pair, including the slots at both edges. Only
     * the slot after the last item, where after is null, gets a separator, so with five items the
     * emitted list is five SearchModel entries followed by one CautionMessageModel.
     */
    override val pagingItems: Flow<PagingData<CatalogSearchPagingModel>> = MutableStateFlow(
        value = PagingData
            .from(dummySearchCatalogItems)
            .map { CatalogSearchPagingModel.SearchModel(it) }
            .insertSeparators { _, after ->
                if (after == null) {
                    // Reached once, at the end of the list, where before is the fifth item and
                    // after is null.
                    CatalogSearchPagingModel.CautionMessageModel
                } else {
                    // Returning null inserts nothing; this covers the slot before the first item
                    // and the four slots between items.
                    null
                }
            }
    )

    /**
     * Always null: the MutableStateFlow is only reachable through this read-only type, and nothing
     * sets it.
     */
    override val pagerState: StateFlow<SearchCatalogPager?> = MutableStateFlow(value = null)

    /**
     * Starts and stays an empty map, independent of the settingFilters passed to the chip
     * converter above. Code reading this flow therefore sees no selected filters, even though the
     * chips were built with Floor set to MaleManga.
     */
    override val filtersState: StateFlow<LinkedHashMap<CatalogParentFilterKey, List<CatalogChildFilterKey>>> =
        MutableStateFlow(
            value = linkedMapOf()
        )

    /**
     * Ignored: uiState keeps RECOMMEND as its sort type whatever value is passed.
     */
    override fun onSortItemSelected(sortType: CatalogSearchSortType) {
        // Do nothing
    }

    override fun onChangeSearchBarExpanded() {
        // Do nothing
    }

    /**
     * The query is discarded, and pagingItems does not depend on it, so the results stay the same
     * five items for any text, including an empty one.
     */
    override fun onQueryChanged(query: String) {
        // Do nothing
    }

    override fun sendSearchBarScreenEvent() {
        // Do nothing
    }

    /**
     * Filter actions are dropped, so neither filtersState nor the chips in uiState react to them.
     */
    override fun dispatchFilterAction(action: CatalogSearchFilterAction) {
        // Do nothing
    }

    /**
     * No-op; there is no state to clear, so calling it any number of times, in any order, has no
     * effect.
     */
    override fun clearShowingFilterBottomSheetModel() {
        // Do nothing
    }
}
