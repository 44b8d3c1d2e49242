/*
 * Builds the catalog top screen: an introduction banner, a search bar with a tooltip that
 * introduces the feature, and a column of horizontal carousel sections for not-purchased items,
 * recommendations, free items and three rankings. CatalogTopContents uses CatalogTopUiState to
 * pick which sections appear and gives each one its own LazyListState from
 * CatalogTopSectionListState, so scroll positions are kept per section. Every section goes through
 * CatalogTopSection, which crossfades between a seven-card placeholder carousel and a header
 * followed by either an error with a reload action or the real carousel. Cards report taps as a
 * zero-based position plus the item. The search composable owns the search-bar, text-field and
 * tooltip states and reports expansion changes upward, while uiState decides whether the
 * full-screen search is composed.
 */
package com.galratix.app.books.ui.screens.catalog.top

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AddCircle
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material3.Badge
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.SearchBarValue
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipScope
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.TooltipAnchorPosition
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberSearchBarState
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galratix.app.books.domain.model.CatalogItem
import com.galratix.app.books.domain.model.FreeItem
import com.galratix.app.books.domain.model.NotPurchasedItem
import com.galratix.app.books.domain.model.RankingItem
import com.galratix.app.books.ui.components.BooksOutLinedText
import com.galratix.app.books.ui.screens.catalog.common.CatalogBody
import com.galratix.app.books.ui.screens.catalog.common.CatalogCampaignText
import com.galratix.app.books.ui.screens.catalog.common.CatalogCarousel
import com.galratix.app.books.ui.screens.catalog.common.CatalogFreeViewerButton
import com.galratix.app.books.ui.screens.catalog.common.CatalogHeader
import com.galratix.app.books.ui.screens.catalog.common.CatalogLabel
import com.galratix.app.books.ui.screens.catalog.common.CatalogLoadingError
import com.galratix.app.books.ui.screens.catalog.common.CatalogSectionHeader
import com.galratix.app.books.ui.screens.catalog.common.CatalogThumbnail
import com.galratix.app.books.ui.screens.catalog.common.CatalogTitle
import com.galratix.app.books.ui.screens.catalog.common.model.CatalogSectionItem
import com.galratix.app.books.ui.screens.catalog.common.model.RecommendSectionItem
import com.galratix.app.books.ui.screens.catalog.common.model.campaignTextForCarousel
import com.galratix.app.books.ui.screens.catalog.search.freeword.CatalogFreeWordSearchViewModelInterface
import com.galratix.app.books.ui.screens.catalog.search.freeword.CatalogSearchExpandedFullScreenSearchBar
import com.galratix.app.books.ui.screens.catalog.search.freeword.CatalogSearchBarInputField
import com.galratix.app.books.ui.screens.catalog.top.model.CatalogTopSectionListState
import com.galratix.app.books.ui.screens.catalog.top.model.CatalogTopUiState
import com.galratix.app.books.ui.screens.catalog.top.model.FreeSectionItem
import com.galratix.app.books.ui.screens.catalog.top.model.NotPurchasedSectionItem
import com.galratix.app.books.ui.screens.catalog.top.model.RankingSectionItem
import com.galratix.app.books.ui.screens.catalog.top.model.rememberCatalogTopSectionListState
import com.galratix.app.books.utils.symbols.ChevronForward
import com.galratix.app.dmmbooks.R

/**
 * Lays out the visible sections top to bottom with 8dp between them, passing the shared callbacks
 * down unchanged. Each section is composed only when its showsSection flag is true, so a hidden
 * section takes no space.
 */
