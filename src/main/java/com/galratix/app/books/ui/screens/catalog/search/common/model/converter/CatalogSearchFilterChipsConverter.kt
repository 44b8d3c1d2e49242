/*
 * Turns the catalog's filter data and the user's currently set filters into an ordered carousel of
 * filter chips for the search screen. The convert method decides which parent chips to show: Free
 * always, and Sale, Genre and Floor only when they have something to offer or are already set. It
 * builds each chip through a private helper and then orders the chips. The helpers share one rule:
 * a child row is listed when it has a positive count or is currently set, and its selection state
 * comes from the settingFilters list under that parent key.
 */
package com.galratix.app.books.ui.screens.catalog.search.common.model.converter

import androidx.compose.runtime.internal.StabilityInferred
import com.galratix.app.books.StringRaw
import com.galratix.app.books.StringResource
import com.galratix.app.books.domain.model.CatalogChildFilterKey
import com.galratix.app.books.domain.model.CatalogFilter
import com.galratix.app.books.domain.model.CatalogFilters
import com.galratix.app.books.domain.model.CatalogFloorChildFilterKey
import com.galratix.app.books.domain.model.CatalogGenreChildFilterKey
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.domain.model.CatalogSaleChildFilterKey
import com.galratix.app.books.ui.screens.catalog.search.common.model.FilterChipCarouselModel
import com.galratix.app.books.ui.screens.catalog.search.common.model.FilterChipModel
import com.galratix.app.books.ui.screens.catalog.search.common.model.FilterListModel
import com.galratix.app.books.ui.screens.catalog.search.common.model.FreeFilterChipModel
import com.galratix.app.books.ui.screens.catalog.search.common.model.SelectableFilterChipModel
import com.galratix.app.dmmbooks.AppResourceIds
import kotlinx.collections.immutable.toImmutableList

/**
 * Holds no state; each result depends only on the arguments passed to convert.
 */
@StabilityInferred(parameters = 0)
object CatalogSearchFilterChipsConverter {

    /**
     * The iteration order of settingFilters sets the order of the leading chips. If
     * removingParentKeyIfGenre is Genre, one genre child is dropped from the list. If it names
     * another parent, that parent's chip is left out of the result.
     */
    fun convert(
        allFilters: CatalogFilters,
        settingFilters: LinkedHashMap<CatalogParentFilterKey, List<CatalogChildFilterKey>>,
        removingParentKeyIfGenre: CatalogParentFilterKey? = null,
        removingChildKeyIfGenre: CatalogChildFilterKey? = null,
    ): FilterChipCarouselModel {
        // The Free chip is selected whenever the Free key is present, whatever its child list
        // holds.
        val freeFilterListModel = settingFilters.containsKey(
            CatalogParentFilterKey.Free
        ).let { isSetting ->
            convertToFreeFilterChipModel(
                isFilterSetting = isSetting,
            )
        }

        // The Sale chip is built only when at least one option other than All has a positive count
        // or is already set, and takeIf turns false into null. For example, Discount and Point
        // with count 0 and neither set give null, so no Sale chip appears.
        val saleFilterChipModel = allFilters.sale.children.filterNot {
            it.key is CatalogSaleChildFilterKey.All
        }.any { saleChild ->
            saleChild.count > 0 || settingFilters[allFilters.sale.key]?.contains(saleChild.key) == true
        }.takeIf { it }?.let {
            convertToSaleFilterChipModel(
                filter = allFilters.sale,
                settingFilters = settingFilters,
            )
        }

        // When genre children exist, only their counts decide. The set genre list decides only
        // when the children list is empty. So empty children with settingFilters[Genre] = [x]
        // gives true, but children [a with count 0] gives false even if a genre is set.
        val hasGenreChips = allFilters.genre.children
            .takeIf {
                it.isNotEmpty()
            }
            ?.any {
                it.count > 0
            } ?: (settingFilters[allFilters.genre.key]?.isNotEmpty() == true)
        val genreFilterChipModel = hasGenreChips.takeIf {
            it
        }?.let {
            // Children whose genreName equals the name of removingChildKeyIfGenre are filtered out
            // before the sheet rows are built.
            convertToGenreFilterChipModel(
                filter = allFilters.genre.copy(
                    children = if (removingParentKeyIfGenre == CatalogParentFilterKey.Genre) {
                        allFilters.genre.children.filterNot {
                            it.key.genreName == removingChildKeyIfGenre?.name
                        }
                    } else {
                        allFilters.genre.children
                    },
                ),
                settingFilters = settingFilters,
            )
        }

        // Mirrors the Sale check, ignoring the All option.
        val floorFilterChipModel = allFilters.floor.children.filterNot {
            it.key is CatalogFloorChildFilterKey.All
        }.any { floorChild ->
            floorChild.count > 0 || settingFilters[allFilters.floor.key]?.contains(floorChild.key) == true
        }.takeIf { it }?.let {
            convertToFloorFilterChipModel(
                filter = allFilters.floor,
                settingFilters = settingFilters,
            )
        }

        // Only chips that were actually built go into this map, so a parent with no chip is
        // silently skipped by both ordering passes below.
        val map = mutableMapOf<CatalogParentFilterKey, FilterChipModel>()
        map[CatalogParentFilterKey.Free] = freeFilterListModel
        saleFilterChipModel?.let {
            map[CatalogParentFilterKey.Sale] = it
        }
        genreFilterChipModel?.let {
            map[CatalogParentFilterKey.Genre] = it
        }
        floorFilterChipModel?.let {
            map[CatalogParentFilterKey.Floor] = it
        }
        // Chips of filters already set come first, in the order they were set.
        val settingList = mutableListOf<FilterChipModel>()
        // A set parent equal to removingParentKeyIfGenre is skipped unless it is Genre itself.
        for (filterKey in settingFilters) {
            if (filterKey.key == CatalogParentFilterKey.Genre || filterKey.key != removingParentKeyIfGenre) {
                map[filterKey.key]?.let { chipModel ->
                    settingList.add(chipModel)
                }
            }
        }
        // Unset parents that have a chip are appended in this fixed order. For example, with
        // settingFilters {Floor, Free} and all four chips built, the result is Floor, Free, Sale,
        // Genre.
        listOf(
            CatalogParentFilterKey.Free,
            CatalogParentFilterKey.Sale,
            CatalogParentFilterKey.Genre,
            CatalogParentFilterKey.Floor,
        ).forEach { key ->
            if (!settingFilters.containsKey(key)) {
                // Genre is always appended. Any other parent is left out when its name matches
                // removingParentKeyIfGenre, and a null removing key matches nothing.
                map[key]?.let { chipModel ->
                    if (key.name == CatalogParentFilterKey.Genre.name) {
                        settingList.add(chipModel)
                    } else if (removingParentKeyIfGenre?.name != key.name) {
                        settingList.add(chipModel)
                    }
                }
            }
        }
        return FilterChipCarouselModel(chips = settingList.toImmutableList())
    }

