/*
 * Builds the catalog search filter UI in Compose: a horizontal carousel of top-level filter chips,
 * and a modal bottom sheet for choosing the child filters of one selectable chip. Carousel taps go
 * upward through onChipClick and onClearClick. Inside the sheet, every interaction becomes a
 * CatalogSearchFilterAction (CheckFilter, ClearFilter or CloseFilterSheet) passed to a single
 * action callback. Selection, counts and labels are all read from the models and never stored
 * here, so the caller must supply updated models for any visible change. The sheet body is a
 * wrapping chip layout when the model allows multiple selection and a radio-button list otherwise.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.galratix.app.books.ui.screens.catalog.search.common.components

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.galratix.app.books.StringResource
import com.galratix.app.books.domain.model.CatalogParentFilterKey
import com.galratix.app.books.ui.components.BooksBottomSheetHandle
import com.galratix.app.books.ui.preview.BooksVariationPreview
import com.galratix.app.books.ui.screens.catalog.search.common.components.CatalogSearchFilterAction.CheckFilter
import com.galratix.app.books.ui.screens.catalog.search.common.components.CatalogSearchFilterAction.ClearFilter
import com.galratix.app.books.ui.screens.catalog.search.common.components.CatalogSearchFilterAction.CloseFilterSheet
import com.galratix.app.books.ui.screens.catalog.search.common.model.FilterChipCarouselModel
import com.galratix.app.books.ui.screens.catalog.search.common.model.FilterChipModel
import com.galratix.app.books.ui.screens.catalog.search.common.model.FilterListModel
import com.galratix.app.books.ui.screens.catalog.search.common.model.SelectableFilterChipModel
import com.galratix.app.books.ui.theme.BooksTheme
import com.galratix.app.dmmbooks.R

/**
 * Renders one top-level chip. The label reads filteredCount only when the model is a
 * SelectableFilterChipModel. When that count exceeds one, it shows the name plus the count minus
 * one; a count of 3 gives "Name +2". A count of 0, 1 or null, or a non-selectable chip, shows the
 * plain name. The check icon appears only while selected. The dropdown arrow appears for every
 * SelectableFilterChipModel, selected or not.
 */
@Composable
fun CatalogFilterChip(
    filterChipModel: FilterChipModel,
    modifier: Modifier = Modifier,
    onClick: (FilterChipModel) -> Unit = {},
) {
    FilterChip(
        modifier = modifier,
        selected = filterChipModel.isSelected,
        onClick = { onClick(filterChipModel) },
        label = {
            val filteredCount = (filterChipModel as? SelectableFilterChipModel)?.filteredCount ?: 0
            Text(
                text = if (filteredCount > 1) {
                    "${filterChipModel.name.getValue()} +${filteredCount - 1}"
                } else {
                    filterChipModel.name.getValue()
                }
            )
        },
        leadingIcon = {
            if (filterChipModel.isSelected) {
                Icon(
                    painter = painterResource(id = R.drawable.icon_check_small),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        },
        trailingIcon = {
            if (filterChipModel is SelectableFilterChipModel) {
                Icon(
                    imageVector = Icons.Rounded.ArrowDropDown,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurface,
                )
            }
        }
    )
}

/**
 * Lays out an optional clear button followed by a horizontally scrolling row of chips. The row
 * takes all the width left over. The caller may pass its own LazyListState so the scroll position
 * can be kept or controlled outside this composable.
 */
@Composable
fun CatalogFilterChipCarousel(
    carouselModel: FilterChipCarouselModel,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    onClearClick: () -> Unit = {},
    onChipClick: (FilterChipModel) -> Unit = {},
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The clear button exists only while some filter is selected. Its 34dp size and 3dp end
        // padding decide where the chip row starts.
        if (carouselModel.isAnyFilterSelected) {
            IconButton(
                onClick = onClearClick,
                modifier = Modifier
                    .padding(start = 16.dp, end = 3.dp)
                    .size(32.dp + 2.dp),
                colors = IconButtonDefaults.iconButtonColors().copy(
                    containerColor = MaterialTheme.colorScheme.secondaryContainer,
                    contentColor = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.icon_close_small),
                    contentDescription = null,
                )
            }
        }

        // weight(1f) gives the chip row whatever width the clear button leaves. When nothing is
        // selected, that is the full width.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            // Start padding is 16dp with no clear button and 4dp with one, because the button
            // already carries 16dp start padding. With a selection, the first chip therefore
            // starts 16 + 34 + 3 + 4 = 57dp from the left edge.
            LazyRow(
                state = state,
                modifier = Modifier,
                contentPadding = PaddingValues(
                    horizontal = 16.dp.takeIf { !carouselModel.isAnyFilterSelected }
                        ?: 4.dp
                ),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Chips are keyed by their key name, so each chip in the list must have a distinct
                // key name; LazyRow throws on duplicate keys. Stable keys also keep each chip's
                // composition tied to its filter when the list changes.
                items(
                    items = carouselModel.chips,
                    key = { item: FilterChipModel -> item.key.name }
                ) { filter: FilterChipModel ->
                    CatalogFilterChip(
                        filterChipModel = filter,
                        onClick = onChipClick,
                    )
                }
            }

            // The Box draws this Spacer after the LazyRow and aligns it TopStart, so it paints
            // over the first 4dp of the row. It is 48dp tall (32 + 8 + 8) and fades from the
            // surface colour to transparent. Chips scrolled toward the clear button appear to fade
            // out instead of being cut off sharply.
            if (carouselModel.isAnyFilterSelected) {
                Spacer(
                    Modifier
                        .size(width = 4.dp, height = 32.dp + 8.dp + 8.dp)
                        .background(
                            Brush.horizontalGradient(
                                listOf(MaterialTheme.colorScheme.surface, Color.Transparent)
                            )
                        )
                )
            }
        }
    }
}