@Composable
internal fun CatalogTopContents(
    uiState: CatalogTopUiState,
    modifier: Modifier = Modifier,
    sectionListState: CatalogTopSectionListState = rememberCatalogTopSectionListState(),
    onClickCatalogItem: (offset: Int, item: CatalogItem) -> Unit = { _, _ -> },
    onCheckedBuyLaterButton: (item: NotPurchasedItem) -> Unit = {},
    onClickFreeViewerButton: (viewerUrl: String) -> Unit = {},
    onClickReloadButton: (shouldReloadAll: Boolean, type: CatalogSectionItem.Type?) -> Unit =
        { _, _ -> },
    onClickSectionHeader: () -> Unit = {},
    onClickNotPurchasedSectionHeader: () -> Unit = {},
) = Column(
    verticalArrangement = Arrangement.spacedBy(8.dp),
    horizontalAlignment = Alignment.Start,
    modifier = modifier.background(
        color = MaterialTheme.colorScheme.background,
    ),
) {
    // The not-purchased and recommendation sections depend on the user being logged in. The free
    // and ranking sections below are shown whatever the login state is.
    if (uiState.isLoggedIn) {
        if (uiState.notPurchased.showsSection) {
            // This section's header click goes to onClickNotPurchasedSectionHeader. The free
            // section uses the general onClickSectionHeader instead.
            NotPurchasedSection(
                item = uiState.notPurchased,
                listState = sectionListState.notPurchasedListState,
                onClickCatalogItem = onClickCatalogItem,
                onCheckedBuyLaterButton = onCheckedBuyLaterButton,
                onClickReloadButton = onClickReloadButton,
                onClickSectionHeader = onClickNotPurchasedSectionHeader,
            )
        }
        // Recommendations come after not-purchased items, inside the logged-in block, so they
        // never appear for a logged-out user even if recommend.showsSection is true.
        if (uiState.recommend.showsSection) {
            RecommendSection(
                item = uiState.recommend,
                listState = sectionListState.recommendListState,
                onClickCatalogItem = onClickCatalogItem,
                onClickReloadButton = onClickReloadButton,
            )
        }
    }
    // The free section is the only one here that gets onClickSectionHeader, so its header is the
    // only general clickable header.
    if (uiState.free.showsSection) {
        FreeSection(
            item = uiState.free,
            listState = sectionListState.freeListState,
            onClickCatalogItem = onClickCatalogItem,
            onClickFreeViewerButton = onClickFreeViewerButton,
            onClickReloadButton = onClickReloadButton,
            onClickSectionHeader = onClickSectionHeader,
        )
    }
    // Ranking sections pass no header click, so CatalogTopSection gets null and keeps their header
    // non-clickable.
    if (uiState.maleComicRanking.showsSection) {
        RankingSection(
            item = uiState.maleComicRanking,
            listState = sectionListState.maleComicRankingListState,
            onClickCatalogItem = onClickCatalogItem,
            onClickReloadButton = onClickReloadButton,
        )
    }
    // Each ranking has its own list state, so scrolling one ranking carousel never moves another.
    if (uiState.femaleComicRanking.showsSection) {
        RankingSection(
            item = uiState.femaleComicRanking,
            listState = sectionListState.femaleComicRankingListState,
            onClickCatalogItem = onClickCatalogItem,
            onClickReloadButton = onClickReloadButton,
        )
    }
    // The novel ranking is always composed last when it is visible.
    if (uiState.novelRanking.showsSection) {
        RankingSection(
            item = uiState.novelRanking,
            listState = sectionListState.novelRankingListState,
            onClickCatalogItem = onClickCatalogItem,
            onClickReloadButton = onClickReloadButton,
        )
    }
}

/**
 * A full-width banner on the primaryContainer colour. The image is decorative, so it has no
 * content description.
 */
@Composable
fun CatalogTopIntroduction(modifier: Modifier = Modifier) =
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.primaryContainer),
    ) {
        // The image has a fixed height of 130dp and is centred in the box. The box's TopStart
        // alignment is overridden for this child.
        Image(
            painter = painterResource(id = R.drawable.catalog_top_introduction),
            modifier = Modifier
                .height(130.dp)
                .align(Alignment.Center),
            contentDescription = null,
        )
    }

