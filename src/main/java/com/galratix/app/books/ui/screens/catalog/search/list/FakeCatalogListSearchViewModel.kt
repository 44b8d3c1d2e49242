/*
 * Provides a fixed, non-interactive implementation of CatalogListSearchViewModelInterface whose
 * flows carry canned data. The init block builds three things: a screen title, a filter chip model
 * converted from a hard-coded filter tree, and one PagingData snapshot of five sample items
 * followed by a caution message. The event flow emits nothing, the pager state stays null, and the
 * filters state stays an empty map. Every action method returns Unit without touching state, so
 * what a collector sees after construction never changes.
 */
package com.galratix.app.books.ui.screens.catalog.search.list

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import com.galratix.app.books.StringResource
import com.galratix.app.books.domain.model.Campaign
import com.galratix.app.books.domain.model.CatalogChildFilter
import com.galratix.app.books.domain.model.CatalogChildFilterKey
import com.galratix.app.books.domain.model.CatalogFilter
import com.galratix.app.books.domain.model.CatalogFilters
import com.galratix.app.books.domain.model.CatalogFloorChildFilterKey
import com.galratix.app.books.domain.model.CatalogGenreChildFilterKey
import com.galratix.app.books.domain.model.CatalogItem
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
import com.galratix.app.books.ui.screens.catalog.search.list.model.CatalogListSearchUiState
import com.galratix.app.books.ui.screens.catalog.search.list.model.CatalogListSearchUiStateImpl
import com.galratix.app.dmmbooks.AppResourceIds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Property initializers and the init block run top to bottom. Any value that init reads must
 * therefore be declared above it, and any val without an initializer must be assigned inside it.
 */
class FakeCatalogListSearchViewModel : CatalogListSearchViewModelInterface {

    /**
     * Has no initializer because it is assigned exactly once in init. After that it always holds
     * the same CatalogListSearchUiStateImpl.
     */
    override val uiState: StateFlow<CatalogListSearchUiState>
    /**
     * emptyFlow completes at once without emitting, so a collector waiting for events receives
     * none.
     */
    override val event: Flow<CatalogListSearchViewModel.Event> = emptyFlow()

    /**
     * Assigned in init to a state flow whose single PagingData value is never replaced.
     */
    override val pagingItems: Flow<PagingData<CatalogSearchPagingModel>>

    /**
     * Stays null for the object's whole life, because nothing writes to this flow.
     */
    override val pagerState: StateFlow<SearchCatalogPager?> = MutableStateFlow(null)

    /**
     * Stays an empty map. It is separate from the selection handed to the chip converter in init,
     * so it does not reflect the Free and Floor choices shown by the chips.
     */
    override val filtersState: StateFlow<LinkedHashMap<CatalogParentFilterKey, List<CatalogChildFilterKey>>> =
        MutableStateFlow(linkedMapOf())

    /**
     * Declared above init on purpose. Init reads this value as removingParentKeyIfGenre, and if
     * the declaration moved below init, the field would still be unset when the converter runs.
     */
    override val defaultParentFilterKey: CatalogParentFilterKey.Free = CatalogParentFilterKey.Free

    /**
     * The type Nothing? admits only null, so no default child key can ever be reported.
     */
    override val defaultChildFilterKey: Nothing? = null