/**
 * Shows the child filters of one SelectableFilterChipModel in a modal sheet. The default state
 * skips the partially expanded position, so the sheet opens fully. A dismiss gesture only emits
 * CloseFilterSheet; whether the sheet actually leaves the screen depends on how the caller handles
 * that action.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilterBottomSheet(
    model: SelectableFilterChipModel,
    modifier: Modifier = Modifier,
    state: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    action: (CatalogSearchFilterAction) -> Unit = {},
) {
    ModalBottomSheet(
        onDismissRequest = { action(CloseFilterSheet) },
        modifier = modifier
            .systemBarsPadding()
            .displayCutoutPadding(),
        sheetState = state,
        containerColor = MaterialTheme.colorScheme.surface,
        // The handle is drawn inside the sheet content instead
        dragHandle = {},
    ) {
        // The Box stacks the content column and the handle strip. The strip is declared second, so
        // it is drawn on top of the app bar's upper area, which the column's 8dp top padding
        // partly clears.
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(top = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A null filteredCount is treated as 0. That leaves the clear button disabled, as
                // it is when no child filter is checked.
                FilterBottomSheetTopAppBar(
                    titleRes = model.sheetTitle,
                    filterKey = model.key,
                    isSelectedFilters = (model.filteredCount ?: 0) > 0,
                    clearButtonTitle = model.sheetClearButtonText,
                    action = action,
                )

                // Multiple-selection models get wrapping chips; single-selection models get radio
                // rows. Both emit CheckFilter with the child's key, so the caller's reducer must
                // decide whether a check toggles an item or replaces the previous choice.
                if (model.isMultipleSelectable) {
                    FilterBottomSheetChips(
                        list = model.childFilters,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        onAction = action,
                    )
                } else {
                    FilterBottomSheetList(
                        list = model.childFilters,
                        modifier = Modifier.fillMaxWidth(),
                        onAction = action
                    )
                }
            }
            // A full-width 36dp strip with the handle centred in it. It stands in for the default
            // drag handle, which is disabled above.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(32.dp + 4.dp),
                contentAlignment = Alignment.TopStart
            ) {
                BooksBottomSheetHandle(
                    modifier = Modifier
                        .align(Alignment.Center)
                )
            }
        }
    }
}

/**
 * The close icon always emits CloseFilterSheet. The clear button is shown only when
 * clearButtonTitle is non-null. It is enabled only when isSelectedFilters is true, and it emits
 * ClearFilter with the parent filter key, not a child key.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FilterBottomSheetTopAppBar(
    @StringRes titleRes: Int,
    filterKey: CatalogParentFilterKey,
    isSelectedFilters: Boolean,
    modifier: Modifier = Modifier,
    clearButtonTitle: StringResource? = null,
    action: (CatalogSearchFilterAction) -> Unit = {},
) {
    TopAppBar(
        title = {
            Text(
                text = stringResource(id = titleRes),
                style = MaterialTheme.typography.titleMedium,
            )
        },
        modifier = modifier,
        navigationIcon = {
            IconButton(
                onClick = { action(CloseFilterSheet) }
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.icon_close),
                    contentDescription = null,
                )
            }
        },
        actions = {
            if (clearButtonTitle != null) {
                TextButton(
                    modifier = Modifier,
                    onClick = { action(ClearFilter(filterKey)) },
                    enabled = isSelectedFilters,
                ) {
                    Text(text = clearButtonTitle.getValue())
                }
            }
        }
    )
}

/**
 * A radio-style list composed lazily by index, without item keys. Each row reports its own child
 * key through onAction.
 */