/**
 * Wraps the Material 3 SearchBar with full width and 16dp by 12dp padding. The caller supplies the
 * input field, so the same field lambda can also be given to the expanded full-screen bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CatalogTopSearchBar(
    searchBarState: SearchBarState,
    inputField: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) =
    SearchBar(
        state = searchBarState,
        inputField = inputField,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
    )

/**
 * Puts the collapsed search bar inside a TooltipBox, shows the tooltip when uiState asks for it,
 * composes the full-screen search only while uiState.isSearchBarExpanded is true, and reports
 * every expansion change of the bar through onChangeSearchBarExpanded.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun CatalogTopSearchBarWithToolTip(
    uiState: CatalogTopUiState,
    searchViewModel: CatalogFreeWordSearchViewModelInterface,
    modifier: Modifier = Modifier,
    onChangeSearchBarExpanded: (isExpanded: Boolean) -> Unit = {},
    onClickSearchResult: (CatalogItem) -> Unit = {},
    onDismissTooltip: () -> Unit = {},
) {
    // One SearchBarState is shared by the collapsed bar, the input field and the full-screen bar,
    // so all of them see the same expanded or collapsed value.
    val searchBarState = rememberSearchBarState()
    // The text field state is shared in the same way, so a typed query stays the same whether the
    // bar is collapsed or expanded.
    val textFieldState = rememberTextFieldState()
    val tooltipState = rememberTooltipState()
    // Remembered with tooltipState and onDismissTooltip as keys, so the lambda is rebuilt only
    // when one of them changes. It hides the tooltip locally first and then tells the caller.
    val onDismissRequest = remember(tooltipState, onDismissTooltip) {
        {
            // The tooltip is dismissed before the caller is notified, so it is already hidden when
            // the caller updates its own state.
            tooltipState.dismiss()
            onDismissTooltip()
        }
    }
    // The tooltip sits above the anchor with a 0dp gap. enableUserInput is false, so a long press
    // or hover never opens it; only the tooltipState.show call in the effect below does.
    TooltipBox(
        positionProvider = TooltipDefaults.rememberTooltipPositionProvider(TooltipAnchorPosition.Above, 0.dp),
        tooltip = {
            CatalogTopSearchBarToolTip()
        },
        state = tooltipState,
        enableUserInput = false,
        modifier = modifier.fillMaxWidth(),
        onDismissRequest = onDismissRequest,
    ) {
        // A single lambda is passed to both bars, so both render the same
        // CatalogSearchBarInputField bound to the same two states.
        val inputField: @Composable () -> Unit = {
            CatalogSearchBarInputField(
                textFieldState = textFieldState,
                searchBarState = searchBarState,
            )
        }
        // The collapsed bar is always composed, and it is the tooltip's anchor.
        CatalogTopSearchBar(
            inputField = inputField,
            searchBarState = searchBarState,
        )
        // Expansion of the full-screen bar is driven by uiState, not read straight from
        // searchBarState. The snapshotFlow collector below is what reports searchBarState changes
        // to the caller.
        if (uiState.isSearchBarExpanded) {
            CatalogSearchExpandedFullScreenSearchBar(
                state = searchBarState,
                textFieldState = textFieldState,
                inputField = inputField,
                viewModel = searchViewModel,
                onClickSearchResult = onClickSearchResult,
            )
        }
    }
    // The effect restarts each time the flag changes. It only shows the tooltip when the flag is
    // true; it never hides the tooltip when the flag turns false.
    LaunchedEffect(uiState.showSearchNewFunctionTips) {
        if (uiState.showSearchNewFunctionTips) {
            // PreventUserInput priority means user input does not cancel this show request while
            // it is running.
            tooltipState.show(
                mutatePriority = MutatePriority.PreventUserInput,
            )
        }
    }
    // Reports every change between the expanded and collapsed search bar.
    LaunchedEffect(Unit) {
        // The comparison is read inside snapshotFlow, so it is evaluated again whenever
        // searchBarState.currentValue changes. snapshotFlow emits the first result, then only
        // results that differ from the previous one, so the collector gets false at the start and
        // then one value per toggle. With Unit as the key, the collector is built once with the
        // callback from the first composition.
        snapshotFlow {
            searchBarState.currentValue == SearchBarValue.Expanded
        }.collect(SearchBarExpandedCollector(onChangeSearchBarExpanded))
    }
}

/**
 * Shared frame for every carousel section. It either shows the caller's loading placeholders or a
 * clickable header followed by the list or an error. A null onClickSectionHeader leaves the header
 * non-clickable.
 */