    private fun convertToSaleFilterChipModel(
        filter: CatalogFilter<CatalogParentFilterKey.Sale, CatalogSaleChildFilterKey>,
        settingFilters: Map<CatalogParentFilterKey, List<CatalogChildFilterKey>>,
    ): SelectableFilterChipModel {
        // This is true as soon as the Sale key is present, even with an empty list. With
        // settingFilters[Sale] = [], every row, All included, ends up unselected.
        val isFilterSetting = settingFilters[filter.key] != null
        // The All row is always listed. Other rows appear only if they are set or have a positive
        // count.
        val display = filter.children.filter { f ->
            f.key == CatalogSaleChildFilterKey.All || settingFilters[filter.key]?.contains(f.key) == true || f.count > 0
        }
        val filterListItems = display.map { f ->
            val isSetting = settingFilters[filter.key]?.contains(f.key) == true
            // When Sale is not set, only All is selected. When it is set, exactly the rows in its
            // list are selected.
            val isSelected = if (isFilterSetting) isSetting else f.key is CatalogSaleChildFilterKey.All
            FilterListModel(
                name = when (f.key) {
                    is CatalogSaleChildFilterKey.All -> StringResource(
                        AppResourceIds.string.catalog_search_all_sale_filter_list_title,
                    )

                    is CatalogSaleChildFilterKey.Discount -> StringResource(
                        AppResourceIds.string.catalog_search_discount_sale_filter_list_title,
                    )

                    is CatalogSaleChildFilterKey.Point -> StringResource(
                        AppResourceIds.string.catalog_search_point_sale_filter_list_title,
                    )
                },
                count = f.count,
                isSelected = isSelected,
                key = f.key,
            )
        }
        // Sale uses a single-select sheet with no clear button.
        return SelectableFilterChipModel(
            sheetTitle = AppResourceIds.string.catalog_search_sale_filter_sheet_title,
            sheetClearButtonText = null,
            childFilters = filterListItems.toImmutableList(),
            isMultipleSelectable = false,
            key = filter.key,
        )
    }