@Composable
private fun FilterBottomSheetList(
    list: List<FilterListModel>,
    modifier: Modifier = Modifier,
    onAction: (CatalogSearchFilterAction) -> Unit = {},
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(
            vertical = 12.dp
        ),
    ) {
        items(list.size) { index ->
            FilterBottomSheetListItem(
                model = list[index],
                action = onAction,
            )
        }
    }
}

/**
 * A LazyColumn holding a single item that contains every chip in one FlowRow. All chips are
 * composed at once and wrap onto new lines. The LazyColumn only provides vertical scrolling when
 * the wrapped chips are taller than the sheet.
 */
@Composable
private fun FilterBottomSheetChips(
    list: List<FilterListModel>,
    modifier: Modifier = Modifier,
    onAction: (CatalogSearchFilterAction) -> Unit = {},
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(
            vertical = 12.dp
        ),
    ) {
        item {
            FlowRow {
                list.forEach { filter ->
                    FilterBottomSheetChipItem(
                        model = filter,
                        onAction = onAction,
                    )
                }
            }
        }
    }
}

/**
 * Tapping anywhere on the row and tapping the radio button send the same CheckFilter(model.key)
 * action. A single selection therefore behaves the same whichever part is tapped. The radio
 * reflects model.isSelected only, so it changes only when a new model arrives.
 */
@Composable
internal fun FilterBottomSheetListItem(
    model: FilterListModel,
    modifier: Modifier = Modifier,
    action: (CatalogSearchFilterAction) -> Unit = {},
) {
    ListItem(
        headlineContent = {
            Text(text = model.name.getValue())
        },
        modifier = modifier
            .clickable(
                onClick = {
                    action(CheckFilter(model.key))
                }
            ),
        leadingContent = {
            RadioButton(
                selected = model.isSelected,
                modifier = Modifier.size(24.dp),
                onClick = {
                    action(CheckFilter(model.key))
                }
            )
        },
        trailingContent = {
            if (model.showCount) {
                // The count is formatted through a string resource with model.count as its
                // argument, and is shown only when showCount is set.
                Text(
                    text = stringResource(
                        id = R.string.catalog_search_child_filter_item_count,
                        model.count
                    )
                )
            }
        }
    )
}

/**
 * A chip for one child filter. It keeps the name and optional count on one line and emits
 * CheckFilter when tapped.
 */
@Composable
internal fun FilterBottomSheetChipItem(
    model: FilterListModel,
    modifier: Modifier = Modifier,
    onAction: (CatalogSearchFilterAction) -> Unit = {},
) {
    FilterChip(
        selected = model.isSelected,
        onClick = {
            onAction(CheckFilter(model.key))
        },
        label = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f, fill = false) lets the name shrink and ellipsize to one line when
                // space runs out, while the count keeps its full width. Short names still take
                // only the width they need.
                Text(
                    text = model.name.getValue(),
                    modifier = Modifier
                        .alignByBaseline()
                        .weight(1f, fill = false),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                if (model.showCount) {
                    // Both texts align by baseline, so the smaller labelSmall count sits on the
                    // same text line as the name instead of at the Row's top edge.
                    Text(
                        text = stringResource(
                            id = R.string.catalog_search_child_filter_item_count,
                            model.count
                        ),
                        modifier = Modifier.alignByBaseline(),
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        },
        modifier = modifier,
        leadingIcon = {
            if (model.isSelected) {
                // The check icon is shown only for selected chips and is sized 18dp. The chip's
                // leading slot is empty when unselected.
                Icon(
                    painter = painterResource(id = R.drawable.icon_check_small),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                )
            }
        }
    )
}

/**
 * Renders the sheet once per model from the preview parameter provider, inside the app theme and a
 * Surface. No action handler is passed, so taps do nothing in the preview.
 */
@BooksVariationPreview
@Composable
private fun FilterBottomSheetPreviews(
    @PreviewParameter(FilterBottomSheetPreviewParameterProvider::class)
    model: SelectableFilterChipModel,
) {
    BooksTheme {
        Surface {
            FilterBottomSheet(model = model)
        }
    }
}