@Composable
fun CatalogTopSection(
    item: CatalogSectionItem<out CatalogItem>,
    modifier: Modifier = Modifier,
    headerContent: @Composable RowScope.() -> Unit = { },
    listContent: @Composable ColumnScope.() -> Unit = { },
    loadingContent: @Composable BoxScope.() -> Unit = { },
    onClickReloadButton: (shouldReloadAll: Boolean, type: CatalogSectionItem.Type?) -> Unit =
        { _, _ -> },
    onClickSectionHeader: (() -> Unit)? = null,
) =
    // The loading content is shown only while nothing has been loaded yet.
    Crossfade(
        targetState = item.isLoading && item.items.isEmpty(),
        label = "CatalogTopSectionCrossFade",
    ) { isLoading ->
        if (isLoading) {
            // Loading state: the placeholders sit in a surface-coloured box with 16dp padding and
            // no header. For example, isLoading true with 3 items already present still takes the
            // content branch and keeps the old items on screen.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = modifier
                    .background(MaterialTheme.colorScheme.surface)
                    .padding(16.dp),
            ) {
                loadingContent()
            }
        } else {
            // Content state: full width, surface colour, 16dp vertical padding. The horizontal
            // padding is left to the header and the carousel.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = modifier
                    .fillMaxWidth()
                    .background(
                        color = MaterialTheme.colorScheme.surface,
                    )
                    .padding(
                        vertical = 16.dp,
                    ),
            ) {
                // clickable is turned off when no header action is given, so the header shows no
                // ripple. The safe call is therefore only reached when the lambda is non-null.
                CatalogSectionHeader(
                    modifier = Modifier.clickable(enabled = onClickSectionHeader != null) {
                        // With enabled tied to a non-null handler, this invoke never finds null
                        // when a click gets through.
                        onClickSectionHeader?.invoke()
                    },
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                ) {
                    // The header content runs in the RowScope from CatalogSectionHeader, so
                    // callers can use weight, as the free section does.
                    headerContent()
                }
                // Copied to a local so the null check below can smart-cast it to non-null.
                val itemError = item.error
                // An error replaces the list even when items are present. For example, error set
                // with 5 loaded items shows only the error.
                if (itemError != null) {
                    // Reload asks for this section alone: shouldReloadAll is false and the
                    // section's own type is passed.
                    CatalogLoadingError(
                        appError = itemError,
                        onClickReloadButton = {
                            onClickReloadButton(false, item.type)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                    )
                } else {
                    // listContent runs only when there is no error. When there are no items it may
                    // lay out an empty carousel.
                    listContent()
                }
            }
        }
    }

/**
 * Card for a free item. A tap anywhere on the card reports its position and item, and the viewer
 * button separately sends the item's viewerUrl.
 */