    private fun convertToFloorFilterChipModel(
        filter: CatalogFilter<CatalogParentFilterKey.Floor, CatalogFloorChildFilterKey>,
        settingFilters: Map<CatalogParentFilterKey, List<CatalogChildFilterKey>>,
    ): SelectableFilterChipModel {
        // Same rule as Sale: presence of the Floor key, not the list's contents, switches
        // selection away from All.
        val isFilterSetting = settingFilters[filter.key] != null
        // All is always listed. The other floors are listed when set or when their count is
        // positive.
        val display = filter.children.filter { f ->
            f.key == CatalogFloorChildFilterKey.All || settingFilters[filter.key]?.contains(f.key) == true || f.count > 0
        }
        val filterListItems = display.map { f ->
            val isSetting = settingFilters[filter.key]?.contains(f.key) == true
            // When Floor is not set, All is selected. Otherwise only the set floors are selected.
            val isSelected = if (isFilterSetting) isSetting else f.key is CatalogFloorChildFilterKey.All
            FilterListModel(
                name = when (f.key) {
                    is CatalogFloorChildFilterKey.All -> StringResource(
                        AppResourceIds.string.catalog_search_all_floor_filter_list_title,
                    )

                    is CatalogFloorChildFilterKey.MaleManga -> StringResource(
                        AppResourceIds.string.catalog_search_male_manga_floor_filter_list_title,
                    )

                    is CatalogFloorChildFilterKey.FemaleManga -> StringResource(
                        AppResourceIds.string.catalog_search_female_manga_floor_filter_list_title,
                    )

                    is CatalogFloorChildFilterKey.Novel -> StringResource(
                        AppResourceIds.string.catalog_search_novel_floor_filter_list_title,
                    )

                    is CatalogFloorChildFilterKey.OtherBooks -> StringResource(
                        AppResourceIds.string.catalog_search_other_books_floor_filter_list_title,
                    )
                },
                count = f.count,
                isSelected = isSelected,
                key = f.key,
            )
        }
        // Floor uses a single-select sheet with no clear button, like Sale.
        return SelectableFilterChipModel(
            sheetTitle = AppResourceIds.string.catalog_search_floor_filter_sheet_title,
            sheetClearButtonText = null,
            childFilters = filterListItems.toImmutableList(),
            isMultipleSelectable = false,
            key = filter.key,
        )
    }

    private fun convertToGenreFilterChipModel(
        filter: CatalogFilter<CatalogParentFilterKey.Genre, CatalogGenreChildFilterKey.Genre>,
        settingFilters: Map<CatalogParentFilterKey, List<CatalogChildFilterKey>>,
    ): SelectableFilterChipModel {
        // Genre has no All row, so with nothing set and every count at 0, display is empty and the
        // fallback below takes over.
        val display = filter.children.filter { f ->
            settingFilters[filter.key]?.contains(f.key) == true || f.count > 0
        }
        val filterListItems = display.map { f ->
            val isSelected = settingFilters[filter.key]?.contains(f.key) == true
            FilterListModel(
                name = StringRaw(f.key.name),
                count = f.count,
                isSelected = isSelected,
                key = f.key,
            )
        }.ifEmpty {
            // No genre left to list: show the set genres as selected items
            settingFilters[filter.key]?.map { k ->
                FilterListModel(
                    name = StringRaw(k.name),
                    count = 0,
                    isSelected = true,
                    key = k,
                )
            } ?: emptyList()
        }.sortedByDescending {
            // The sort is stable, so selected rows move to the top and keep their relative order.
            // For example, [a, b (selected), c, d (selected)] becomes [b, d, a, c].
            it.isSelected
        }

        // Genre uses a multi-select sheet and, unlike Sale and Floor, has a clear button.
        return SelectableFilterChipModel(
            sheetTitle = AppResourceIds.string.catalog_search_genre_filter_sheet_title,
            sheetClearButtonText = StringResource(
                AppResourceIds.string.catalog_search_genre_clear_button_title,
            ),
            childFilters = filterListItems.toImmutableList(),
            isMultipleSelectable = true,
            key = filter.key,
        )
    }

    /**
     * The Free chip has no sheet, only its label and whether it is selected.
     */
    private fun convertToFreeFilterChipModel(isFilterSetting: Boolean): FreeFilterChipModel {
        return FreeFilterChipModel(
            isSelected = isFilterSetting,
            name = StringResource(
                AppResourceIds.string.catalog_search_free_filter_chip_title,
            ),
        )
    }
}
