/*
 * Supplies sample filter sheet models to Compose previews, so the bottom sheet can be rendered in
 * two states. The getter builds a fresh sequence on every read. The first state is a single-select
 * sale sheet with three fixed entries. The second is a multi-select genre sheet with a hundred
 * generated entries, some selected and some long-named. Each model pairs a sheet title resource
 * and a parent key with an immutable list of child filters.
 */
package com.galratix.app.books.ui.screens.catalog.search.common.components

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.galratix.app.books.StringRaw
import com.galratix.app.books.StringResource
import com.galratix.app.books.domain.model.CatalogGenreChildFilterKey
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.domain.model.CatalogSaleChildFilterKey
import com.galratix.app.books.ui.screens.catalog.search.common.model.FilterListModel
import com.galratix.app.books.ui.screens.catalog.search.common.model.SelectableFilterChipModel
import com.galratix.app.dmmbooks.AppResourceIds
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

internal class FilterBottomSheetPreviewParameterProvider :
    PreviewParameterProvider<SelectableFilterChipModel> {
    /**
     * In the sale sheet only the first entry, All, is selected, and only it sets showCount to
     * false. Its counts are fixed at 1,000, 100 and 50.
     */
    override val values: Sequence<SelectableFilterChipModel>
        get() = sequenceOf(
            SelectableFilterChipModel(
                sheetTitle = AppResourceIds.string.catalog_search_sale_filter_sheet_title,
                childFilters = persistentListOf(
                    FilterListModel(
                        isSelected = true,
                        name = StringResource(AppResourceIds.string.catalog_search_all_sale_filter_list_title),
                        count = 1_000,
                        key = CatalogSaleChildFilterKey.All,
                        showCount = false,
                    ),
                    FilterListModel(
                        isSelected = false,
                        name = StringResource(AppResourceIds.string.catalog_search_discount_sale_filter_list_title),
                        count = 100,
                        key = CatalogSaleChildFilterKey.Discount,
                    ),
                    FilterListModel(
                        isSelected = false,
                        name = StringResource(AppResourceIds.string.catalog_search_point_sale_filter_list_title),
                        count = 50,
                        key = CatalogSaleChildFilterKey.Point,
                    ),
                ),
                isMultipleSelectable = false,
                key = CatalogParentFilterKey.Sale,
            ),
            SelectableFilterChipModel(
                sheetTitle = AppResourceIds.string.catalog_search_genre_filter_sheet_title,
                sheetClearButtonText = StringResource(AppResourceIds.string.catalog_search_genre_clear_button_title),
                childFilters = List(100) { index ->
                    FilterListModel(
                        isSelected = index + 1 <= 5,
                        name = if ((index + 1) % 15 == 0) {
                            // Index 14 gives position 15, and 15 % 15 == 0, so that entry gets the
                            // long name. Positions 15, 30, 45, 60, 75 and 90 get it, six in all.
                            // Positions 1 to 5 are selected, and count is position times five, so
                            // position 100 shows 500.
                            StringRaw("Genre with a very long name ${index + 1}")
                        } else {
                            // Every other position gets the short name. The genre key always uses
                            // the short text, even for the long-named entries.
                            StringRaw("Genre ${index + 1}")
                        },
                        count = (index + 1) * 5,
                        key = CatalogGenreChildFilterKey.Genre("Genre ${index + 1}"),
                    )
                }.toImmutableList(),
                isMultipleSelectable = true,
                key = CatalogParentFilterKey.Genre,
            ),
        )
}