@Composable
fun FreeItemCard(
    item: FreeItem,
    index: Int,
    modifier: Modifier = Modifier,
    onClickCatalogItem: (offset: Int, item: CatalogItem) -> Unit = { _, _ -> },
    onClickFreeViewerButton: (viewerUrl: String) -> Unit = {},
) =
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier.clickable {
            // index is the item's zero-based position in the carousel, taken from itemsIndexed in
            // FreeSection.
            onClickCatalogItem(index, item)
        },
    ) {
        // The thumbnail fills the card's header area, and the title row and campaign text follow
        // in the body.
        CatalogHeader {
            CatalogThumbnail(
                thumbnail = item.thumbnail,
            )
        }
        // A 4dp gap between thumbnail and body. The placeholder card uses the same gap so the
        // layout matches.
        Spacer(modifier = Modifier.height(4.dp))
        CatalogBody {
            // The label and title share a row with 4dp between them, centred vertically.
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only the first label is shown. An empty label list shows none and leaves the
                // title alone in the row.
                item.labels.firstOrNull()?.let {
                    CatalogLabel(
                        label = it,
                    )
                }
                // Unlike the not-purchased card, the title here has no weight, so it takes only
                // the width it needs.
                CatalogTitle(title = item.title)
            }
            // A 2dp gap between the title row and the campaign text or button.
            Spacer(modifier = Modifier.height(2.dp))
            // campaignTextForCarousel returns null when there is nothing to show, and then no
            // campaign line is composed.
            item.campaignTextForCarousel()?.let {
                CatalogCampaignText(
                    text = it,
                )
            }
            // The button always shows, and it opens the viewer for this item's viewerUrl rather
            // than the detail screen.
            CatalogFreeViewerButton(
                onClick = {
                    onClickFreeViewerButton(item.viewerUrl)
                },
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }

/**
 * The free-item section: a header with a title and a chevron, a keyed carousel of FreeItemCard,
 * and seven placeholder cards while loading.
 */
@Composable
fun FreeSection(
    item: FreeSectionItem,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    onClickCatalogItem: (offset: Int, item: CatalogItem) -> Unit = { _, _ -> },
    onClickFreeViewerButton: (viewerUrl: String) -> Unit = {},
    onClickReloadButton: (shouldReloadAll: Boolean, type: CatalogSectionItem.Type?) -> Unit =
        { _, _ -> },
    onClickSectionHeader: () -> Unit = {},
) =
    CatalogTopSection(
        item = item,
        modifier = modifier,
        headerContent = {
            Text(item.title.getValue(), modifier = Modifier.weight(1f))
            Icon(
                imageVector = Icons.Rounded.ChevronForward,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        },
        listContent = {
            CatalogCarousel(
                listState = listState,
            ) {
                // Items are keyed by productId, so each card keeps its identity and scroll
                // position across updates. LazyList requires these keys to be unique, so a
                // duplicate productId in item.items fails at layout.
                itemsIndexed(
                    items = item.items,
                    key = { _, freeItem: FreeItem -> freeItem.key.productId },
                ) { offset, freeItem ->
                    FreeItemCard(
                        item = freeItem,
                        index = offset,
                        onClickCatalogItem = onClickCatalogItem,
                        onClickFreeViewerButton = onClickFreeViewerButton,
                    )
                }
            }
        },
        loadingContent = {
            CatalogCarousel {
                // Seven placeholder cards are drawn whatever the final item count turns out to be.
                items(7) {
                    // The placeholder mirrors FreeItemCard's structure, so the carousel height
                    // stays about the same when real items arrive.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Placeholder thumbnail in the same header slot as the real thumbnail.
                        CatalogHeader {
                            CatalogThumbnail.Placeholder()
                        }
                        // The 4dp gap matches the real card.
                        Spacer(modifier = Modifier.height(4.dp))
                        // Placeholder body with the same arrangement as the real one.
                        CatalogBody {
                            // The placeholder label and title row uses the same 4dp spacing.
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // A single label placeholder, matching the first label the real
                                // card shows.
                                CatalogLabel.Placeholder()
                                // The title placeholder takes the remaining row width.
                                CatalogTitle.Placeholder(modifier = Modifier.weight(1f))
                            }
                            // The 2dp gap matches the real card.
                            Spacer(modifier = Modifier.height(2.dp))
                            // Placeholder for the campaign text line.
                            CatalogCampaignText.Placeholder(
                                modifier = Modifier.weight(1f),
                            )
                            // The disabled button, with an empty onClick, keeps the space the real
                            // viewer button will take.
                            CatalogFreeViewerButton(
                                enabled = false,
                                modifier = Modifier.fillMaxWidth(),
                                onClick = {},
                            )
                        }
                    }
                }
            }
        },
        onClickReloadButton = onClickReloadButton,
        onClickSectionHeader = {
            onClickSectionHeader()
        },
    )

/**
 * Card for a not-purchased item. A tap on the card reports its position and item, and the toggle
 * beside the title reports the item for the buy-later action.
 */