    init {
        val title = StringResource(
            resourceId = AppResourceIds.string.catalog_list_page_free_title
        )
        // The converter gets the full filter tree and the current selection in settingFilters.
        // Because settingFilters is a LinkedHashMap, insertion order is kept: Free with no
        // children first, then Floor with MaleManga. The All entries under Sale and Floor take
        // their count from dummySearchCatalogItems.size, which is 5. Every other child has a fixed
        // count of 10.
        val filterModel = CatalogSearchFilterChipsConverter.convert(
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
                        ),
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
                        ),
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
                        ),
                    )
                ),
            ),
            settingFilters = linkedMapOf(
                CatalogParentFilterKey.Free to emptyList(),
                CatalogParentFilterKey.Floor to listOf(CatalogFloorChildFilterKey.MaleManga),
            ),
            removingParentKeyIfGenre = defaultParentFilterKey
        )
        // searchCount uses TOTAL_COUNT (10), not the size of the sample list (5), so the displayed
        // count and the rows actually delivered differ.
        uiState = MutableStateFlow(
            CatalogListSearchUiStateImpl(
                screenTitle = title,
                filterChips = filterModel,
                searchCount = TOTAL_COUNT
            )
        )
        // PagingData.from builds a static snapshot, and map wraps each item in a SearchModel.
        // insertSeparators then calls the generator for adjacent pairs and at the list ends. For
        // the five items this means pairs running from (null, item1) to (item5, null), and only
        // the last pair gets a separator. The result is six entries: five search models followed
        // by one CautionMessageModel.
        pagingItems = MutableStateFlow(
            value = PagingData.from(
                data = dummySearchCatalogItems
            ).map { CatalogSearchPagingModel.SearchModel(it) }
                .insertSeparators(
                    generator = { before: CatalogSearchPagingModel.SearchModel?, after: CatalogSearchPagingModel.SearchModel? ->
                        // A caution message follows the last item
                        if (after == null) CatalogSearchPagingModel.CautionMessageModel else null
                    }
                )
        )
    }

    /**
     * Every handler below is an empty body returning Unit. Sorting, filtering, clicks and tracking
     * calls are accepted but change no state and trigger no events.
     */
    override fun clearShowingFilterBottomSheetModel() = Unit

    /**
     * Filter actions are ignored, so the chips built in init keep their selection whatever the
     * user taps.
     */
    override fun dispatchFilterAction(action: CatalogSearchFilterAction) = Unit

    override fun onSortItemSelected(sortType: CatalogSearchSortType) = Unit

    /**
     * A clicked result produces no navigation event, because the event flow is empty.
     */
    override fun onClickSearchResult(item: CatalogItem) = Unit

    override fun sendOnScreenTrackingEvent() = Unit

    companion object {
        /**
         * Five items that vary the fields a row has to lay out. They cover a campaign with all
         * three fields set, some fields set, or none set; authors that are null or hold one, two
         * or three names; a review that is present or null; and a title that is short, repeated or
         * long. Sale All and Floor All take their counts from this list's size.
         */
        private val dummySearchCatalogItems = listOf<SearchCatalogItem>(
            SearchCatalogItem(
                key = PrimaryKey("series_id_1", "product_id_1"),
                thumbnail = Thumbnail(imageUrl = "https://example.com/color_red.png", isRatingNG = false, isToon = false),
                labels = listOf(Label.NEW_VOLUME_AVAILABLE),
                title = "titletitletitletitletitletitletitletitletitle",
                campaign = Campaign(freeItemCount = 3, discountRate = null, cashbackRate = null),
                authors = listOf("Author Name"),
                review = SearchCatalogItem.Review(
                    reviewScore = 4.5f,
                    reviewCount = 100
                )
            ),
            SearchCatalogItem(
                key = PrimaryKey("series_id_2", "product_id_2"),
                thumbnail = Thumbnail(imageUrl = "https://example.com/color_green.png", isRatingNG = false, isToon = false),
                labels = listOf(Label.RESERVATION_AVAILABLE),
                title = "title",
                campaign = Campaign(freeItemCount = 3, discountRate = 20, cashbackRate = 3),
                authors = listOf("Author One", "Author Two"),
                review = SearchCatalogItem.Review(
                    reviewScore = 3.8f,
                    reviewCount = 50
                )
            ),
            SearchCatalogItem(
                key = PrimaryKey("series_id_3", "product_id_3"),
                thumbnail = Thumbnail(imageUrl = "https://example.com/color_blue.png", isRatingNG = false, isToon = false),
                labels = listOf(Label.EXCLUSIVE_AVAILABLE),
                title = "Short Title",
                campaign = Campaign(),
                authors = null,
                review = SearchCatalogItem.Review(
                    reviewScore = 1.0f,
                    reviewCount = 10
                )
            ),
            SearchCatalogItem(
                key = PrimaryKey("series_id_4", "product_id_4"),
                thumbnail = Thumbnail(imageUrl = "https://example.com/color_red.png", isRatingNG = false, isToon = false),
                labels = listOf(Label.PRE_RELEASE_AVAILABLE),
                title = "Another Title",
                campaign = Campaign(freeItemCount = null, discountRate = 10, cashbackRate = 2),
                authors = listOf("Author One", "Author Two", "Author Three"),
                review = null
            ),
            SearchCatalogItem(
                key = PrimaryKey("series_id_5", "product_id_5"),
                thumbnail = Thumbnail(imageUrl = "https://example.com/color_green.png", isRatingNG = false, isToon = false),
                labels = listOf(Label.COMPLETED),
                title = "Yet Another Title with a Very Long Name That Should Be Truncated",
                campaign = Campaign(freeItemCount = null, discountRate = null, cashbackRate = 1),
                authors = null,
                review = null
            )
        )

        /**
         * The hit count shown in the UI state. It is independent of the number of sample items
         * delivered through pagingItems.
         */
        private const val TOTAL_COUNT: Int = 10
    }
}