@Composable
fun NotPurchasedItemCard(
    item: NotPurchasedItem,
    index: Int,
    modifier: Modifier = Modifier,
    onClickCatalogItem: (offset: Int, item: CatalogItem) -> Unit = { _, _ -> },
    onCheckedBuyLaterButton: (item: NotPurchasedItem) -> Unit = {},
) =
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier.clickable {
            // index is the zero-based position from itemsIndexed in NotPurchasedSection.
            onClickCatalogItem(index, item)
        },
    ) {
        // The thumbnail fills the header slot, as on the other cards.
        CatalogHeader {
            CatalogThumbnail(
                thumbnail = item.thumbnail,
            )
        }
        // A 4dp gap between thumbnail and body.
        Spacer(Modifier.height(4.dp))
        // The body holds the title row and the optional campaign text.
        CatalogBody {
            // The row holds the label, the title and the toggle.
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only the first label is shown, and none if the list is empty.
                item.labels.firstOrNull()?.let {
                    CatalogLabel(
                        label = it,
                    )
                }
                // The title takes the remaining width, which pushes the 18dp toggle to the end of
                // the row.
                CatalogTitle(title = item.title, modifier = Modifier.weight(1f))
                // The toggle does not hold its own state. checked comes from
                // item.isAddedToBuyLater, and a tap only passes the item to the callback, so the
                // icon changes after the caller supplies an updated item.
                IconToggleButton(
                    checked = item.isAddedToBuyLater,
                    onCheckedChange = {
                        onCheckedBuyLaterButton(item)
                    },
                    modifier = Modifier.size(18.dp),
                ) {
                    // The icon follows the same flag as checked.
                    Icon(
                        imageVector = if (item.isAddedToBuyLater) {
                            // A check mark when the item is already in buy-later.
                            Icons.Rounded.CheckCircle
                        } else {
                            // A plus when it is not yet added.
                            Icons.Rounded.AddCircle
                        },
                        contentDescription = stringResource(R.string.catalog_detail_buy_later_button),
                    )
                }
            }
            // A 2dp gap before the campaign text.
            Spacer(modifier = Modifier.height(2.dp))
            // No campaign line when campaignTextForCarousel returns null.
            item.campaignTextForCarousel()?.let {
                // The campaign text sits under the title row.
                CatalogCampaignText(
                    text = it,
                )
            }
        }
    }

/**
 * The not-purchased section: a title with an optional badge, a keyed carousel of
 * NotPurchasedItemCard, and seven placeholders while loading.
 */
@Composable
fun NotPurchasedSection(
    item: NotPurchasedSectionItem,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    onClickCatalogItem: (offset: Int, item: CatalogItem) -> Unit = { _, _ -> },
    onCheckedBuyLaterButton: (item: NotPurchasedItem) -> Unit = {},
    onClickReloadButton: (shouldReloadAll: Boolean, type: CatalogSectionItem.Type?) -> Unit =
        { _, _ -> },
    onClickSectionHeader: () -> Unit = {},
) =
    CatalogTopSection(
        item = item,
        modifier = modifier,
        // The header carries the new-arrival badge and opens the arrival notices.
        onClickSectionHeader = onClickSectionHeader,
        headerContent = {
            Text(item.title.getValue())
            Spacer(Modifier.width(4.dp))
            if (item.showsNewArrivalBadge) {
                // A Badge with no content, placed 4dp after the title, shown only when
                // showsNewArrivalBadge is true.
                Badge()
            }
        },
        listContent = {
            CatalogCarousel(
                listState = listState,
            ) {
                // Keyed by productId, as in the free section. The keys must be unique within
                // item.items.
                itemsIndexed(
                    items = item.items,
                    key = { _, notPurchasedItem -> notPurchasedItem.key.productId },
                ) { offset, notPurchasedItem ->
                    NotPurchasedItemCard(
                        item = notPurchasedItem,
                        index = offset,
                        onClickCatalogItem = onClickCatalogItem,
                        onCheckedBuyLaterButton = onCheckedBuyLaterButton,
                    )
                }
            }
        },
        loadingContent = {
            CatalogCarousel {
                // Seven placeholder cards are shown until the first items arrive.
                items(7) {
                    // The placeholder follows NotPurchasedItemCard's structure.
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Placeholder thumbnail.
                        CatalogHeader {
                            CatalogThumbnail.Placeholder()
                        }
                        // A 4dp gap, as on the real card.
                        Spacer(modifier = Modifier.height(4.dp))
                        // Placeholder body.
                        CatalogBody {
                            // The row matches the real card's label, title and toggle row.
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Label placeholder.
                                CatalogLabel.Placeholder()
                                // The title placeholder takes the remaining width, with 6dp kept
                                // clear before the icon.
                                CatalogTitle.Placeholder(
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(end = 6.dp),
                                )
                                // A disabled 18dp icon button takes the place of the buy-later
                                // toggle.
                                IconButton(
                                    modifier = Modifier.size(18.dp),
                                    enabled = false,
                                    onClick = { },
                                ) {
                                    // Always the plus icon, because nothing is known about
                                    // buy-later yet.
                                    Icon(
                                        contentDescription = null,
                                        imageVector = Icons.Rounded.AddCircle,
                                    )
                                }
                            }
                            // A 2dp gap before the campaign placeholder.
                            Spacer(modifier = Modifier.height(2.dp))
                            // Placeholder for the campaign text.
                            CatalogCampaignText.Placeholder(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxWidth(),
                            )
                        }
                    }
                }
            }
        },
        onClickReloadButton = onClickReloadButton,
    )

/**
 * Card for a ranking entry. It draws the thumbnail with an outlined rank number over its
 * lower-left corner. A tap reports the zero-based position and the item.
 */
@Composable
fun RankingItemCard(
    item: RankingItem,
    index: Int,
    rankText: String,
    modifier: Modifier = Modifier,
    onClickCatalogItem: (offset: Int, item: CatalogItem) -> Unit = { _, _ -> },
) =
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier.clickable {
            // index is the zero-based offset, while rankText shows the 1-based rank.
            onClickCatalogItem(index, item)
        },
    ) {
        // The thumbnail and rank text share the header, so the rank can be aligned inside it.
        CatalogHeader(modifier = modifier) {
            // The thumbnail is drawn first, so the rank text drawn after it lies on top.
            CatalogThumbnail(
                thumbnail = item.thumbnail,
            )
            // Bold 32sp text with a 6dp stroke, pinned to the header's bottom-start corner and
            // shifted 5dp left and 8dp down, so it hangs past the thumbnail edge.
            BooksOutLinedText(
                text = rankText,
                strokeWidth = 6.dp,
                strokeMiter = 2.dp,
                style = TextStyle(
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = (-2).sp,
                    lineHeight = 32.sp,
                ),
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .offset(x = (-5).dp, y = 8.dp),
            )
        }
        // A 4dp gap between header and body.
        Spacer(modifier = Modifier.height(4.dp))
        // The body holds the label, title and campaign text.
        CatalogBody {
            // The label and title row.
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only the first label is shown, and none if the list is empty.
                item.labels.firstOrNull()?.let {
                    CatalogLabel(
                        label = it,
                    )
                }
                // As on the free card, the title has no weight.
                CatalogTitle(
                    title = item.title,
                )
            }
            // A 2dp gap before the campaign text.
            Spacer(modifier = Modifier.height(2.dp))
            // No campaign line when campaignTextForCarousel returns null.
            item.campaignTextForCarousel()?.let {
                // The campaign text sits under the title row.
                CatalogCampaignText(
                    text = it,
                )
            }
        }
    }

/**
 * One ranking section, used for each of the three rankings. It has a plain title header, no header
 * click, and a carousel whose card positions are turned into rank text.
 */
@Composable
fun RankingSection(
    item: RankingSectionItem,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    onClickCatalogItem: (offset: Int, item: CatalogItem) -> Unit = { _, _ -> },
    onClickReloadButton: (shouldReloadAll: Boolean, type: CatalogSectionItem.Type?) -> Unit =
        { _, _ -> },
) =
    CatalogTopSection(
        item = item,
        modifier = modifier,
        headerContent = {
            Text(item.title.getValue())
        },
        listContent = {
            CatalogCarousel(
                listState = listState,
            ) {
                // Keyed by productId. The keys must be unique within the ranking list.
                itemsIndexed(
                    items = item.items,
                    key = { _, rankingItem -> rankingItem.key.productId },
                ) { offset, rankingItem ->
                    RankingItemCard(
                        item = rankingItem,
                        rankText = when (offset + 1) {
                            // The first two ranks get a "NO." prefix and every later rank is a
                            // bare number. Offset 0 gives "NO.1", offset 1 gives "NO.2", offset 2
                            // gives "3" and offset 9 gives "10".
                            1 -> "NO.1"
                            // Rank 2 is the last one with the prefix.
                            2 -> "NO.2"
                            else -> (offset + 1).toString()
                        },
                        index = offset,
                        onClickCatalogItem = onClickCatalogItem,
                    )
                }
            }
        },
        loadingContent = {
            CatalogCarousel {
                // Seven placeholder entries without rank text while nothing has loaded.
                items(7) {
                    // Placeholder thumbnail.
                    CatalogHeader {
                        CatalogThumbnail.Placeholder()
                    }
                    // A 4dp gap, as on the real card.
                    Spacer(Modifier.height(4.dp))
                    // Placeholder body.
                    CatalogBody {
                        // The label and title placeholder row.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Label placeholder.
                            CatalogLabel.Placeholder()
                            // The title placeholder fills the row, with 6dp of end padding.
                            CatalogTitle.Placeholder(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(end = 6.dp),
                            )
                        }
                        // A 2dp gap before the campaign placeholder.
                        Spacer(modifier = Modifier.height(2.dp))
                        // Placeholder for the campaign text.
                        CatalogCampaignText.Placeholder(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                        )
                    }
                }
            }
        },
        onClickReloadButton = onClickReloadButton,
    )

/**
 * The recommendation section: a plain title header, no header click, and a carousel whose entries
 * are drawn by RecommendItemsIndexedContent.
 */
@Composable
fun RecommendSection(
    item: RecommendSectionItem,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    onClickCatalogItem: (offset: Int, item: CatalogItem) -> Unit = { _, _ -> },
    onClickReloadButton: (shouldReloadAll: Boolean, type: CatalogSectionItem.Type?) -> Unit =
        { _, _ -> },
) =
    CatalogTopSection(
        item = item,
        modifier = modifier,
        headerContent = {
            Text(item.title.getValue())
        },
        listContent = {
            CatalogCarousel(
                listState = listState,
            ) {
                // Keyed by each recommendation's productId. The item argument is ignored: the full
                // list and the position are passed on, and RecommendItemsIndexedContent reads the
                // entry from them.
                itemsIndexed(
                    items = item.items,
                    key = { _, recommendItem -> recommendItem.key.productId },
                ) { offset, _ ->
                    RecommendItemsIndexedContent(
                        items = item.items,
                        index = offset,
                        onClickCatalogItem = onClickCatalogItem,
                    )
                }
            }
        },
        loadingContent = {
            CatalogCarousel {
                // Seven placeholder entries while nothing has loaded.
                items(7) {
                    // Placeholder thumbnail.
                    CatalogHeader {
                        CatalogThumbnail.Placeholder()
                    }
                    // A 4dp gap.
                    Spacer(Modifier.height(4.dp))
                    // Placeholder body.
                    CatalogBody {
                        // The label and title placeholder row.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Label placeholder.
                            CatalogLabel.Placeholder()
                            // The title placeholder fills the row, with 6dp of end padding.
                            CatalogTitle.Placeholder(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(end = 6.dp),
                            )
                        }
                        // A 2dp gap before the campaign placeholder.
                        Spacer(modifier = Modifier.height(2.dp))
                        // Placeholder for the campaign text.
                        CatalogCampaignText.Placeholder(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                        )
                    }
                }
            }
        },
        onClickReloadButton = onClickReloadButton,
    )

/** Tooltip over the search bar that introduces the free-word search. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TooltipScope.CatalogTopSearchBarToolTip() {
    // PlainTooltip is called on TooltipScope, which is why this is declared as a TooltipScope
    // extension and called from TooltipBox's tooltip slot.
    PlainTooltip {
        // The text comes from a string resource, so it follows the device locale.
        Text(text = stringResource(R.string.catalog_top_search_bar_tooltip))
    }
}
